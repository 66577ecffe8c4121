/*
 * Generic response envelope that exposes an integer code, a typed data payload and a message
 * through IHttpResponse.
 */
package com.lanbetix.mobile.model;

public class BshHttpResponse<T> implements IHttpResponse<T> {
    public boolean success;
    public int code;
    public int totalCount;
    public T data;

    public String message;
    public String msg;

    @Override
    public boolean isSuccessful() {
        // Success depends only on code being 200 or 0; the success field is never read here.
        return code == 200 || code == 0;
    }

    @Override
    public String getMessage() {
        return message == null ? msg : message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMemo() {
        return null;
    }

    @Override
    public T getData() {
        return data;
    }

}
