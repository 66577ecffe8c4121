/*
 * Read-only holder for a Base64 captcha image and its transaction id, exposed through getPicCode
 * and getToken.
 */
package com.lanbetix.mobile.modules.login.model;

public class PicCodeData{

    String transId;
    String captchaBase64;

    @Override
    public String toString() {
        return "VertifyCodeData [picCode=" + captchaBase64 + ", token=" + transId + "]";
    }

    public String getPicCode() {
        return captchaBase64;
    }

    public String getToken() {
        return transId;
    }
}
