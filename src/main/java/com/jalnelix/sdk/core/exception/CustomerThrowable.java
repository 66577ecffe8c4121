package com.jalnelix.sdk.core.exception;

/**
 * A failure reported to a JalnelixAPICallBack: the platform's error code and message, or one of
 * the SDK's own codes (1009 unknown, 1012 unsupported, 40426 token expired, ...).
 */
public class CustomerThrowable extends Exception {
    private final int code;
    private final String msg;

    public CustomerThrowable(int code, String msg) {
        this(null, code, msg);
    }

    public CustomerThrowable(Throwable cause, int code) {
        this(cause, code, cause == null ? null : cause.getMessage());
    }

    public CustomerThrowable(Throwable cause, int code, String msg) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
