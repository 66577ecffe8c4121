/*
 * Exception that wraps a cause together with either a server response or a numeric code; its
 * message can be set directly or falls back to the response's message.
 */
package com.lanbetix.mobile.exception;

import com.lanbetix.mobile.model.IHttpResponse;

/**
 * 自定义异常
 */
public class BshCustomException extends Exception {
    private IHttpResponse mResponse;
    private int           code;

    private String message;

    public BshCustomException(Throwable throwable, IHttpResponse response) {
        super(throwable);
        this.mResponse = response;
    }

    public BshCustomException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public void setResponse(IHttpResponse response) {this.mResponse = response;}

    public IHttpResponse getResponse() { return mResponse;}

    public int getCode() {
        return code;
    }

    /**
     * Overrides Throwable's message, so the cause's text is never returned here: the set message
     * comes first, then the response's message, otherwise null.
     */
    public String getMessage() {
        return message == null ? (mResponse != null ? mResponse.getMessage() : null) : message;
    }

    public void setMessage(String mMessage) {
        this.message = mMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Prints only the stored message field, so a message that comes from the response fallback
        // shows as null here.
        return "BSHException {" + ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
