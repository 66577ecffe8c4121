package com.jalnelix.sdk.model2;

/**
 * The platform's reply envelope: {"code": "...", "message": "...", "object": ...}. Code 0 is success.
 * The code may come as a string, so getCode() parses it (and throws NumberFormatException when it
 * is not a number).
 */
public class DDHttpResponse<T> {
    public static final int SUCCESS_CODE = 0;

    public String code;
    public String message;
    public T object;

    public int getCode() {
        return Integer.parseInt(code);
    }

    public String getMsg() {
        return message;
    }

    public T getObject() {
        return object;
    }

    public boolean isSuccess() {
        return String.valueOf(SUCCESS_CODE).equals(code);
    }
}
