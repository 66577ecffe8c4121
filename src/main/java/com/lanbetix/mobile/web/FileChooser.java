/*
 * Turns a page's file input into a picker intent, built from the WebView's FileChooserParams or
 * else from an accept type. It launches the intent from a headless fragment added to the activity
 * and routes the fragment's result back to onResult. The Builder gathers the activity, web view,
 * result sinks and optional permission interceptor, and build() copies them into the chooser.
 * onResult hands the one result to every sink that was set. The fragment drops its link to the
 * chooser at the first result, so a result is delivered at most once.
 */
package com.lanbetix.mobile.web;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

/**
 * Lets the user pick files for a page's file input and hands the chosen uris back to the page:
 * through the Uri[] callback (Android 5+), the single-Uri callback (older WebViews) or the
 * JavaScript channel. Cancelling, or a refusal by the permission interceptor, hands back null.
 */
public class FileChooser {

    private final Activity mActivity;
    private final WebView mWebView;
    /**
     * Sink for the onShowFileChooser callback; it gets the whole array.
     */
    private ValueCallback<Uri[]> mUriValueCallbacks;
    /**
     * Raw single-value sink; it gets only the first uri.
     */
    private ValueCallback mUriValueCallback;
    private WebChromeClient.FileChooserParams mFileChooserParams;
    private String mAcceptType;
    private Handler.Callback mJsChannelCallback;
    private PermissionInterceptor mPermissionInterceptor;

    private FileChooser(Builder builder) {
        mActivity = builder.activity;
        mWebView = builder.webView;
        mUriValueCallbacks = builder.uriValueCallbacks;
        mUriValueCallback = builder.uriValueCallback;
        mFileChooserParams = builder.fileChooserParams;
        mAcceptType = builder.acceptType;
        mJsChannelCallback = builder.jsChannelCallback;
        mPermissionInterceptor = builder.permissionInterceptor;
    }

    public static Builder newBuilder(Activity activity, WebView webView) {
        return new Builder(activity, webView);
    }

    public void openFileChooser() {
        // A true result means the interceptor took over the permission request. Answering with
        // null still completes the page's pending callback.
        if (mPermissionInterceptor != null && mPermissionInterceptor.intercept(mWebView.getUrl(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "Storage")) {
            onResult(null);
            return;
        }
        Intent intent;
        if (mFileChooserParams != null) {
            // The intent is built from the input's own accept types.
            intent = mFileChooserParams.createIntent();
            if (mFileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                // Set only when the input allows several files; urisOf then reads them from
                // ClipData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(mAcceptType) ? "*/*" : mAcceptType);
        }
        ResultFragment fragment = new ResultFragment();
        fragment.chooser = this;
        fragment.intent = intent;
        FragmentManager manager = mActivity.getFragmentManager();
        // Adding without a state check avoids an exception after the activity has saved its state.
        // The fragment's onCreate then starts the picker.
        manager.beginTransaction().add(fragment, ResultFragment.TAG).commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    void onResult(Uri[] uris) {
        if (mUriValueCallbacks != null) {
            mUriValueCallbacks.onReceiveValue(uris);
        }
        if (mUriValueCallback != null) {
            // An empty or null array gives null; otherwise the first uri.
            mUriValueCallback.onReceiveValue(uris == null || uris.length == 0 ? null : uris[0]);
        }
        if (mJsChannelCallback != null) {
            // what is 0 and obj is the uri array, which is null on cancel or refusal.
            mJsChannelCallback.handleMessage(Message.obtain(null, 0, uris));
        }
    }

    static Uri[] urisOf(Intent data) {
        if (data == null) {
            return null;
        }
        // With several files picked, each ClipData item gives one uri, e.g. three files give an
        // array of three.
        if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            Uri[] uris = new Uri[data.getClipData().getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = data.getClipData().getItemAt(i).getUri();
            }
            return uris;
        }
        // A single pick comes back in getData(); no data at all gives null.
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }

    /**
     * Starts the picker for the chooser and takes its result, so the page's activity needs no
     * result handling of its own; it removes itself afterwards.
     */
    public static class ResultFragment extends Fragment {
        static final String TAG = "FileChooser";
        /**
         * Lets onActivityResult ignore results it didn't start.
         */
        private static final int REQUEST_CODE = 0x254;
        FileChooser chooser;
        Intent intent;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields aren't saved in the bundle, so a fragment the system re-creates has
            // neither one and just removes itself.
            if (chooser == null || intent == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            try {
                startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
            } catch (RuntimeException e) {
                // For example, ActivityNotFoundException when no app can handle the intent; the
                // page then gets null.
                finish(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                // Any code other than RESULT_OK, such as a cancel, reports null.
                finish(resultCode == Activity.RESULT_OK ? urisOf(data) : null);
            }
        }

        private void finish(Uri[] uris) {
            FileChooser fileChooser = chooser;
            // Clearing the link first makes any later finish() skip delivery, so each sink is
            // answered once.
            chooser = null;
            if (fileChooser != null) {
                fileChooser.onResult(uris);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public static class Builder {
        private final Activity activity;
        private final WebView webView;
        private ValueCallback<Uri[]> uriValueCallbacks;
        private ValueCallback uriValueCallback;
        private WebChromeClient.FileChooserParams fileChooserParams;
        private String acceptType;
        private Handler.Callback jsChannelCallback;
        private PermissionInterceptor permissionInterceptor;

        /**
         * Package-private; callers go through newBuilder.
         */
        Builder(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        public Builder setUriValueCallbacks(ValueCallback<Uri[]> uriValueCallbacks) {
            this.uriValueCallbacks = uriValueCallbacks;
            return this;
        }

        public Builder setUriValueCallback(ValueCallback uriValueCallback) {
            this.uriValueCallback = uriValueCallback;
            return this;
        }

        public Builder setFileChooserParams(WebChromeClient.FileChooserParams fileChooserParams) {
            this.fileChooserParams = fileChooserParams;
            return this;
        }

        public Builder setAcceptType(String acceptType) {
            this.acceptType = acceptType;
            return this;
        }

        public Builder setJsChannelCallback(Handler.Callback jsChannelCallback) {
            this.jsChannelCallback = jsChannelCallback;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public FileChooser build() {
            return new FileChooser(this);
        }
    }
}
