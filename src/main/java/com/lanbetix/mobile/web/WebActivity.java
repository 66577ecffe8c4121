/*
 * Shows a web page in an AgentWeb-managed WebView and adds native controls around it: a top bar
 * with share and close buttons, JavaScript bridges, download and file-chooser handling, an in-app
 * image viewer, and privacy consent buttons. initData first reads its arguments through
 * initBundleArgs, from saved state if there is any and otherwise from the intent extras. It then
 * sets up the top bar, builds AgentWeb with custom settings, clients, a permission interceptor and
 * JS interfaces, and loads web_url. onSaveInstanceState writes the same keys that initBundleArgs
 * reads, so a recreated activity restores the same page and flags. Resume, pause and destroy are
 * passed on to AgentWeb. Back presses go first to the image viewer, then to the web history, and
 * only then close the activity.
 */
package com.lanbetix.mobile.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.LogUtils;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.just.agentweb.download.DownloadingService;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.XPGMobileApplication;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.glide.target.ImageWatcherTarget;
import com.lanbetix.mobile.component.glide.transform.MaximumTransformation;
import com.lanbetix.mobile.component.imagewatcher.ImageLoadingUIProvider;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.events.PackUpHeadEvent;
import com.lanbetix.mobile.services.life.IModuleLifecycleService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.BundleCompat;
import com.lanbetix.mobile.utils.DiskUtils;
import com.lanbetix.mobile.utils.InputMethodUtils;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.utils.NetWorkUtils;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.web.utils.WebLongPressSaveBitmapListener;
import com.lanbetix.mobile.web.widget.WebBTopBar;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import com.lanbetix.mobile.widget.dialog.WebShareDialog;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.net.IDN;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * ARouter binds this activity to the route path, so callers open it by path; the extras they
 * attach become the intent extras that getLayoutId and initBundleArgs read.
 */
@Route(path = "/web/commonPage")
public class WebActivity extends BaseActivity{

    /**
     * 首次加载的图片Url(见 BshWebViewClient.onLoadResource)
     */
    private String cacheFirstLoadImageUrl = null;
    /**
     * Created lazily by getWebUrlLoading on the first override check and reused for all later
     * checks, bound to the WebView passed that first time.
     */
    private WebUrlLoading mWebUrlLoading;

    /**
     * Filled from the "web_url" key; passed unchanged to go() for the first load, and used as the
     * share target and as the fallback URL in nativeShare.
     */
    String web_url;										//URL地址
    /**
     * When true, toSetting chooses LOAD_NO_CACHE whether or not the network is available.
     */
    boolean noCache; 									//缓存标记
    /**
     * Shown as the initial top bar title and used as the fallback share title; a JS setTitle call
     * changes only the bar, not this field.
     */
    String title_name;									//标题
    /**
     * Passed as the description when the share button opens the dialog directly.
     */
    String  share_desc;                                   	//分享简述
    /**
     * When true, the share button is hidden in initData and onShowMainFrame never shows it again.
     */
    boolean hideShareButton = false;//隐藏分享按钮

    /** 是否全屏；全屏情况下，标题栏透明 */
    boolean showFullScreen;

    /** 全屏时，标题是否透明 */
    boolean titleTransparentWithFullScreen = true;

    /**
     * When true, the share button stays hidden until the main frame is shown, and tapping it calls
     * the page's JS function bshAppApplyShareData instead of opening the share dialog.
     */
    boolean callJsShare;

    /**
     * When true, every onResume posts a PackUpHeadEvent on the default EventBus.
     */
    boolean isPackUpEvent;
    /**
     * Transparent 2x2 placeholder views with alpha 0, centered on the content root; both are
     * created together with the image watcher.
     */
    ImageView centerHolderIv;
    ImageView centerHolderIv2;
    /**
     * Null until createImageWatcher first runs; once it exists, onBackPressed lets it consume back
     * presses before the web history does.
     */
    ImageWatcher mImageWatcher;

    /**
     * Stays empty unless the "umeng_name" extra is non-empty; built by getUmengPath.
     */
    protected String umeng_activity_path = "";

    /**
     * AgentWeb attaches its WebView inside this container; onDestroy empties it before the rest of
     * teardown.
     */
    @BindView(R.id.fl_web_container)
    FrameLayout mWebContainer;
    /**
     * Null until initData finishes and again after onDestroy, which is why the lifecycle and
     * back-handling methods check it first.
     */
    AgentWeb mAgentWeb;
    /**
     * Preference key that is reset to 0 when the user confirms withdrawing consent in
     * onViewClicked.
     */
    static final String KEY_ACCEPT_NEW_AGREEMENT = "accept_agreement_version";

    /** 隐私保护指引提示框 */
    @BindView(R.id.privacy_revocation_content)
    LinearLayout mPrivacyRevocationContent;
    /** 人脸识别提示框 */
    @BindView(R.id.face_privacy_content)
    LinearLayout mFacePrivacyContent;
    /** 撤回小屏果服务 */
    @BindView(R.id.privacy_revocation_button)
    TextView mPrivacyRevocationButton;
    @BindView(R.id.face_privacy_agree)
    TextView mFacePrivacyAgree;
    @BindView(R.id.face_privacy_disagree)
    TextView mFacePrivacyDisagree;


    /**
     * Both flags only make their panels visible in initData; they are saved and restored with the
     * other arguments.
     */
    boolean isShowRevocation;
    boolean isShowFacePrivacy;

    /**
     * Passed as both listener arguments to DefaultDownloadImpl.create in setDownloader, so it
     * receives start, service binding, progress and result callbacks for each download.
     */
    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {

            LogUtils.i(TAG, "onStart:" + url);

            // Every download gets the same options: no resuming, a notification icon, a 6000 ms
            // connect timeout, a block time of 10*60*1000 = 600000 ms, a download timeout of
            // Long.MAX_VALUE (no practical limit), serial downloads, the default progress
            // indicator, opening the file when finished, and downloading on any network type.
            extra.setOpenBreakPointDownload(false) // 是否开启断点续传
                    .setIcon(R.drawable.ic_file_download_black_24dp) //下载通知的icon
                    .setConnectTimeOut(6000) //连接最大时长
                    .setBlockMaxTime(10 * 60 * 1000)
                    .setDownloadTimeOut(Long.MAX_VALUE) //下载最大时长
                    .setParallelDownload(false)
                    .setEnableIndicator(true) // 使用默认进度条
                    .addHeader("Cookie", "xx")
                    .setAutoOpen(true)// 下载完成自动打开
                    .setForceDownload(true);// 强制下载,不管网络网络类型

            // Returns false, so the download is not claimed here and AgentWeb's default handling
            // goes on with the options set above.
            return false;
        }

        @Override
        public void onBindService(String url, DownloadingService downloadingService) {
            // The superclass is called first so the adapter's default binding behaviour is kept;
            // this override only adds logging.
            super.onBindService(url, downloadingService);

            LogUtils.i(TAG, "onBindService:" + url + "  DownloadingService:" + downloadingService);
        }

        @Override
        public void onUnbindService(String url, DownloadingService downloadingService) {
            super.onUnbindService(url, downloadingService);

            LogUtils.i(TAG, "onUnbindService:" + url);
        }

        @Override
        public void onProgress(String url, long loaded, long length, long usedTime) {

            // Float.valueOf makes the division floating-point, so a partial download does not
            // truncate to 0. For example, loaded 512 of length 2048 gives 0.25 * 100 = 25, and the
            // int cast truncates 2047/2048 to 99.
            int mProgress = (int) ((loaded) / Float.valueOf(length) * 100);
            LogUtils.i(TAG, "onProgress:" + mProgress);

            super.onProgress(url, loaded, length, usedTime);
        }

        @Override
        public boolean onResult(String path, String url, Throwable e) {
            return false;
        }
    };

    /**
     * Runs before initData, so it reads the intent extra and the saved state directly instead of
     * showFullScreen. Either source being true selects the transparent layout: intent false with
     * saved true still gives web_activity_layout_transparent.
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        boolean fullScreen = IntentCompat.getBooleanExtra(getIntent(), "key_full_screen", false);
        if (!fullScreen && (savedInstanceState == null || !savedInstanceState.getBoolean("key_full_screen"))) {
            return R.layout.web_activity_layout;
        }
        return R.layout.web_activity_layout_transparent;
    }

    @Override
    public void postPageEvent(boolean onCreate) {
        // do nothing here
    }


    /**
     * Reads the same keys that onSaveInstanceState writes. A null bundle leaves the field defaults
     * in place: null strings, false flags, and titleTransparentWithFullScreen true.
     */
    private void initBundleArgs(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // May be null when the key is missing; nothing checks it before go() in initData.
        web_url = bundle.getString("web_url");
        Log.d(TAG, "webUrl: " + web_url);
        title_name = bundle.getString("title_name");
        noCache = BundleCompat.getBoolean(bundle, "no_cache", false);
        share_desc = bundle.getString("share_desc");
        hideShareButton = BundleCompat.getBoolean(bundle, "isnot_share", false);

        showFullScreen = BundleCompat.getBoolean(bundle, "key_full_screen", false);
        // The default of true matches the field initializer, so a missing key keeps the
        // full-screen title transparent.
        titleTransparentWithFullScreen = BundleCompat.getBoolean(bundle, "key_title_tran_with_full_screen", true);

        callJsShare = BundleCompat.getBoolean(bundle, "key_call_js_share", false);

        isPackUpEvent = BundleCompat.getBoolean(bundle, "isPackUpEvent", false);
        isShowRevocation = BundleCompat.getBoolean(bundle, "is_show_revocation", false);
        isShowFacePrivacy = BundleCompat.getBoolean(bundle, "is_show_face_privacy", false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent after recreation, because
        // onSaveInstanceState stored the values that were current at that time.
        if (savedInstanceState != null) {
            //异常
            initBundleArgs(savedInstanceState);
        } else {
            initBundleArgs(getIntent().getExtras());
        }

        // The initial title comes from the arguments; a page can replace it later through the JS
        // setTitle bridge.
        mTopBar.setTitle(title_name);
        // Clears the face privacy agreement each time the page initializes, so the stored value
        // becomes true only through the agree button of this instance.
        ShareUtils.get().put("is_agree_face_privacy", false);
        // The panels are only ever made visible here; when a flag is false, the layout's own
        // visibility is kept.
        if (isShowRevocation) {
            mPrivacyRevocationContent.setVisibility(View.VISIBLE);
        }
        if (isShowFacePrivacy) {
            mFacePrivacyContent.setVisibility(View.VISIBLE);
        }
        ((WebBTopBar) mTopBar).setDrawableToFilterWhite(showFullScreen, titleTransparentWithFullScreen);
        // uM统计

        getUmengPath();

        // Three outcomes: hidden for good when hideShareButton is set; icon set and visible when
        // sharing is direct; icon set but hidden when callJsShare is set, until onShowMainFrame
        // reveals it after a successful load.
        if (hideShareButton) {
            mTopBar.getRightTextView().setVisibility(View.GONE);
        } else {
            initTopRight();
            if (callJsShare) {
                mTopBar.getRightTextView().setVisibility(View.GONE);
            }
        }
        // Must run after mTopBar exists. The close button starts hidden, and
        // doUpdateVisitedHistory shows it once the WebView has history to go back to.
        initTopClose();

        //WebView视图显示
        AgentWeb.CommonBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.common_brand_color), 2)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    // Captured in bindAgentWebSupport so that setDownloader can read the
                    // permission interceptor; setDownloader depends on the bind call having
                    // happened first.
                    private AgentWeb agentWeb;

                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        this.agentWeb = agentWeb;
                    }

                    // Drops the listener AgentWeb passes in and installs DownloadListenerChecker
                    // around a DefaultDownloadImpl, so every download URL has its host checked
                    // before the download starts.
                    @Override
                    public WebListenerManager setDownloader(WebView webView, android.webkit.DownloadListener downloadListener) {
                        // 扩充下载链接判断
                        downloadListener = new DownloadListenerChecker(DefaultDownloadImpl.create((Activity) webView.getContext(),
                                        webView,
                                        mDownloadListenerAdapter,
                                        mDownloadListenerAdapter,
                                        this.agentWeb.getPermissionInterceptor()));

                        return super.setDownloader(webView, downloadListener);
                    }

                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {

                        // The superclass applies AgentWeb's default settings first; every setting
                        // after this line overrides those defaults.
                        IAgentWebSettings iAgentWebSettings = super.toSetting(webView);

                        WebSettings webSettings = webView.getSettings();

                        String userAgentString = webSettings.getUserAgentString();

                        // The marker is appended only when it is missing, so repeated calls on the
                        // same WebView never stack it; it is joined with no separator.
                        if (!userAgentString.contains("Cytebex-app")) {
                            webSettings.setUserAgentString(userAgentString + "Cytebex-app");
                        }

                        // JavaScript must stay enabled for the "android" and "bsh" interfaces
                        // added to the builder to be reachable from the page.
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setAllowFileAccess(true);
                        webView.requestFocusFromTouch();

                        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
                        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
                        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件

                        webSettings.setSavePassword(false); // 禁止WebView弹出密码保存提示
                        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

                        // The network state is checked once, when settings are applied. With
                        // noCache unset, an online device uses LOAD_DEFAULT and an offline one
                        // uses LOAD_CACHE_ELSE_NETWORK, so cached pages can still show; noCache
                        // forces LOAD_NO_CACHE in both cases.
                        if (NetWorkUtils.isNetWorkEnable(getApplication())) {
                            webSettings.setCacheMode(noCache ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据。
                        } else {
                            webSettings.setCacheMode(noCache ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);//没网，则从本地获取，即离线加载
                        }

                        webSettings.setDomStorageEnabled(true);// 开启DOM storage API 功能
                        webSettings.setDatabaseEnabled(true);//开启database storage API功能

                        // Web databases are stored in a "web" subdirectory of the path returned by
                        // DiskUtils.getCachePath.
                        webSettings.setDatabasePath(new File(DiskUtils.getCachePath(getApplicationContext()), "web").getAbsolutePath());

                        webSettings.setUseWideViewPort(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        }
                        webSettings.setGeolocationEnabled(true); //设置可以访问地理位置

                        // API 19 and later (both of the first two branches) get a hardware layer;
                        // older devices fall back to a software layer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        } else {
                            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }

                        // A text zoom of 100 keeps page text at the size the page sets, ignoring
                        // the system font scale.
                        webSettings.setTextZoom(100);
                        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
                        webSettings.setSupportMultipleWindows(false);  //support multiple windows
                        webSettings.setBlockNetworkImage(false);  // 关闭禁止从网络上加载图片
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        // SINGLE_COLUMN is used from KitKat on; earlier versions use NORMAL.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        } else {
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                        }
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setNeedInitialFocus(true);
                        webSettings.setDefaultTextEncodingName("utf-8");
                        webSettings.setDefaultFontSize(16);
                        webSettings.setMinimumFontSize(12);// 设置 WebView 支持的最小字体大小
                        return iAgentWebSettings;
                    }
                })
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(mAbsAgentWebUIController) //自定义UI
                .setMainFrameErrorView(R.layout.layout_webview_error_view, R.id.btn_reload) //参数1是错误显示的布局，参数2点击刷新控件ID

                //重写跳转方式，不让其直接跳转
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme

                .addJavascriptInterface("android", new LaiKeAndroidInjectInterface(this));

        // Added after the "android" interface; each name becomes a global object that page scripts
        // can call.
        builder.addJavascriptInterface("bsh", new BSHAndroidInjectInterface(this));
        // The only assignment of mAgentWeb apart from clearing it in onDestroy; the page starts
        // loading here.
        mAgentWeb = builder.createAgentWeb()
                .ready()
                .go(web_url);

        // Checks the network after the load starts; onReceivedError runs the same check again when
        // a load fails.
        AppUtils.checkNet(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each key below matches one that initBundleArgs reads, so a missing key here would reset
        // that value to its default after recreation.
        super.onSaveInstanceState(outState);

        outState.putString("web_url", web_url);
        outState.putString("title_name", title_name);
        outState.putString("share_desc", share_desc);
        outState.putBoolean("no_cache", noCache);
        outState.putBoolean("isnot_share", hideShareButton);
        outState.putBoolean("key_full_screen", showFullScreen);
        outState.putBoolean("key_title_tran_with_full_screen", titleTransparentWithFullScreen);
        outState.putBoolean("key_call_js_share", callJsShare);
        outState.putBoolean("isPackUpEvent", isPackUpEvent);
        outState.putBoolean("is_show_revocation", isShowRevocation);
        outState.putBoolean("is_show_face_privacy", isShowFacePrivacy);
    }

    /**
     * Reloads through AgentWeb's URL loader; this requires that initData has already assigned
     * mAgentWeb.
     */
    public void reload() {
        mAgentWeb.getUrlLoader().reload();
    }

    /**
     * umeng统计需要的路径
     */
    private void getUmengPath() {
        // For example, name "news" with id "12" gives "news12"; name "sale" with umeng_push_name
        // "p" and no id gives "salep"; an empty name leaves the path as "".
        String name = getIntent().getStringExtra("umeng_name");
        String id = getIntent().getStringExtra("umeng_id");

        if (!TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(id)) {
                id = "";
            }

            if (name.equals("sale")) {
                String type = getIntent().getStringExtra("umeng_push_name");
                umeng_activity_path = name + type + id;
            } else {
                umeng_activity_path = name + id;
            }
        }
    }

    /**
     * Guards against a missing top bar so callers can use it at any time.
     */
    public void setTitleName(String title) {
        if (mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);

        // The JS route skips the network check; the direct route checks the network before opening
        // the dialog and otherwise shows an error hint.
        if (callJsShare) {
            // 调用JS代码去获取分享需要的数据
            mAgentWeb.getJsAccessEntrace().quickCallJs("bshAppApplyShareData", "");
        } else {
            if (NetWorkUtils.isNetWorkEnable(this)) {
                startShareDiag();
            } else {
                TopHintManager.showErrorShort(this, R.string.common_net_un_enable);
            }
        }
    }

    private void initTopRight() {
        // The white icon is used in full screen, where the bar is over the page; the bounds are
        // set to the bitmap's pixel size.
        Bitmap bt = BitmapFactory.decodeResource(getResources(), showFullScreen ? R.mipmap.web_share_icon_white : R.mipmap.web_share_icon);
        Drawable share_icon = new BitmapDrawable(getResources(), bt);
        share_icon.setBounds(0, 0, bt.getWidth(), bt.getHeight());
        mTopBar.setRightIcon(share_icon);
    }

    private void initTopClose() {
        ((WebBTopBar) mTopBar).getCloseTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the whole activity, not just the current page, unlike the left button,
                // which goes back through the history.
                finish();
            }
        });

        updateTopClose(View.GONE);
    }

    private void updateTopClose(int visibility) {
        ((WebBTopBar) mTopBar).getCloseTextView().setVisibility(visibility);
    }

    /**
     * Keeps the share button in step with the main frame in JS-share mode: a main frame error
     * hides it, and a successful display shows it again unless hideShareButton forbids it.
     */
    AgentWebUIControllerImplBase mAbsAgentWebUIController = new AgentWebUIControllerImplBase() {

        @Override
        public void onMainFrameError(WebView view, int errorCode, final String description, String failingUrl) {
            super.onMainFrameError(view, errorCode, description, failingUrl);
            if (callJsShare) {
                mTopBar.getRightTextView().setVisibility(View.GONE);
            }
        }

        /**
         * 当加载完成之后的回调
         */
        @Override
        public void onShowMainFrame() {
            super.onShowMainFrame();

            if (callJsShare) {
                if (!hideShareButton) {
                    mTopBar.getRightTextView().setVisibility(View.VISIBLE);
                }
            }
        }
    };

    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        /**
         * @param url     当前 webpage 的url .
         * @param permissions  申请的权限
         * @param action    动作
         * @return  是否拦截url 的 资源(权限) 申请 . return true  target url  拒绝 permissions 申请.
         */
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            // Denies (returns true) only when a permission is missing and AndPermission reports it
            // as always denied. A missing permission that can still be requested returns false, so
            // the page's request goes ahead.
            if (!PermissionUtil.hasPermissions(WebActivity.this, permissions)) {
                if (AndPermission.hasAlwaysDeniedPermission(WebActivity.this, permissions)) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Field initializers run at construction, before onCreate, so the client exists when initData
     * passes it to the builder.
     */
    private WebViewClient mWebViewClient = new BshWebViewClient();

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        // Progress is ignored here; the page progress bar comes from useDefaultIndicator.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // Has no @Override: it matches the single-Uri chooser signature that WebViews older than
        // onShowFileChooser call by name.
        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {

            Log.i(TAG, "openFileChooser: " + acceptType);
            createAndOpenCommonFileChooser(uploadMsgs, acceptType);
        }

        private void createAndOpenCommonFileChooser(ValueCallback mUploadMsgs, String acceptType) {
            Activity activity = WebActivity.this;
            // A finishing activity answers the callback with null at once, so the page's pending
            // chooser request is released instead of left waiting.
            if (activity.isFinishing()) {
                mUploadMsgs.onReceiveValue(null);
                return;
            }

            // 创建文件选择器
            showFileChooserCompat(activity, mAgentWeb.getWebCreator().getWebView(), null, null, mPermissionInterceptor, mUploadMsgs, acceptType, null);
        }

        // Used on API 21 and later; the return value tells the WebView whether a chooser will
        // answer filePathCallback.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return openFileChooserAboveL(webView, filePathCallback, fileChooserParams);
        }


        private boolean openFileChooserAboveL(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            LogUtils.i(TAG, "fileChooserParams:" + fileChooserParams.getAcceptTypes() + "  getTitle:" + fileChooserParams.getTitle() +
                    " accept:" + Arrays.toString(fileChooserParams.getAcceptTypes()) + " length:" + fileChooserParams.getAcceptTypes().length + "  :" + fileChooserParams.isCaptureEnabled() + "  " + fileChooserParams.getFilenameHint()
                    + "  intent:" + fileChooserParams.createIntent().toString() + "   mode:" + fileChooserParams.getMode());
            Activity activity = WebActivity.this;
            // Returns false while finishing, so the WebView treats the request as not handled.
            if (activity.isFinishing()) {
                return false;
            }

            return showFileChooserCompat(activity, webView, filePathCallback, fileChooserParams, mPermissionInterceptor, null, null, null);
        }

        // Serves both chooser paths: only the non-null parts are put on the FileChooser builder.
        // It returns true once the chooser opens. If anything throws, it returns false on the
        // Uri[] path without calling that callback, while on the legacy path it answers uploadMsgs
        // with null and returns true.
        boolean showFileChooserCompat(final Activity activity, final WebView webView, ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams
                , PermissionInterceptor permissionInterceptor, final ValueCallback uploadMsgs, String acceptType, final Handler.Callback jsHandlerCallback) {

            try {

                FileChooser.Builder builder = FileChooser.newBuilder(activity, webView);

                if (null != filePathCallback) {
                    builder.setUriValueCallbacks(filePathCallback);
                }

                if (null != fileChooserParams) {
                    builder.setFileChooserParams(fileChooserParams);
                }

                if (null != uploadMsgs) {
                    builder.setUriValueCallback(uploadMsgs);
                }

                if (!TextUtils.isEmpty(acceptType)) {
                    builder.setAcceptType(acceptType);
                }

                if (null != jsHandlerCallback) {
                    builder.setJsChannelCallback(jsHandlerCallback);
                }

                // 调用权限拦截器
                builder.setPermissionInterceptor(permissionInterceptor);
                // The permission interceptor is set before build, so file access requests go
                // through the same always-denied check as page permission requests.
                builder.build().openFileChooser();
            } catch (Throwable ignore) {
                if (LogUtils.isDebug()) {
                    ignore.printStackTrace();
                }

                if (null != filePathCallback) {
                    LogUtils.i(TAG, "onReceiveValue empty");
                    return false;
                }

                if (null != uploadMsgs) {
                    uploadMsgs.onReceiveValue(null);
                }
            }
            return true;

        }
    };

    /**
     * Lazily creates the shared WebUrlLoading that both shouldOverrideUrlLoading variants fall
     * back to.
     */
    public WebUrlLoading getWebUrlLoading(WebView view) {
        if (mWebUrlLoading == null) {
            mWebUrlLoading = new WebUrlLoading(this, view);
        }
        return mWebUrlLoading;
    }

    /**
     * 调用分享代码
     */
    private void startShareDiag() {
        // Shares the page's own URL, title and description; the image and source arguments are
        // null.
        startShareDialog(web_url, title_name, share_desc, null, null, null, null);
    }

    /*
   分享弹框
     */
    void startShareDialog(String shareTargeturl, String shareTitle, String shareDesc, String shareImageurl, String mWebName, String mImgUrl, String mProUrl) {

        // Each dialog click checks the network, then the URL. Only share_type 4 copies
        // shareTargeturl and shows a hint; the other types do nothing further. Every path ends by
        // dismissing the dialog.
        WebShareDialog diag = new WebShareDialog(this);
        diag.setListener(new WebShareDialog.WebShareListener() {

            @Override
            public void onDialogClick(Dialog dialog, int share_type) {
                if (NetWorkUtils.isNetWorkEnable(WebActivity.this)) {
                    if (UrlVerify(shareTargeturl)) {
                        // 复制链接
                        if (share_type == 4) {
                            toCopy(WebActivity.this, shareTargeturl);
                            TopHintManager.showShort(WebActivity.this, R.string.common_reply_copy);
                        }
                    } else {
                        TopHintManager.showErrorShort(WebActivity.this, R.string.web_url_null);
                    }
                } else {
                    TopHintManager.showErrorShort(WebActivity.this, R.string.common_net_un_enable);
                }
                dialog.dismiss();
            }
        });
        diag.show();
    }

    /**
     * 分享链接校验
     *
     * @return 链接为空返回false
     */
    private boolean UrlVerify(String url) {
        // Only null and "" count as missing; a URL made of spaces, such as " ", passes.
        boolean flag = true;
        if (url == null || url.equals("")) {
            flag = false;
        }
        return flag;
    }

    /**
     * 复制链接地址
     *
     * @param text
     */
    private void toCopy(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label, so only the plain text is placed on the clipboard.
        clip.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAgentWeb != null) {
            // Passes resume on to the WebView through AgentWeb; the null check covers a resume
            // that comes before initData has built it.
            mAgentWeb.getWebLifeCycle().onResume();
        }

        if (isPackUpEvent) {
            EventBus.getDefault().post(new PackUpHeadEvent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its container before super.onDestroy and AgentWeb's destroy;
        // mAgentWeb is then set to null so later back or lifecycle calls see it as gone.
        if (mWebContainer != null) {
            mWebContainer.removeAllViews();
        }

        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }

        mAgentWeb = null;
    }

    /**
     * 点击左边title的按钮
     *
     * @param v
     */
    @Override
    public void onLeftClick(View v) {
        // The left bar button behaves exactly like the system back key, including the image viewer
        // and web history steps.
        onBackPressed();
    }


    /**
     * Left empty, so the base class's status bar styling is not applied here.
     */
    @Override
    public void setStatusBarStyle(int style) {
        // do nothing here
    }

    @Override
    public void onBackPressed() {
        // The order matters: an open image viewer takes back first, then duplicate history entries
        // are skipped, then AgentWeb goes back one page, and only with no history left does the
        // activity finish.
        if (mImageWatcher != null && mImageWatcher.handleBackPressed()) {
            return;
        }

        webStack();

        if (mAgentWeb != null && mAgentWeb.back()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Works on a snapshot copy of the history, so the indexes stay fixed during the loop. With
     * history [A, B, B, B] at index 3: entries 3 and 2 match, so goBack; 2 and 1 match, so goBack;
     * B and A differ, so stop. onBackPressed then goes back once more.
     */
    private void webStack() {
        if (mAgentWeb == null) {
            return;
        }

        WebView webView = mAgentWeb.getWebCreator().getWebView();
        WebBackForwardList list = webView.copyBackForwardList();

        int index = list.getCurrentIndex();
        String url;
        String preUrl;

        // 跳过历史中与当前页相同的连续记录
        while (index > 0) {
            url = list.getItemAtIndex(index).getUrl();
            index--;
            preUrl = list.getItemAtIndex(index).getUrl();

            // A null current URL ends the loop, just as a differing previous URL does.
            if (url != null && url.equals(preUrl)) {
                webView.goBack();
            } else {
                break;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        // Returns false to the base class's useEventBus hook; the PackUpHeadEvent post in onResume
        // goes straight to EventBus.getDefault.
        return false;
    }

    /**
     * Package-private so other classes in this package can reach the bar.
     */
    BTopBar getTopBar() {
        return mTopBar;
    }

    /**
     * Built on first use and reused after that. The two placeholders are added to the content root
     * before the watcher, so the watcher, added last, is drawn above them and covers the whole
     * screen.
     */
    public ImageWatcher createImageWatcher() {
        if (mImageWatcher == null) {
            mImageWatcher = new ImageWatcher(this);
            ViewGroup rootView = findViewById(android.R.id.content);

            centerHolderIv = createPlaceHolderImageView(rootView);
            centerHolderIv2 = createPlaceHolderImageView(rootView);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(mImageWatcher, lp);

            mImageWatcher.setLoader(new ImageWatcher.Loader() {
                @Override
                public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
                    // Glide decodes a bitmap, MaximumTransformation keeps the full size without
                    // cropping, and ImageWatcherTarget passes the result to the watcher's load
                    // callback.
                    GlideApp.with(WebActivity.this)
                            .asBitmap()
                            .load(uri)
                            .transform(new MaximumTransformation()) // 保存最大尺寸，不进行裁剪
                            .into(new ImageWatcherTarget(lc));
                }
            });

            // 长按保存图片
            mImageWatcher.setOnPictureLongPressListener(new WebLongPressSaveBitmapListener(WebActivity.this, mImageWatcher));
            // The loading indicator runs on the base class's baseHandler.
            mImageWatcher.setLoadingUIProvider(new ImageLoadingUIProvider(baseHandler));
            mImageWatcher.addOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                @Override
                public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int state) {

                }

                @Override
                public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {
                    // State 3 closes the soft keyboard and, from Lollipop on, sets
                    // SYSTEM_UI_FLAG_FULLSCREEN; state 4 switches to
                    // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; all other states change nothing.
                    if (state == 3) {
                        InputMethodUtils.closeSoftKeyboard(WebActivity.this);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    } else if (state == 4) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                }
            });
        }

        return mImageWatcher;
    }

    private ImageView createPlaceHolderImageView(ViewGroup rootView) {
        // A 2x2 pixel view centered on the root, with a transparent drawable and alpha 0, so it is
        // never visible.
        ImageView iv = new ImageView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(2, 2);
        lp.gravity = Gravity.CENTER;
        rootView.addView(iv, lp);

        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        iv.setImageDrawable(cd);
        iv.setAlpha(0F);
        return iv;
    }

    /**
     * 注入给 web 端调用的接口
     */
    static class LaiKeAndroidInjectInterface implements LifecycleObserver {

        /**
         * Cleared by onHostDestroy, so JS calls that arrive after the activity is destroyed find
         * null and do nothing.
         */
        WebActivity mWebActivity;

        public LaiKeAndroidInjectInterface(WebActivity webActivity) {
            mWebActivity = webActivity;
            mWebActivity.getLifecycle().addObserver(this);
        }

        /**
         * @param jsonStr "{
         *                "title": "标题",
         *                }"
         */
        @JavascriptInterface
        public void setTitle(String jsonStr) {
            // JavascriptInterface methods run on a WebView background thread, so the top bar
            // update is scheduled onto the main thread.
            final WebActivity activity = this.mWebActivity;

            Log.e("WebActivity", "setTitle: " + jsonStr + ", " + (activity != null));
            if (activity != null && !activity.isFinishing()) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> setRealTitle(jsonStr));
            }
        }

        void setRealTitle(String jsonStr) {
            final WebActivity activity = this.mWebActivity;
            // Checks again on the main thread, because the activity may have finished between
            // scheduling and running. For example, {"title":"Orders"} sets the title, while
            // {"title":""}, a missing key or malformed JSON leaves it unchanged.
            if (activity == null || activity.isFinishing() || activity.mTopBar == null) {
                return;
            }

            final JSONObject jsonObject = toJSON(jsonStr);
            String title = getString(jsonObject,"title");
            if (!TextUtils.isEmpty(title)) {
                activity.mTopBar.setTitle(title);
            }
        }

        @JavascriptInterface
        public void nativeShare(String jsonStr) {
            // Called from the page's JS thread; parsing happens here, and only the dialog is
            // posted to the main thread through baseHandler.
            final WebActivity mWebActivity = this.mWebActivity;
            Log.i("WebActivity", "nativeShare: " + jsonStr);

            if (mWebActivity != null) {
                final JSONObject jsonObject = toJSON(jsonStr);
                String img = getString(jsonObject,"img");
                final String title = getString(jsonObject,"title");
                final String content = getString(jsonObject,"content");
                final String url = getString(jsonObject,"url");

                final String finalImg = img != null && !img.startsWith("http://") && !img.startsWith("https://") ? "http:" + img : img;
                final String finalUrl = TextUtils.isEmpty(url) ? mWebActivity.web_url : url;
                final String finalTitle = TextUtils.isEmpty(title) ? mWebActivity.title_name : title;
                mWebActivity.baseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field again inside the Runnable, because onHostDestroy may
                        // have cleared it after the post.
                        final WebActivity activity = LaiKeAndroidInjectInterface.this.mWebActivity;
                        if (activity != null && !activity.isFinishing()) {
                            activity.startShareDialog(finalUrl, finalTitle, content, finalImg, "webShare", null, null);
                        }
                    }
                });
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onHostDestroy() {
            mWebActivity = null;
        }
    }

    /**
     * Inner class, so it can use the activity's fields and methods: updateTopClose,
     * cacheFirstLoadImageUrl and getWebUrlLoading.
     */
    private class BshWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 更新访问历史时，根据是否可以后退显示关闭按钮
         * @param view
         * @param url
         * @param isReload
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Each history update sets the close button's visibility from canGoBack: visible once
            // there is a page to go back to, hidden on the first page.
            super.doUpdateVisitedHistory(view, url, isReload);
            if (view.canGoBack()) {
                updateTopClose(View.VISIBLE);
            } else {
                updateTopClose(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Logs the legacy error callback and then checks the network state through
            // AppUtils.checkNet.
            Timber.tag(TAG).e("onReceivedError: errorCode[%d] des[%s] failUrl[%s]", errorCode, description, failingUrl);
            description.contains("ERR_UNKNOWN_URL_SCHEME");

            // 判断当前网络是否开启
            AppUtils.checkNet(WebActivity.this);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Asks the user how to handle an SSL error; the message and button labels are stored as
         * Unicode escapes. The positive button calls proceed and the negative button calls cancel,
         * and a dialog dismissed without a choice also cancels, so the handler always gets an
         * answer.
         */
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage("SSL\u8ba4\u8bc1\u5931\u8d25\uff0c\u662f\u5426\u7ee7\u7eed\u8bbf\u95ee\uff1f");
            builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    handler.cancel();
                }
            });
            dialog.show();

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

            // 记录第一张加载的图片的Url
            if (null == cacheFirstLoadImageUrl && !TextUtils.isEmpty(url)) {
                if (url.contains(".png") || url.contains(".jpg")) {
                    cacheFirstLoadImageUrl = url;
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Legacy variant. It first tries WebRouter.navigationOtherApp, then
            // WebRouter.isBshSpecialServiceUrl, and consumes the load when either returns true;
            // otherwise WebUrlLoading decides.
            Timber.tag(TAG).d("shouldOverrideUrlLoading: " + url);

            boolean consumeResult = false;

            try {
                consumeResult = WebRouter.navigationOtherApp(getApplication(), url);
                if (consumeResult) {
                    return true;
                }

                consumeResult = WebRouter.isBshSpecialServiceUrl(WebActivity.this, url, true);
                if (consumeResult) {
                    return true;
                }
            } catch (Exception e) {
                // If either router check throws, returning false lets the WebView load the URL
                // itself.
                return false;
            }

            return getWebUrlLoading(view).shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Request variant, for API 24 and later: the same chain as the legacy method, run on
            // the request's Uri, but with no try/catch around the router calls.
            Uri uri = request.getUrl();
            if (WebRouter.navigationOtherApp(getApplication(), uri)) {
                return true;
            }

            if (WebRouter.isBshSpecialServiceUrl(WebActivity.this, uri.toString(), true)) {
                return true;
            }

            return getWebUrlLoading(view).shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Returns null for an empty string or malformed JSON, and callers treat both the same as a
     * missing key.
     */
    private static JSONObject toJSON(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * String.valueOf turns any value into text, so {"title":5} gives "5" and a JSON null gives
     * "null"; a missing key or a null object gives Java null.
     */
    private static String getString(JSONObject jsonObject,String key){
        String value = null;
        if (jsonObject != null && key != null && jsonObject.has(key)) {
            try {
                value = String.valueOf(jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }



    /**
     * Wraps another DownloadListener and passes on only the downloads whose URL host passes IDN
     * conversion with STD3 rules.
     */
    private static class DownloadListenerChecker implements android.webkit.DownloadListener {

        private final android.webkit.DownloadListener mTarget;

        public DownloadListenerChecker(android.webkit.DownloadListener target) {
            this.mTarget = target;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                // Any exception from parsing or conversion drops the download without calling the
                // target. For example, a host label with an underscore such as "my_host" is
                // rejected under USE_STD3_ASCII_RULES.
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // 检测下载地址的主机名是否合法
                IDN.toASCII(host, IDN.USE_STD3_ASCII_RULES);
            } catch (Exception e) {
                Log.e("WebActivity", "onDownloadStart: 无法解析下载地址", e);
                return;
            }
            // A null target means every checked download is ignored.
            if (mTarget != null) {
                mTarget.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        }
    }

    /**
     * One handler for the three privacy buttons, dispatched by view id.
     */
    @OnClick({R.id.face_privacy_agree, R.id.face_privacy_disagree, R.id.privacy_revocation_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.face_privacy_agree:
                // Stores agreement and then finishes after a 300 ms delay on a new main-thread
                // Handler.
                ShareUtils.get().put("is_agree_face_privacy", true);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        WebActivity.this.finish();
                    }
                }, 300);
                break;
            case R.id.face_privacy_disagree:
                // Stores refusal and finishes right away.
                ShareUtils.get().put("is_agree_face_privacy", false);
                finish();
                break;
            case R.id.privacy_revocation_button:
                // 显示撤回协议确认dialog
                PromptDialog2 promptDialog2 = new PromptDialog2(this);
                //提示框的title
                promptDialog2.setTitle("Withdraw consent?");
                //提示框的内容
                promptDialog2.setContent("Withdrawing your consent will log you out of Lanbetix. Withdraw anyway?");
                //提示框的左按钮
                promptDialog2.setLeftButton("Cancel", null);
                // On confirm: reset the agreement key to 0, log the user out, show a loading
                // message and notify the logout service. After 2000 ms on the main thread it hides
                // the loading message, ends all tracked activities, opens the login route in a new
                // cleared task, and exits the app.
                promptDialog2.setRightButton("Confirm", new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog promptDialog, View view) {
                        //1.更新协议
                        ShareUtils.get().put(KEY_ACCEPT_NEW_AGREEMENT, 0);
                        //2.撤回用户协议，登出程序退出
                        UserBusiness.getInstance().outLogin();
                        //2.1 显示loading
                        showLoading(getString(R.string.mine_out_logining));
                        //2.2 通知登出
                        ARouter.getInstance().navigation(IModuleLifecycleService.class).notifyUserLogout();
                        // 延迟后跳回登录页面并退出
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                XPGMobileApplication.getAppManager().killAll();
                                ARouter.getInstance().build("/login/loginact")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation();
                                BaseApplication.getAppManager().appExit();
                            }
                        }, 2000, TimeUnit.MILLISECONDS);
                    }
                });
                promptDialog2.show();
                break;
        }
    }
}
