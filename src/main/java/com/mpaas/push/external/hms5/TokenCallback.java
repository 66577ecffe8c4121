/*
 * Receives the outcome of one asynchronous HMS token fetch: the token, or the failure.
 */
package com.mpaas.push.external.hms5;

public interface TokenCallback {
    void onToken(String token);
    void onException(Exception e);
}
