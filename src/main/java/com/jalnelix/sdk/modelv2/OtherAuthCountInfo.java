package com.jalnelix.sdk.modelv2;

public class OtherAuthCountInfo implements java.io.Serializable {
    private String count;

    public String getCount() {
        return count;
    }
}
