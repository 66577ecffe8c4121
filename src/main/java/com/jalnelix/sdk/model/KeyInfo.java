/*
 * Exposes the modelv2 KeyInfo through snake_case getters, each forwarding to the parent's
 * camelCase getter, so callers using the older names read the same stored values.
 */
package com.jalnelix.sdk.model;

public class KeyInfo extends com.jalnelix.sdk.modelv2.KeyInfo implements java.io.Serializable {

    public String getDoor_id() {
        return getDoorId();
    }

    public String getDoor_name() {
        return getDoorName();
    }

    public String getDoor_alias() {
        return getDoorAlias();
    }

    public String getDoor_guid() {
        return getDoorGuid();
    }

    public String getDoor_sip_no() {
        return getDoorSipNo();
    }

    public String getSsid_secretkey() {
        return getSsidSecretkey();
    }

    public String getSsid_pwd() {
        return getSsidPwd();
    }

    public String getDoor_type() {
        return getDoorType();
    }

    public String getIs_support_token() {
        return getIsSupportToken();
    }

    public String getTotp_token() {
        return getTotpToken();
    }

    public String getTotp_pin_length() {
        return getTotpPinLength();
    }

    public String getTotp_expires_time() {
        return getTotpExpiresTime();
    }

    /**
     * The only getter here that converts. String.valueOf turns whatever getIsOnline returns into
     * text, so a 1 becomes "1". If it returns a null object, the result is the text "null" rather
     * than null.
     */
    public String getIs_online() {
        return String.valueOf(getIsOnline());
    }

    public String getDoor_version_type() {
        return getDoorVersionType();
    }

    public String getDoor_version_describe() {
        return getDoorVersionDescribe();
    }
}
