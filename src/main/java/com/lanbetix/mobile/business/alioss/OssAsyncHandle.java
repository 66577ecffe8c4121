/*
 * Lets callers check and cancel an asynchronous OSS transfer.
 */
package com.lanbetix.mobile.business.alioss;

public interface OssAsyncHandle {
    boolean isCanceled();

    boolean isCompleted();

    void cancel();
}
