/*
 * Receives the object key, the bytes sent so far and the total size.
 */
package com.lanbetix.mobile.business.alioss;

public interface ProgressCallback {
    void onProgress(String objectKey, long currentSize, long totalSize);
}
