/*
 * Carries the outcome of an image download: a String result code, a message and the decoded
 * Bitmap. DownloadImageListener callbacks receive it, and each field can be replaced through its
 * setter.
 */
package com.jalnelix.oss;

import android.graphics.Bitmap;

public class DownloadResult {
    /**
     * Code that marks success; codes are Strings, so compare getCode() against this with equals.
     */
    public static final String SUCCESS_CODE = "00";
    private String mCode;
    private String mMsg;
    private Bitmap mBitmap;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public DownloadResult(String code, String msg, Bitmap bitmap){
        this.mCode = code;
        this.mMsg = msg;
        this.mBitmap = bitmap;
    }
}
