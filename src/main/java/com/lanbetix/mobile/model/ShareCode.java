/*
 * Holds a single share code string with its getter and setter.
 */
package com.lanbetix.mobile.model;

public class ShareCode {
    private String shareCode;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

}
