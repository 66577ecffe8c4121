/*
 * Contract for converting any Throwable into a BshCustomException, implemented by
 * ExceptionHandler.
 */
package com.lanbetix.mobile.exception;

/**
 * 异常处理接口
 */
public interface IExceptionHandler {
    BshCustomException handleError(Throwable throwable);
}
