/*
 * Read-only key and value pair of strings; both stay null unless filled from outside these
 * getters.
 */
package com.jalnelix.sdk.model;

public class OpenTypeData implements java.io.Serializable {
    private String value;
    private String key;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
