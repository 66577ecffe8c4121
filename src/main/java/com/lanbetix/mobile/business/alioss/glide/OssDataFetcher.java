/*
 * Glide data fetcher that loads an image as an InputStream, either through the OSS download
 * service or as a plain HTTP fetch. loadData checks whether a token exists and whether the model
 * URL's bucket is one the token lists; if not, the whole request is handed to an
 * OkHttpStreamFetcher. On the OSS path, an async listener passes the stream to the stored
 * callback. cancel and cleanup share the callback, the stream, the task handle and the proxy.
 */
package com.lanbetix.mobile.business.alioss.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager;
import com.lanbetix.mobile.business.alioss.DownloadImageListener;
import com.lanbetix.mobile.business.alioss.DownloadResult;
import com.lanbetix.mobile.business.alioss.FileTokenObject;
import com.lanbetix.mobile.business.alioss.OssAsyncHandle;
import com.lanbetix.mobile.business.alioss.OssObject;
import com.lanbetix.mobile.business.alioss.OssServiceInstance;
import com.lanbetix.mobile.component.glide.okhttp.OkHttpStreamFetcher;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.utils.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import okhttp3.Call;

public class OssDataFetcher implements DataFetcher<InputStream> {

    private GlideUrl model;

    private OssAsyncHandle ossAsyncTask;

    private Call.Factory mFactory;

    private OkHttpStreamFetcher mProxyFetcher;

    /**
     * Set by the download listener and closed in cleanup; volatile makes the write visible between
     * those threads.
     */
    private volatile InputStream mStream;

    DataCallback<? super InputStream> mDataCallback;

    public OssDataFetcher(GlideUrl model, Call.Factory mFactory) {
        this.model = model;
        this.mFactory = mFactory;
    }

    /**
     * Returns null when there is no token or oss section, the URL is malformed, parsing fails, the
     * bucket is empty, or the bucket is not listed in the token; null sends loadData down the HTTP
     * path.
     */
    private OssObject checkAndGetOssObject(){
        OssObject ossObject = null;
        FileTokenObject token = AliyunOssTokenManager.getTokenIgnoreValid();
        if (token != null && token.oss != null) {
            try {
                OssObject tmp = AliyunOssTokenManager.parserOssObject(model.toURL());
                if(tmp != null && !TextUtils.isEmpty(tmp.bucket) && stringContains(token.oss.bucketNames, tmp.bucket)){
                    ossObject = tmp;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return ossObject;
    }

    /**
     * Exact, case-sensitive match, so ({"a","b"}, "b") gives true and ({"a"}, "A") gives false; a
     * null or empty array or key gives false.
     */
    static boolean stringContains(String[] targets, String key){
        if(targets == null || targets.length == 0 || key == null || key.isEmpty()) return false;
        for (String target : targets){
            if(key.equals(target)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        //check the token is the same bucket
        OssObject ossObject = checkAndGetOssObject();
        if(ossObject == null) {
            mProxyFetcher = new OkHttpStreamFetcher(mFactory, model);
        }
        // Any proxy present here takes the request, and the OSS download below runs only when
        // there is none.
        if (mProxyFetcher != null) {
            mProxyFetcher.loadData(priority, callback);
            return;
        }

        mDataCallback = callback;
        DownloadImageListener<InputStream> listener = new DownloadImageListener<InputStream>() {
            @Override
            public void onCompleted(DownloadResult<InputStream> downloadResult) {
                InputStream stream = downloadResult.getResult();
                // A null callback means cancel or cleanup already ran, so the late stream is
                // closed instead of delivered, which keeps it from leaking.
                if (mDataCallback != null) {
                    mStream = stream;
                    mDataCallback.onDataReady(stream);
                } else if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            @Override
            public void onError(DownloadResult<InputStream> errResult) {
                if (mDataCallback != null) {
                    // The error code from the result is wrapped in a custom exception for Glide.
                    BshCustomException ce = new BshCustomException(new Throwable(), errResult.getCode());
                    mDataCallback.onLoadFailed(ce);
                }
            }
        };
        ossAsyncTask = OssServiceInstance.getInstance().downloadImageStream(ossObject, listener);
    }

    @Override
    public void cleanup() {
        if (mProxyFetcher != null) {
            mProxyFetcher.cleanup();
        }
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException ignored) {
            }
            mStream = null;
        }
        // Clearing the callback makes any result that arrives later be closed or dropped by the
        // listener.
        mDataCallback = null;
        mProxyFetcher = null;
    }

    @Override
    public void cancel() {
        mDataCallback = null;
        // Only a task that is still running is cancelled.
        if (ossAsyncTask != null && !ossAsyncTask.isCanceled() && !ossAsyncTask.isCompleted()) {
            ossAsyncTask.cancel();
        }
        if (mProxyFetcher != null) mProxyFetcher.cancel();
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE marks the data as coming from the network, whichever path loaded it.
        return DataSource.REMOTE;
    }
}
