package com.jalnelix.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jalnelix.log.DLog;
import com.jalnelix.oss.callback.RspCallBack;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.model.CredentialsInfo;
import com.jalnelix.sdk.modelv2.OssTokenData;
import com.jalnelix.sdk.modelv2.ResultInfo;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's OSS client: one OSSClient on the endpoint of the saved OSS token (OssTokenManager),
 * signing with its STS credentials. Built again by init() each time a new token is saved.
 * Upload results reach RspCallBack on the main thread.
 */
public class OssServiceInstance implements IOssService {
    private static final String TAG = "OssServiceInstance";
    public static final int UPLOAD_SUCCESS = 0;
    public static final int UPLOAD_FAIL = 1010;

    private static volatile OssServiceInstance instance;

    private final OSS mOss;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OssServiceInstance(Context context) {
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                OssTokenData tokenData = OssTokenManager.getInstance().getOssTokenData();
                if (tokenData == null || tokenData.getCredentials() == null) {
                    return null;
                }
                CredentialsInfo credentials = tokenData.getCredentials();
                return new OSSFederationToken(credentials.getAccessKeyId(), credentials.getAccessKeySecret(),
                        credentials.getSecurityToken(), credentials.getExpiration());
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        mOss = new OSSClient(context.getApplicationContext(), OssTokenManager.getInstance().getEndpoint(), credentialProvider, conf);
    }

    public static OssServiceInstance getInstance() {
        if (instance == null) {
            init(JalnelixSDKManager.getApp());
        }
        return instance;
    }

    /**
     * (Re)builds the client on the endpoint of the token saved now.
     */
    public static synchronized void init(Context context) {
        instance = new OssServiceInstance(context);
    }

    @Override
    public void uploadFile(String ossPath, String localFilePath, final RspCallBack cb) {
        PutObjectRequest put = new PutObjectRequest(OssTokenManager.getInstance().getBucketName(), ossPath, localFilePath);
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                notifySuccess(cb, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                notifyFailure(cb, clientException, serviceException);
            }
        });
    }

    /**
     * Uploads each file to the OSS path at the same index; cb hears once: success when all are
     * stored, or the first failure.
     */
    @Override
    public void uploadMutilFile(List<String> ossPaths, List<String> localFilePaths, final RspCallBack cb) {
        final int total = Math.min(ossPaths.size(), localFilePaths.size());
        final AtomicInteger done = new AtomicInteger();
        final boolean[] failed = new boolean[1];
        RspCallBack each = new RspCallBack() {
            @Override
            public void onSucc(ResultInfo rsp) {
                if (!failed[0] && done.incrementAndGet() == total) {
                    cb.onComplete(UPLOAD_SUCCESS);
                    cb.onSucc(rsp);
                }
            }

            @Override
            public void onFailure(ResultInfo rsp) {
                if (!failed[0]) {
                    failed[0] = true;
                    cb.onComplete(UPLOAD_FAIL);
                    cb.onFailure(rsp);
                }
            }

            @Override
            public void onError(String responeStr, int errorCode) {
                if (!failed[0]) {
                    failed[0] = true;
                    cb.onComplete(UPLOAD_FAIL);
                    cb.onError(responeStr, errorCode);
                }
            }
        };
        for (int i = 0; i < total; i++) {
            uploadFile(ossPaths.get(i), localFilePaths.get(i), each);
        }
    }

    @Override
    public Bitmap downloadImg(String imageName) {
        try {
            GetObjectResult result = mOss.getObject(new GetObjectRequest(OssTokenManager.getInstance().getBucketName(), imageName));
            return decode(result.getObjectContent(), 0, 0);
        } catch (Exception e) {
            DLog.e(TAG, "downloadImg " + imageName + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    public void downloadImg(String imageName, final int width, final int height, final DownloadImageListener listener) {
        GetObjectRequest get = new GetObjectRequest(OssTokenManager.getInstance().getBucketName(), imageName);
        mOss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                Bitmap bitmap = decode(result.getObjectContent(), width, height);
                if (bitmap == null) {
                    listener.onError(new DownloadResult("01", "decode image failed", null));
                } else {
                    listener.onCompleted(new DownloadResult(DownloadResult.SUCCESS_CODE, "success", bitmap));
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Exception e = clientException != null ? clientException : serviceException;
                listener.onError(new DownloadResult("01", e == null ? "download failed" : e.getMessage(), null));
            }
        });
    }

    @Override
    public void downloadImg(String imageName, DownloadImageListener listener) {
        downloadImg(imageName, 0, 0, listener);
    }

    /**
     * Decodes the stream, scaled down by powers of two to no less than width x height when both
     * are given.
     */
    private static Bitmap decode(InputStream in, int width, int height) {
        try {
            byte[] bytes = readAll(in);
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private void notifySuccess(final RspCallBack cb, final PutObjectResult result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResultInfo info = new ResultInfo();
                info.stateCode = UPLOAD_SUCCESS;
                info.body = result;
                cb.onComplete(UPLOAD_SUCCESS);
                cb.onSucc(info);
            }
        });
    }

    private void notifyFailure(final RspCallBack cb, final ClientException clientException, final ServiceException serviceException) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onComplete(UPLOAD_FAIL);
                if (serviceException != null) {
                    ResultInfo info = new ResultInfo();
                    info.stateCode = serviceException.getStatusCode();
                    info.erroMsg = serviceException.getRawMessage();
                    cb.onFailure(info);
                } else {
                    cb.onError(clientException == null ? "upload failed" : clientException.getMessage(), UPLOAD_FAIL);
                }
            }
        });
    }
}
