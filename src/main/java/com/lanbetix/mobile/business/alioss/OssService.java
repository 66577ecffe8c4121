/*
 * Wraps an OSS client to check, sign, download and upload objects, and fetches temporary
 * credentials from AliyunOssTokenManager whenever the client asks for them. A download goes
 * through asyncGetImage, and notifyDownloadStreamResult then copies the whole object into memory
 * before the listener hears of it. An asynchronous upload goes through asyncPutImage, and its
 * outcome is posted as a Message to a main-looper Handler, so UploadCallBack methods run on the
 * main thread. A synchronous upload uses syncPutImage and blocks the calling thread. Downloads use
 * the default bucket from AliyunOssTokenManager unless the caller names one, and uploads always
 * use the default bucket.
 */
package com.lanbetix.mobile.business.alioss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

class OssService implements IOssService {


    //服务类
    private OSS mOss;
    //上下文
    private Context mContext;

    private final String endpoint;

    //异步处理
    public static final int OSS_UPLOAD_SCC = 100;

    public static final int OSS_UPLOAD_FAIL = 101;

    private int upLoadIndex;

    /**
     * Handles the messages built by notifySucc and notifyFail, whose obj is always {callback,
     * result-or-exception}. The length check needs both slots to be present before the callback is
     * invoked.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // On failure, the second slot always holds a BshCustomException, because
                // notifyFail builds one on every branch.
                case OSS_UPLOAD_FAIL: {
                    Object[] obj = (Object[]) msg.obj;
                    if (obj != null && obj.length > 1) {
                        ((UploadCallBack) obj[0]).onError((BshCustomException) obj[1]);
                    }
                }
                break;
                // The PutObjectResult carried in the second slot is not passed on, because
                // onSuccess takes no argument.
                case OSS_UPLOAD_SCC: {
                    Object[] obj = (Object[]) msg.obj;
                    if (obj != null && obj.length > 1) {
                        ((UploadCallBack) obj[0]).onSuccess();
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * 缓存阿里云token的key
     */
    public static final String KEY_ALIYUN_TOKEN = "aliyun_oss_token_cache";

    /**
     * The endpoint is read once here into a final field, so a later endpoint from
     * AliyunOssTokenManager only applies to a newly constructed OssService.
     */
    public OssService(Context context) {
        mContext = context;

        // The SDK calls this provider whenever it needs credentials, and each call goes through
        // getStsToken.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // 每次获取一份临时token
                return getStsToken();
            }

        };

        // Each request gets a 15-second connect and read timeout, at most 5 requests run at once,
        // and a failed request is retried up to 2 more times.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        conf.setHttpDnsEnable(true); // 使用httpdns

        endpoint = AliyunOssTokenManager.getEndpoint();


        mOss = new OSSClient(mContext, endpoint, credentialProvider, conf);
    }


    /**
     * 判断单个多媒体是否已经上传,在oss上存储目录
     */
    @Override
    public boolean doesExistImage(String objectName) {

        // Either exception is swallowed, so false means the object is absent or that the check
        // itself failed.
        try {
            return mOss.doesObjectExist(AliyunOssTokenManager.getBucket(), objectName);

        } catch (ClientException e) {
            e.printStackTrace();

        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String signUrl(String bucketName, String objectKey) throws ClientException {
        // The URL is signed for 60 * 60 = 3600 seconds, so it expires one hour after it is
        // created.
        return mOss.presignConstrainedObjectURL(bucketName, objectKey, 60 * 60);
    }

    /**
     * Reads the whole object into memory in 1024-byte chunks and counts the bytes as it goes. For
     * example, a 3000-byte object reads as 1024 + 1024 + 952, which gives an offset of 3000.
     */
    void notifyDownloadStreamResult(GetObjectResult result, DownloadImageListener<InputStream> downloadImageListener) {
        InputStream inputStream = result.getObjectContent();
        long length = result.getContentLength();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        int offset = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
                offset += len;
            }
            // onCompleted is only called when the byte count equals the content length reported by
            // the result.
            if (length == offset) {
                downloadImageListener.onCompleted(new DownloadResult<InputStream>(
                        0,
                        mContext.getString(R.string.oss_download_success),
                        new ByteArrayInputStream(byteArrayOutputStream.toByteArray()),
                        offset));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Read errors are reported with code 1010 and a null payload, the same code the
            // request-failure path uses.
            downloadImageListener.onError(
                    new DownloadResult<InputStream>(
                            1010,
                            ExceptionHandler.handleErrorMessage(e).getMessage(),
                            null));
        } finally {
            // The input stream is closed whether the read succeeded or not.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                downloadImageListener.onError(
                        new DownloadResult<InputStream>(
                                1010,
                                ExceptionHandler.handleErrorMessage(e).getMessage(),
                                null));
            }
        }
    }

    @Override
    public OssAsyncHandle downloadImageStream(OssObject ossObject, final DownloadImageListener<InputStream> downloadImageListener) {
        // Bad arguments give a null handle and no listener call, so callers have to check the
        // return value.
        if (ossObject == null || TextUtils.isEmpty(ossObject.objectName) || downloadImageListener == null) {
            Timber.e("Download error!  objName or downloadImageListener is null. ");
            return null;
        }

        OSSAsyncTask task = asyncGetImage(ossObject.objectName, ossObject.bucket, ossObject.xOssProcess, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                notifyDownloadStreamResult(result, downloadImageListener);
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // When both exceptions are present, the client exception's message is used.
                downloadImageListener.onError(new DownloadResult<InputStream>(
                        1010,
                        ExceptionHandler.handleErrorMessage(clientException == null ? serviceException : clientException).getMessage(),
                        null));
            }
        });
        return new OssAsyncHandleImpl(task);
    }


    /**
     * 异步获取OSS图片
     */
    private OSSAsyncTask asyncGetImage(String objectName, String bucket, String xOssProcess,
                                       OSSCompletedCallback<GetObjectRequest, GetObjectResult> completedCallback) {
        if (objectName == null || "".equals(objectName)) {
            Log.w("AsyncGetImage", "ObjectNull");
            return null;
        }
        // A null or empty bucket falls back to the default bucket.
        if (bucket == null || bucket.isEmpty()) {
            bucket = AliyunOssTokenManager.getBucket();
        }
        // 创建下载请求
        GetObjectRequest get = new GetObjectRequest(bucket, objectName);

        // The processing parameter is only attached when it is non-null, so an empty string is
        // still sent.
        if (xOssProcess != null) {
            get.setxOssProcess(xOssProcess);
        }

        OSSAsyncTask task = mOss.asyncGetObject(get, completedCallback);

        return task;
    }


    @Override
    public OssAsyncHandle uploadFile(String objectKey, String objectFilePath, final UploadCallBack callBack) {
        // Delegates with no progress callback, so this path reports no progress.
        return uploadFile(objectKey, objectFilePath, callBack, null);
    }

    public OssAsyncHandle uploadFile(String objectKey, String objectFilePath, final UploadCallBack callBack,
                                     final ProgressCallback progressCallback) {

        // An empty key or a missing local file makes asyncPutImage return null without sending any
        // callback, and the handle then wraps a null task.
        OSSAsyncTask task = asyncPutImage(objectKey, objectFilePath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                notifySucc(callBack, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                notifyFail(callBack, clientException, serviceException);
            }
        }, progressCallback == null ? null : new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                progressCallback.onProgress(request.getObjectKey(), currentSize, totalSize);
            }
        });

        return new OssAsyncHandleImpl(task);
    }

    @Override
    public PutObjectResult syncUploadFile(String objectKey, String objectFilePath) throws ClientException, ServiceException {
        return syncPutImage(objectKey, objectFilePath);
    }

    /**
     * 同步上传图片到OSS
     *
     * @param objectKey      空间存储路径地址和自定义的名称组成
     * @param objectFilePath 本地路径
     */
    private PutObjectResult syncPutImage(String objectKey, String objectFilePath)
            throws ClientException, ServiceException {
        // An empty key or a missing file gives null instead of an exception, so a null result does
        // not mean that OSS rejected the upload.
        if (objectKey == null || "".equals(objectKey)) {
            Log.w("AsyncPutImage", "ObjectNull");
            return null;
        }

        File file = new File(objectFilePath);
        if (!file.exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", objectFilePath);
            return null;
        }
        // 上传
        PutObjectRequest put = new PutObjectRequest(AliyunOssTokenManager.getBucket(), objectKey, objectFilePath);

        // Blocks the calling thread until the upload finishes, or until the SDK throws after its
        // retries.
        return mOss.putObject(put);
    }

    /**
     * 异步上传图片到OSS
     *
     * @param objectKey           空间存储路径地址和自定义的名称组成
     * @param objectFilePath      本地路径
     * @param completedCallback   图片上传完成后的回调
     * @param progressCallback    图片上传进度的回调
     */
    private OSSAsyncTask asyncPutImage(String objectKey, String objectFilePath,
                                       OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback,
                                       OSSProgressCallback<PutObjectRequest> progressCallback) {
        if (TextUtils.isEmpty(objectKey)) {
            Log.w("AsyncPutImage", "ObjectNull");
            return null;
        }

        File file = new File(objectFilePath);
        if (!file.exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", objectFilePath);
            return null;
        }
        // 上传
        PutObjectRequest put = new PutObjectRequest(AliyunOssTokenManager.getBucket(), objectKey, objectFilePath);
        if (progressCallback != null)
            put.setProgressCallback(progressCallback);

        OSSAsyncTask task = mOss.asyncPutObject(put, completedCallback);

        return task;
    }

    private void notifySucc(UploadCallBack callBack, PutObjectResult result) {
        // Posting to the main-looper handler moves the callback off the SDK's completion thread.
        Message message = handler.obtainMessage(OSS_UPLOAD_SCC);
        message.obj = new Object[]{callBack, result};
        message.sendToTarget();
    }

    private void notifyFail(UploadCallBack callBack, ClientException clientException, ServiceException serviceException) {
        Message message = handler.obtainMessage(OSS_UPLOAD_FAIL);
        Log.e("OssServiceInstance", "notifyFail.");

        BshCustomException exception;
        // A client exception takes priority, and its cause is preferred when there is one, so the
        // underlying I/O or network error gives the message. A service exception keeps its HTTP
        // status code. When neither exception is present, code 51000 and a generic message are
        // used.
        if (clientException != null) {

            exception = ExceptionHandler.handleErrorMessage(clientException.getCause() != null ? clientException.getCause() : clientException);
        } else if (serviceException != null) {
            exception = new BshCustomException(serviceException, serviceException.getStatusCode());
            // A resource id of 0 means no mapped message exists for the status code, so OSS's own
            // message is used instead.
            int id = ExceptionHandler.getMessageResourceIdByErrorCode(serviceException.getStatusCode(), null);
            exception.setMessage(id == 0 ? serviceException.getMessage() : mContext.getResources().getString(id));

        } else {
            exception = new BshCustomException(null, 51000);

            exception.setMessage(mContext.getString(R.string.common_error_unknown));
        }

        message.obj = new Object[]{callBack, exception};
        message.sendToTarget();
    }

    /**
     * Synchronized so that concurrent credential requests from the client read the token cache one
     * at a time. Null is returned when no valid token exists or the token has no credentials, and
     * in that case the SDK has no credentials for the request.
     */
    private synchronized OSSFederationToken getStsToken() {
        FileTokenObject tokenObject = AliyunOssTokenManager.getValidToken();
        if (tokenObject == null)
            return null;

        if (tokenObject.credentials != null) {
            String accessKeyId = tokenObject.credentials.accessKeyId;
            String accessKeySecret = tokenObject.credentials.accessKeySecret;
            String securityToken = tokenObject.credentials.securityToken;
            String expiration = tokenObject.credentials.expiration;
            return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
        }

        return null;
    }
}
