// Stand-in for AgentWeb 4.0.x download module (com.just.agentweb.download.DefaultDownloadImpl): the WebView download
// listener. It asks the permission interceptor, lets the app's listener set the options or take the download,
// then hands it to Android's DownloadManager (saved under the app's external Download folder) and reports the
// target path through onResult.
package com.just.agentweb.download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

import java.io.File;
import java.util.Map;

public class DefaultDownloadImpl implements DownloadListener {
    private final Activity mActivity;
    private final DownloadListenerAdapter mListener;
    private final PermissionInterceptor mPermissionInterceptor;

    private DefaultDownloadImpl(Activity activity, DownloadListenerAdapter listener, PermissionInterceptor interceptor) {
        mActivity = activity;
        mListener = listener;
        mPermissionInterceptor = interceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListenerAdapter listener,
                                             DownloadListenerAdapter downloadingListener,
                                             PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, listener != null ? listener : downloadingListener, permissionInterceptor);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        if (mPermissionInterceptor != null && mPermissionInterceptor.intercept(url,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra();
        if (mListener != null && mListener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Only headers and enableIndicator from Extra take effect here; icon, resume,
            // timeouts, parallel, auto-open and force-download settings are ignored, unlike the
            // library's downloader.
            for (Map.Entry<String, String> header : extra.headers.entrySet()) {
                request.addRequestHeader(header.getKey(), header.getValue());
            }
            if (userAgent != null) {
                request.addRequestHeader("User-Agent", userAgent);
            }
            request.setMimeType(mimetype);
            request.setNotificationVisibility(extra.enableIndicator
                    ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    : DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            File target = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            // onResult fires once DownloadManager accepts the request, with the intended path, not
            // when the file is written. onProgress and the service hooks are never called here.
            if (mListener != null) {
                mListener.onResult(target.getAbsolutePath(), url, null);
            }
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onResult(null, url, e);
            }
        }
    }
}
