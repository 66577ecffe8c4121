/*
 * Fixed header values as enums; each constant carries the lower-case text that getValue returns
 * for sending.
 */
package com.lanbetix.mobile.utils;

/**
 * Values of the login and home API headers X-Device-Type, X-Environment and X-Service.
 */
public final class ParamConstant {

    private ParamConstant() {
    }

    /**
     * The enum name ANDROID differs in case from its value, so headers must use getValue() rather
     * than name() or toString().
     */
    public enum DeviceType {
        ANDROID("android");

        private final String value;

        DeviceType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Environment {
        XPG("xpg");

        private final String value;

        Environment(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Both services follow the same rule: APPSER sends "appser" and APPADK sends "appadk", and
     * only through getValue().
     */
    public enum Service {
        APPSER("appser"), APPADK("appadk");

        private final String value;

        Service(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
