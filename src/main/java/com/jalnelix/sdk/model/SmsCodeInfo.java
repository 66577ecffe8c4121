/*
 * Holds a captcha string and an error message. Only errorMessage has a setter, so an error can be
 * recorded on an instance later.
 */
package com.jalnelix.sdk.model;

public class SmsCodeInfo implements java.io.Serializable {
    private String errorMessage;
    private String captcha;

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
