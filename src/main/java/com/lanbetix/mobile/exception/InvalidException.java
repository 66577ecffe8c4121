/*
 * Signals invalid authorization by its type alone; its cause is null and its code is 0.
 */
package com.lanbetix.mobile.exception;

/**
 * 授权无效
 *
 *
 */

public class InvalidException extends BshCustomException {
    public InvalidException() {
        super(null, 0);
    }
}
