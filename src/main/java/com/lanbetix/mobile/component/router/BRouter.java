package com.lanbetix.mobile.component.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.BaseAppConfig;
import com.lanbetix.mobile.common.Constant;
import com.lanbetix.mobile.web.WebActivity;

/**
 * One navigation, built step by step: a target given as a path or a URI, and the page's extras.
 * A native path ("/group/name", from any scheme) goes through ARouter; an http(s) address opens
 * the app's web page (or the native page it stands for); any other scheme goes to the app that
 * handles it.
 */
public class BRouter {

    private static final String KEY_WEB_URL = "web_url";
    private static final String KEY_SHARE_DESC = "share_desc";
    private static final String KEY_SPECIAL_TAG = "special_tag";

    private final Context mContext;
    private String mPath;
    private Uri mUri;
    private Bundle mExt;
    private String mTitle;
    private String mSpecialTag;
    private String mDescription;
    private boolean mNoARouter;
    private int mEnterAnim = -1;
    private int mExitAnim = -1;

    private BRouter(Context context) {
        mContext = context;
    }

    public static BRouter build(Context context) {
        return new BRouter(context);
    }

    /**
     * True when the path is no ARouter path: empty, or not of the form "/group/name".
     */
    public static boolean isNotNativeRouterPath(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            return true;
        }
        int groupEnd = path.indexOf('/', 1);
        return groupEnd <= 1 || groupEnd == path.length() - 1;
    }

    public BRouter setPath(String path) {
        mPath = path;
        return this;
    }

    public BRouter setUri(Uri uri) {
        mUri = uri;
        return this;
    }

    public BRouter setExt(Bundle ext) {
        mExt = ext;
        return this;
    }

    public BRouter setTitle(String title) {
        mTitle = title;
        return this;
    }

    public BRouter setSpecialTag(String specialTag) {
        mSpecialTag = specialTag;
        return this;
    }

    public BRouter setDescription(String description) {
        mDescription = description;
        return this;
    }

    /** For web pages: start the web activity with a plain intent instead of ARouter. */
    public BRouter setNoARouter(boolean noARouter) {
        mNoARouter = noARouter;
        return this;
    }

    /** Enter and exit animations; -1 keeps the default. */
    public BRouter setTransition(int enterAnim, int exitAnim) {
        mEnterAnim = enterAnim;
        mExitAnim = exitAnim;
        return this;
    }

    public void navigation() {
        Uri uri = mUri;
        if (uri == null && !TextUtils.isEmpty(mPath)) {
            uri = Uri.parse(mPath);
        }
        if (uri == null) {
            return;
        }
        Bundle extras = mExt != null ? mExt : new Bundle();
        if (mTitle != null) {
            extras.putString(WebRouter.KEY_TITLE_NAME, mTitle);
        }
        if (mDescription != null) {
            extras.putString(KEY_SHARE_DESC, mDescription);
        }
        if (mSpecialTag != null) {
            extras.putString(KEY_SPECIAL_TAG, mSpecialTag);
        }

        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            navigationWeb(uri.toString(), extras);
        } else if (!isNotNativeRouterPath(uri.getPath())) {
            Postcard postcard = scheme == null ? ARouter.getInstance().build(uri.getPath()) : ARouter.getInstance().build(uri);
            postcard.with(extras).withTransition(mEnterAnim, mExitAnim).navigation(mContext);
        } else {
            WebRouter.navigationOtherApp(mContext, uri);
        }
    }

    private void navigationWeb(String url, Bundle extras) {
        // Addresses that stand for a native page open that page.
        if (WebRouter.isBshSpecialServiceUrl(mContext, url, true)) {
            return;
        }
        extras.putString(KEY_WEB_URL, url);
        if (!mNoARouter) {
            ARouter.getInstance().build(Constant.ModuleRouter.PAGE_WEB)
                    .with(extras)
                    .withTransition(mEnterAnim, mExitAnim)
                    .navigation(mContext);
            return;
        }
        Context context = mContext != null ? mContext : BaseAppConfig.getApplication();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity && mEnterAnim != -1 && mExitAnim != -1) {
            ((Activity) context).overridePendingTransition(mEnterAnim, mExitAnim);
        }
    }
}
