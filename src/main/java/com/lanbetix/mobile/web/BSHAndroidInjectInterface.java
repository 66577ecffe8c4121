package com.lanbetix.mobile.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lanbetix.mobile.BSHConfig;

/**
 * The "bsh" JavaScript bridge of the web page. Each call is handed to the shop proxy with the
 * page; the proxy runs it only for pages of the app's own domain ({@link #verifyWebDomain}).
 */
public class BSHAndroidInjectInterface {

    private final WebActivity mWebActivity;
    private final BSHAndroidShopProxy mShopProxy = new BSHAndroidShopProxy();

    public BSHAndroidInjectInterface(WebActivity webActivity) {
        mWebActivity = webActivity;
    }

    /**
     * True when the page's address is on the app's server (the page host or the project domain
     * of the server setting).
     */
    public static boolean verifyWebDomain(WebActivity webActivity) {
        if (webActivity == null || TextUtils.isEmpty(webActivity.web_url)) {
            return false;
        }
        String host = Uri.parse(webActivity.web_url).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(BSHConfig.getPageHost()).getHost())
                || host.equalsIgnoreCase(Uri.parse(BSHConfig.getProjectDomain()).getHost()));
    }

    /** {"title": "..."}: sets the page title. */
    @JavascriptInterface
    public void executeUpdateTitleName(String param) {
        mShopProxy.executeUpdateTitleName(param, mWebActivity);
    }

    /** Reports whether notifications are on through the page's setBSHNoticePermission. */
    @JavascriptInterface
    public void getBSHNoticePermission(String isRequest) {
        mShopProxy.getBSHNoticePermission(mWebActivity, isRequest);
    }

    /** Asks the user to switch notifications on. */
    @JavascriptInterface
    public void bshOpenNoticePermission() {
        mShopProxy.bshOpenNoticePermission(mWebActivity);
    }

    @JavascriptInterface
    public void getBShopUserInfo(boolean isRequest) {
        mShopProxy.getBShopUserInfo(mWebActivity, isRequest);
    }

    /** Opens the native page the shop page names. */
    @JavascriptInterface
    public void bshShopRouteNativePage(String param) {
        mShopProxy.bshShopRouteNativePage(param, mWebActivity);
    }

    @JavascriptInterface
    public void bshShopOpenGoodsDetailPage(String param) {
        mShopProxy.bshShopOpenGoodsDetailPage(param, mWebActivity);
    }

    @JavascriptInterface
    public void bshAppShopWxShare(String param) {
        mShopProxy.bshAppShopWxShare(param, mWebActivity);
    }

    @JavascriptInterface
    public void bshExpDialog(String param) {
        mShopProxy.bshExpDialog(param, mWebActivity);
    }
}
