/*
 * Signals revoked authorization by its type alone; its cause is null and its code is 0.
 */
package com.lanbetix.mobile.exception;

/**
 * 被吊销授权
 *
 *
 */

public class InvalidAuthException extends BshCustomException {
    public InvalidAuthException() {
        super(null, 0);
    }
}
