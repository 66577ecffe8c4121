package com.jalnelix.sdk.model;

/**
 * The v1 count of other-auth applications, kept as text (the adapter converts the v2 number).
 */
public class OtherAuthCountInfo implements java.io.Serializable {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
