/*
 * Outcome of a download: a numeric code to compare against SUCCESS_CODE, a message, the result
 * payload and a content length. The four-argument constructor is the only way to set the content
 * length. Code, message and payload can be changed later through setters.
 */
package com.lanbetix.mobile.business.alioss;

public class DownloadResult<Result> {

    public static final int SUCCESS_CODE = 0;
    private int mCode;
    private Result mResult;
    private String mMsg;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private long contentLength;

    public DownloadResult(int code, String msg, Result result) {
        mCode = code;
        mMsg = msg;
        mResult = result;
    }
    public DownloadResult(int code, String msg, Result result,long contentLength) {
        mCode = code;
        mMsg = msg;
        mResult = result;
        this.contentLength = contentLength;
    }
    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

}
