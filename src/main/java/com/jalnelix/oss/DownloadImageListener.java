/*
 * Receives a DownloadResult when an asynchronous image download fails or completes.
 */
package com.jalnelix.oss;

public interface DownloadImageListener {
    void onError(DownloadResult rsp);
    void onCompleted(DownloadResult rsp);
}
