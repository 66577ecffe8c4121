/*
 * Holds a TOTP PIN together with its expiry time, length and key, each behind a plain getter and
 * setter. The two int fields default to 0 and the two strings to null until set.
 */
package com.jalnelix.sdk.modelv2;

public class TotpPin {
    private String totpPin;
    private int expiresTime;
    private int lenght;
    private String totopKey;

    public int getLenght() {
        return lenght;
    }

    public void setLenght(int lenght) {
        this.lenght = lenght;
    }

    public int getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(int expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getTotopKey() {
        return totopKey;
    }

    public void setTotopKey(String totopKey) {
        this.totopKey = totopKey;
    }

    public String getTotpPin() {
        return totpPin;
    }

    public void setTotpPin(String totpPin) {
        this.totpPin = totpPin;
    }
}
