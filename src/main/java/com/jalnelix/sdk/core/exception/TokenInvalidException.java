package com.jalnelix.sdk.core.exception;

/**
 * The platform said the access token is no longer valid (code 40426).
 */
public class TokenInvalidException extends RuntimeException {
    public TokenInvalidException(String message) {
        super(message);
    }
}
