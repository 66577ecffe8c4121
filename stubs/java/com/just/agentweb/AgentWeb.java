// Stand-in for AgentWeb 4.0.x (com.just.agentweb.AgentWeb), which no registry here serves. Only the members the
// app calls: the builder chain puts an android.webkit.WebView with a thin load indicator into the given parent,
// applies the settings object, the app's WebViewClient (wrapped so main-frame errors and loads reach the UI
// controller, and unknown schemes stay inside) and WebChromeClient, and the JavaScript interfaces; the built
// object loads, reloads, calls JavaScript, goes back and follows the activity's life cycle.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ready() adds nothing in this stub, since createAgentWeb() already builds the WebView and applies
 * every setting, while the library's ready() is where that setup runs.
 */
public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity mActivity;
    private final WebView mWebView;
    private final PermissionInterceptor mPermissionInterceptor;
    private final AbsAgentWebUIController mUIController;

    public static CommonBuilder with(Activity activity) {
        return new CommonBuilder(activity);
    }

    public static final class CommonBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor;
        private int mIndicatorHeightDp;
        private AbsAgentWebSettings mSettings;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private PermissionInterceptor mPermissionInterceptor;
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;
        private AbsAgentWebUIController mUIController;
        private int mErrorLayout;
        private int mErrorClickViewId;
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
        private boolean mInterceptUnknownUrl;
        private final Map<String, Object> mJavaObjects = new LinkedHashMap<>();

        CommonBuilder(Activity activity) {
            mActivity = activity;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            mIndicatorColor = color;
            mIndicatorHeightDp = heightDp;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            mPermissionInterceptor = interceptor;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            mUIController = controller;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayout = layoutRes;
            mErrorClickViewId = clickViewId;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mOpenOtherPageWays = ways;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder addJavascriptInterface(String name, Object object) {
            mJavaObjects.put(name, object);
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    private AgentWeb(CommonBuilder builder) {
        mActivity = builder.mActivity;
        // The interceptor is only stored and handed back by getPermissionInterceptor(); no page
        // permission request in this class consults it, while the library's chrome client does.
        mPermissionInterceptor = builder.mPermissionInterceptor;
        mUIController = builder.mUIController != null ? builder.mUIController : new AgentWebUIControllerImplBase();

        FrameLayout frame = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        View indicator = null;
        // The indicator is a plain bar shown from page start to page finish and never reports
        // progress, unlike the library's progress indicator.
        if (builder.mIndicatorHeightDp > 0) {
            indicator = new View(mActivity);
            indicator.setBackgroundColor(builder.mIndicatorColor);
            indicator.setVisibility(View.GONE);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.mIndicatorHeightDp,
                    mActivity.getResources().getDisplayMetrics());
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height));
        }
        if (builder.mParent != null) {
            if (builder.mLayoutParams != null) {
                builder.mParent.addView(frame, builder.mLayoutParams);
            } else {
                builder.mParent.addView(frame);
            }
        }
        mUIController.bind(frame, mWebView, builder.mErrorLayout, builder.mErrorClickViewId);
        AgentWebUtils.register(mWebView, mUIController);

        if (builder.mSettings != null) {
            builder.mSettings.toSetting(mWebView);
            builder.mSettings.bindAgentWebSupport(this);
            builder.mSettings.setDownloader(mWebView, null);
        }
        mWebView.setWebViewClient(new MainFrameClient(builder.mWebViewClient, indicator,
                builder.mInterceptUnknownUrl || builder.mOpenOtherPageWays == DefaultWebClient.OpenOtherPageWays.DISALLOW));
        if (builder.mWebChromeClient != null) {
            mWebView.setWebChromeClient(builder.mWebChromeClient);
        }
        for (Map.Entry<String, Object> entry : builder.mJavaObjects.entrySet()) {
            if (builder.mSecurityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(entry.getValue())) {
                LogUtils.i("AgentWeb", "no @JavascriptInterface method, not added: " + entry.getKey());
                continue;
            }
            mWebView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mPermissionInterceptor;
    }

    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public final class UrlLoader {
        public void reload() {
            mWebView.reload();
        }
    }

    public final class JsAccessEntrace {
        /** Calls {@code method('param', ...)} in the page. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append('\'').append(params[i]).append('\'');
            }
            mWebView.evaluateJavascript(js.append(')').toString(), null);
        }
    }

    public final class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public final class WebLifeCycle {
        public void onResume() {
            mWebView.onResume();
            mWebView.resumeTimers();
        }

        public void onPause() {
            mWebView.onPause();
            mWebView.pauseTimers();
        }

        public void onDestroy() {
            mWebView.stopLoading();
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /** Passes every call to the app's client; tells the UI controller about main-frame errors and loads. */
    private final class MainFrameClient extends WebViewClient {
        private final WebViewClient mTarget;
        private final View mIndicator;
        private final boolean mKeepUnknownSchemes;
        private boolean mMainFrameError;

        MainFrameClient(WebViewClient target, View indicator, boolean keepUnknownSchemes) {
            mTarget = target != null ? target : new WebViewClient();
            mIndicator = indicator;
            mKeepUnknownSchemes = keepUnknownSchemes;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mTarget.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return mKeepUnknownSchemes && isUnknownScheme(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (mTarget.shouldOverrideUrlLoading(view, request)) {
                return true;
            }
            return mKeepUnknownSchemes && isUnknownScheme(request.getUrl().toString());
        }

        private boolean isUnknownScheme(String url) {
            return !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                    || url.startsWith("about:") || url.startsWith("javascript:") || url.startsWith("data:"));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mMainFrameError = false;
            if (mIndicator != null) {
                mIndicator.setVisibility(View.VISIBLE);
            }
            mTarget.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mIndicator != null) {
                mIndicator.setVisibility(View.GONE);
            }
            if (!mMainFrameError) {
                mUIController.onShowMainFrame();
            }
            mTarget.onPageFinished(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            mTarget.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            mTarget.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mMainFrameError = true;
            mUIController.onMainFrameError(view, errorCode, description, failingUrl);
            mTarget.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame() && !mMainFrameError) {
                mMainFrameError = true;
                mUIController.onMainFrameError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
            mTarget.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            mTarget.onReceivedSslError(view, handler, error);
        }
    }
}
