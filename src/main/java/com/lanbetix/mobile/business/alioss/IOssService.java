package com.lanbetix.mobile.business.alioss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.InputStream;

/**
 * OSS operations. The async methods return a handle for cancelling. syncUploadFile blocks the
 * calling thread and throws the SDK's client and service exceptions.
 */
public interface IOssService {
    /**
     * 异步下载资源文件
     *
     * @param ossObject
     * @param listener
     */
    OssAsyncHandle downloadImageStream(OssObject ossObject, DownloadImageListener<InputStream> listener);

    /**
     * 异步上传文件到oss服务
     *
     * @param objectName 远程文件资源对象
     * @param filePath   本地文件路径
     * @param callBack   上传的回调结果
     */
    OssAsyncHandle uploadFile(String objectName, String filePath, UploadCallBack callBack);

    /**
     * 同步上传文件
     *
     * @param objectName 远程文件资源对象
     * @param filePath   本地文件路径
     */
    PutObjectResult syncUploadFile(String objectName, String filePath) throws ClientException, ServiceException;

    /**
     * Builds a signed URL for objectName; may throw the SDK's ClientException.
     */
    String signUrl(String objectName, String process) throws ClientException;

    boolean doesExistImage(String objectName);

}
