package com.lanbetix.mobile.component.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sees every request of a client before it is sent, and every response before the caller does.
 */
public interface GlobalHttpHandler {

    /** Returns the request to send: the given one or a changed copy. */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);

    /** Returns the response to hand on: the given one or a new one. */
    Response onHttpResultResponse(Interceptor.Chain chain, Response response) throws IOException;
}
