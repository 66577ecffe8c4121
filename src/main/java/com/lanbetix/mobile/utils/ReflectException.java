/*
 * Unchecked exception that wraps a lower-level cause, optionally with a message.
 */
package com.lanbetix.mobile.utils;

public  class ReflectException extends RuntimeException {

    public ReflectException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
