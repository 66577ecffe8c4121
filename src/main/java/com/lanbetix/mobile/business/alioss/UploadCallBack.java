/*
 * Receives an upload's outcome; OssService calls both methods on the main thread.
 */
package com.lanbetix.mobile.business.alioss;

import com.lanbetix.mobile.exception.BshCustomException;

public interface UploadCallBack {
    /**
     * 上传成功
     */
    void onSuccess();

    /**
     * 上传失败
     */
    void onError(BshCustomException mezzanineUpLoadException);
}
