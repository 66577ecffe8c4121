package com.lanbetix.mobile.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebUIController;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUtils;
import com.just.agentweb.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.List;

public class WebUrlLoading {

  private static final String TAG = "WebUrlLoading";
  /**
   * Held weakly so this helper does not keep the activity alive; every launch reads it again and
   * stops when it is null.
   */
  private WeakReference<Activity> mWeakReference = null;
  private WeakReference<AbsAgentWebUIController> mAgentWebUIController = null;
  private static final boolean HAS_ALIPAY_LIB = true;
  private WebView mWebView = null;
  /**
   * When false, every URL that is not http or https returns false and is left to the WebView.
   */
  private boolean webClientHelper = true;

  private boolean mIsInterceptUnkownUrl = false;

  /**
   * Selects how urlOpenWays reacts: ACTION_NONE asks the UI controller to show a prompt,
   * ACTION_LOOK_UP launches at once, and any other value declines.
   */
  private int mUrlHandleWays = ACTION_NONE;
  private static final int ACTION_NONE = 250;
  private static final int ACTION_LOOK_UP = 1001;


  private boolean routerOtherApp = false;

  public WebUrlLoading(Activity activity, WebView webView) {
    this.mWeakReference = new WeakReference<Activity>(activity);
    this.mAgentWebUIController = new WeakReference<AbsAgentWebUIController>(
        AgentWebUtils.getAgentWebUIControllerByWebView(webView)
    );
    this.mWebView = webView;
  }

  /**
   * The checks run in a fixed order, so the first match wins; for example "tel:123" is claimed by
   * handleCommonLink and returns true before any scheme-specific branch is tried.
   */
  public boolean shouldOverrideUrlLoading(WebView view, String url) {

    if (!url.startsWith("http://") && !url.startsWith("https://")) {

      if (!this.webClientHelper) {
        return false;
      }

      if (handleCommonLink(url)) {
        return true;
      }

      if (url.startsWith("intent://")) {
        // intent processing
        handleIntentUrl(url);
        return true;
      }

      if (url.startsWith("weixin://wap/pay?")) {
        // pay processing
        startActivity(url);
        return true;
      }

      // If lookup fails, for example when no app resolves the intent, the alipays URL falls
      // through to the routing and unknown-scheme checks instead of returning here.
      if (url.startsWith("alipays://")) {
        // alipay processing
        if (lookup(url)) {
          return true;
        }
      }

      // Counting matching activities first means the prompt or lookup is reached only when at
      // least one app can take the URL.
      if (this.routerOtherApp) {
        int numbers = queryActiviesNumber(url);
        if (numbers > 0) {
          if (urlOpenWays(url)) {
            LogUtils.i(TAG, "intercept OtherAppScheme");
            return true;
          }
        }
      }

      if (mIsInterceptUnkownUrl) {
        LogUtils.i(TAG, "intercept InterceptUnkownScheme : " + url);
        return true;
      } else {
        return false;
      }


    }

    // http and https URLs reach here; isAlipay returns false on every path, so these URLs are left
    // for the WebView to load.
    if (this.webClientHelper && HAS_ALIPAY_LIB && isAlipay(view, url)) {
      return true;
    }

    return false;
  }

  /**
   * With ACTION_NONE it returns true even when the controller has been collected and no prompt is
   * shown, so the URL is still intercepted.
   */
  private boolean urlOpenWays(String url) {
    switch (mUrlHandleWays) {
      case ACTION_NONE:
        if (this.mAgentWebUIController.get() != null) {
          AbsAgentWebUIController controller = this.mAgentWebUIController.get();
          controller.onOpenPagePrompt(mWebView, mWebView.getUrl(), getCallback(url));
        }
        return true;
      case ACTION_LOOK_UP:
        lookup(url);
        return true;
      default:
        return false;
    }


  }

  /**
   * Runs the same chain as the String overload, taking the URL from the request and adding log
   * lines; the two entry points stay consistent only if both are changed together.
   */
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

    String url = request.getUrl().toString();

    if (!url.startsWith("http://") && !url.startsWith("https://")) {

      if (!this.webClientHelper) {
        return false;
      }

      if (handleCommonLink(url))
        return true;

      if (url.startsWith("intent://")) {
        handleIntentUrl(url);// intent processing
        LogUtils.i(TAG, "intent url ");
        return true;
      }
      if (url.startsWith("weixin://wap/pay?")) {
        LogUtils.i(TAG, "lookup wechat to pay ~~");
        startActivity(url); // wechat processing
        return true;
      }

      if (url.startsWith("alipays://")) {
        if (lookup(url)) {
          LogUtils.i(TAG, "alipays url lookup alipay ~~ ");
          return true;
        }
      }

      if (this.routerOtherApp) {
        int numbers = queryActiviesNumber(url);
        if (numbers > 0) {
          if (urlOpenWays(url)) {
            LogUtils.i(TAG, "intercept url:" + url);
            return true;
          }
        }
      }

      if (mIsInterceptUnkownUrl) {
        LogUtils.i(TAG, "intercept mIsInterceptUnkownUrl :" + request.getUrl());
        return true;
      } else {
        return false;
      }
    }

    if (this.webClientHelper && HAS_ALIPAY_LIB && isAlipay(view, url)) {
      return true;
    }
    return false;
  }

  /**
   * Fires a plain ACTION_VIEW intent for the URL with no resolve check; any exception, such as no
   * matching app, is swallowed and printed only when LogUtils debug is on.
   */
  private void startActivity(String intentString) {
    try {
      if (this.mWeakReference.get() == null) {
        return;
      }
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(intentString));
      mWeakReference.get().startActivity(intent);
    } catch (Exception e) {
      if (LogUtils.isDebug()) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Returns how many activities accept the parsed intent after it is limited to browsable targets,
   * or 0 when the activity is gone or the string is not a valid intent URI.
   */
  private int queryActiviesNumber(String intentString) {
    try {
      if (this.mWeakReference.get() == null) {
        return 0;
      }
      Intent intent = Intent.parseUri(intentString, Intent.URI_INTENT_SCHEME);
      restrictToBrowsable(intent);
      PackageManager packageManager = this.mWeakReference.get().getPackageManager();
      List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      if (infos != null) {
        return infos.size();
      }
    } catch (URISyntaxException e) {
      if (LogUtils.isDebug()) {
        e.printStackTrace();
      }
    }
    return 0;
  }


  private void handleIntentUrl(String schemeString) {
    final String url = schemeString;
    try {
      if (!TextUtils.isEmpty(url)) {
        if (url.startsWith("intent://")) {
          lookup(url);
        }

      }
    } catch (Throwable e) {
      if (LogUtils.isDebug()) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Resolves before starting, so an unmatched intent returns false instead of throwing; a
   * collected activity returns true and the URL counts as handled, while any parse or launch error
   * returns false.
   */
  private boolean lookup(String url) {
    try {
      Activity activity = this.mWeakReference.get();
      if (activity == null) {
        return true;
      }
      PackageManager packageManager = activity.getPackageManager();
      Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
      restrictToBrowsable(intent);

      if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        activity.startActivity(intent);
        return true;
      }
    } catch (Throwable e) {
      if (LogUtils.isDebug()) {
        e.printStackTrace();
      }
      return false;
    }
    return false;
  }

  /**
   * Adding CATEGORY_BROWSABLE and clearing the component and selector means an intent URI from a
   * page can reach only activities declared browsable, never a specific named component.
   */
  private static void restrictToBrowsable(Intent intent) {
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setComponent(null);
    intent.setSelector(null);
  }

  private boolean isAlipay(final WebView view, String url) {

    try {
      final Activity activity = this.mWeakReference.get();
      return false;
    } catch (Throwable e) {
      if (AgentWebConfig.DEBUG) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Opens tel:, sms:, mailto: and geo: links with the system handler.
   */
  private boolean handleCommonLink(String url) {

    // Returns true once the prefix matches and the activity exists, even if no app handles the
    // link; geo links are accepted only in the geo:0,0?q= form.
    if (!url.startsWith("tel:") && !url.startsWith("sms:") && !url.startsWith("mailto:") && !url.startsWith("geo:0,0?q=")) {
      return false;
    }
    try {
      Activity activity = this.mWeakReference.get();
      if (activity == null) {
        return false;
      }
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      if (AgentWebConfig.DEBUG) {
        e.printStackTrace();
      }
    }
    return true;
  }

  private Handler.Callback mCallback;

  /**
   * The first callback is cached and reused, so it keeps the url captured at the first call; only
   * message what 1 triggers lookup, and every message is reported as handled.
   */
  private Handler.Callback getCallback(final String url) {

    if (mCallback != null)
      return mCallback;
    mCallback = new Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {
        switch (msg.what) {
          case 1:
            lookup(url);
            break;
        }
        return true;
      }
    };

    return mCallback;
  }
}
