/*
 * Process-wide singleton that forwards each IOssService call to a single OssService. The instance
 * is built lazily by getInstance with the application context from BaseAppConfig, or earlier
 * through init. reset clears it, so the next getInstance or init builds a fresh OssService and
 * reads the endpoint again.
 */
package com.lanbetix.mobile.business.alioss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lanbetix.mobile.BaseAppConfig;

import java.io.InputStream;

public class OssServiceInstance implements IOssService {

    private static OssServiceInstance instance;

    private OssService mOssService;

    private OssServiceInstance(Context context) {
        mOssService = new OssService(context);
    }

    /**
     * Lazily builds the instance with the application context. The check and the read run under
     * the class lock, shared with init and reset, so only one instance is created.
     */
    public synchronized static OssServiceInstance getInstance() {
        if(instance == null) {
            init(BaseAppConfig.getApplication());
        }
        return instance;
    }

    /**
     * Only the first context is used, and calls made after the instance exists change nothing.
     */
    public synchronized static void init(Context context) {
        if(instance == null) {
            instance = new OssServiceInstance(context);
        }
    }

    /**
     * Callers that still hold the old instance keep using its OssService.
     */
    public synchronized static void reset() {
        instance = null;
    }

    @Override
    public boolean doesExistImage(String objectName) {
        return mOssService.doesExistImage(objectName);
    }

    @Override
    public String signUrl(String bucketName, String objectKey) throws ClientException {
        return mOssService.signUrl(bucketName, objectKey);
    }

    @Override
    public OssAsyncHandle uploadFile(String objectKey, String filePath, UploadCallBack uploadCallBack) {
        // Uses the overload without progress, so progress reporting is not available through this
        // wrapper.
        return mOssService.uploadFile(objectKey, filePath, uploadCallBack);
    }

    @Override
    public PutObjectResult syncUploadFile(String objectKey, String filePath) throws ClientException, ServiceException {
        return mOssService.syncUploadFile(objectKey, filePath);
    }

    @Override
    public OssAsyncHandle downloadImageStream(OssObject ossObject, DownloadImageListener<InputStream> downloadImageListener) {
        return mOssService.downloadImageStream(ossObject, downloadImageListener);
    }
}
