/*
 * Holds the short-play entrance entries as a list of beans, each carrying one string value that
 * callers read themselves.
 */
package com.lanbetix.mobile.domain.model.bannerad;

import java.util.List;

/**
 * Dictionary entries of the short-play entrance; each value is a JSON text.
 */
public class AdBaiHeZhiConfig {
    /**
     * Null until set, because the code gives it no default, so callers must check it before
     * looping over it.
     */
    private List<ShortPlayBean> theaterApp;

    public List<ShortPlayBean> getTheaterApp() {
        return theaterApp;
    }

    public void setTheaterApp(List<ShortPlayBean> theaterApp) {
        this.theaterApp = theaterApp;
    }

    public static class ShortPlayBean {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
