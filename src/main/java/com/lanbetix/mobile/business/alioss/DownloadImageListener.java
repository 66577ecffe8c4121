/*
 * Callbacks for a download's success or failure, each receiving a DownloadResult.
 */
package com.lanbetix.mobile.business.alioss;

public interface DownloadImageListener<Data> {

    void onCompleted(DownloadResult<Data> data);

    void onError(DownloadResult<Data> data);
}
