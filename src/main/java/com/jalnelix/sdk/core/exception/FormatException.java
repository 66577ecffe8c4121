package com.jalnelix.sdk.core.exception;

/**
 * A reply that could not be read as the platform's envelope; code and message are handed to the
 * app as they are.
 */
public class FormatException extends RuntimeException {
    public int code;
    public String message;

    public FormatException(String message) {
        super(message);
        this.message = message;
    }
}
