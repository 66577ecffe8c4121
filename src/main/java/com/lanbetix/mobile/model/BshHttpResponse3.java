package com.lanbetix.mobile.model;

/**
 * The reply envelope of the home (IoT) API: {"code":0,"data":{...},"message":"..."}. Code 0 is
 * success.
 */
public class BshHttpResponse3<T> implements IHttpResponse<T> {
    public int code;
    public String message;
    public T data;

    @Override
    public boolean isSuccessful() {
        return code == 0;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getMemo() {
        return null;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
