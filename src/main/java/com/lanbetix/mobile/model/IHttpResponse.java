/*
 * Common contract through which callers read success, code, payload, memo and message from
 * response envelopes such as BshHttpResponse and BshHttpResponse2.
 */
package com.lanbetix.mobile.model;

/**
 * http请求返回数据定义
 */
public interface IHttpResponse<T> {
    boolean isSuccessful();

    int getCode();

    T getData();

    String getMemo();

    String getMessage();
}
