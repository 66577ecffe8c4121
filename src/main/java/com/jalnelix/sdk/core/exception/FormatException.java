package com.jalnelix.sdk.core.exception;

/**
 * A reply that could not be read as the platform's envelope.
 */
public class FormatException extends RuntimeException {
    public FormatException(String message) {
        super(message);
    }
}
