/*
 * Keeps up to three WebViews for reuse. init preloads one on the application context. getWebView
 * takes a pooled WebView or makes a new one, points its MutableContextWrapper at the caller's
 * context and applies JavaScript, zoom, viewport, window and DOM storage settings. removeWebView
 * detaches and resets a WebView, switches it back to the application context and returns it to the
 * pool. The pool and its lock are static and shared by all callers, while the singleton instance
 * only exposes the get and remove methods.
 */
package com.lanbetix.mobile.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.util.Pools;

import com.lanbetix.mobile.base.BaseApplication;

public class WebViewPool {

  /**
   * Holds at most three; when it is full, release returns false and the WebView is not kept.
   * SimplePool is not thread-safe, so every acquire and release goes through lock.
   */
  private static Pools.SimplePool<WebView> webPools = new Pools.SimplePool<>(3);
  private static final byte[] lock = new byte[0];

  private static volatile WebViewPool instance = null;

  //单例模式
  public static WebViewPool getInstance() {
    // Double-checked locking: the volatile field makes sure a thread that skips the synchronized
    // block still sees a fully constructed instance.
    if (instance == null) {
      synchronized (WebViewPool.class) {
        if (instance == null) {
          instance = new WebViewPool();
        }
      }
    }
    return instance;
  }

  private WebViewPool() {
  }

  public static void init() {
    //预加载webView
    WebView webView = createWebView(BaseApplication.getApplication());
    synchronized (lock) {
      webPools.release(webView);
    }
  }

  private static WebView createWebView(Context context) {
    // Wrapping the context lets setWebViewContext swap the base context later without recreating
    // the WebView.
    return new WebView(new MutableContextWrapper(context));
  }

  public WebView getWebView(Context context) {

    WebView webView = null;
    synchronized (lock) {
      webView = webPools.acquire();
    }

    if (webView == null)
      webView = createWebView(context);
    else
      setWebViewContext(context, webView);

    //设置支持js
    webView.getSettings().setJavaScriptEnabled(true);
    //支持缩放
    webView.getSettings().setSupportZoom(false);
    //调整图片至适合webview的大小
    webView.getSettings().setUseWideViewPort(true);
    // 多窗口
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    //设置是否支持Dom Storage
    webView.getSettings().setDomStorageEnabled(true);

    return webView;
  }

  /**
   * 替换WebView所用MutableContextWrapper的base context
   */
  private void setWebViewContext(Context context, WebView webView) {
    // WebViews not created by this pool lack the wrapper and keep their original context
    // unchanged.
    if (webView != null && webView.getContext() instanceof MutableContextWrapper) {
      MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
      contextWrapper.setBaseContext(context);
    }
  }


  public void removeWebView(ViewGroup parentView, WebView webView) {
    if (parentView != null) {//从父布局中移除
      parentView.removeView(webView);
    }

    if (webView == null) {//如果是空的,则直接返回
      return;
    }

    //改用application的context
    setWebViewContext(BaseApplication.getApplication(), webView);

    // The old page is replaced with a blank one before loading stops, and clients and cache are
    // cleared, so the next user starts from an empty WebView.
    webView.loadUrl("about:blank");
    webView.stopLoading();
    webView.removeAllViews();
    webView.setWebChromeClient(null);
    webView.setWebViewClient(null);
    webView.clearCache(true);

    // getHandler can be null when the view is not attached, hence the check before removing queued
    // callbacks.
    if (webView.getHandler() != null) {
      webView.getHandler().removeCallbacksAndMessages(null);
    }

    webView.setTag(null);

    webView.clearHistory();
    webView.getSettings().setJavaScriptEnabled(true);
    //设置不用缓存
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    //支持缩放
    webView.getSettings().setSupportZoom(false);
    // 缩放至屏幕的大小
    webView.getSettings().setUseWideViewPort(true);
    // 多窗口
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
    webView.getSettings().setLoadWithOverviewMode(false);
    //设置UA信息
    webView.getSettings().setUserAgentString("android_client");
    //设置默认编码
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    //回收完毕放入缓存池
    synchronized (lock) {
      // Releasing a WebView already in the pool throws IllegalStateException, which is swallowed
      // here, so a duplicate remove has no further effect.
      try {
        webPools.release(webView);
      } catch (Exception e) {
      }

    }
  }
}
