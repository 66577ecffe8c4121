/*
 * Routes push-notification clicks to app screens. A static initializer, which runs when the class
 * is first loaded, registers two hooks. The first is an after-interceptor on the scheme dispatcher
 * that maps command strings to router paths and extras. The second is a click callback on the
 * system push handler that picks a context and calls routerToCommunityDetailOrSplash. That method
 * builds extras from the push data for "notice" and "p_web" and dispatches the command, which
 * comes back through the interceptor. When nothing handles the click, startApp launches the
 * launcher activity unless the app is active.
 */
package com.lanbetix.mobile.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.PushInfoContent;
import com.jalnelix.xpush.SystemPushNotificationClickHandler;
import com.jalnelix.xpush.interfaces.OnClickNotificationCallback;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.component.router.SchemeRouterDispatcher;
import com.lanbetix.mobile.component.router.WebRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class JalneLixNotificationUtils {

    final static boolean DEBUG = false;

    private static final String TAG = JalneLixNotificationUtils.class.getSimpleName();
    //通知
    private static final String CMD_NOTICE = "notice";
    //呼叫
    private static final String CMD_CALL = "makeCall";
    //圈子-帖子(纯文字)
    private static final String CMD_CIRCLE = "p_circle";
    //圈子-评论
    public static final String CMD_CIRCLE_REPLY = "p_circle_reply";
    //认证、邀请
    private static final String CMD_AUTH = "p_auth";
    //人脸授权
    private static final String CMD_FACE = "p_face";
    //消息
    private static final String CMD_MSG = "p_msg";
    //搬班管理
    private static final String CMD_BSH_MGR = "p_banban";
    //APP设置更新
    private static final String CMD_APP = "p_app";
    //web
    public static final String CMD_WEB = "p_web";
    //呼叫设置更新
    public static final String CMD_CALL_SETTING_CHANGE = "p_call_notice";

    //圈子回复通知开关状态：-1未设置，1开启
    private static byte openCircleReplyNC = -1;

    public static boolean isSystemPushClicked;

    /**
     * Only the value 1 counts as on; -1 (unset) and any other value count as off.
     */
    public static boolean isOpenCircleReplyNC() {
        return openCircleReplyNC == 1;
    }

    public static int getOpenCircleReplyNC() {
        return openCircleReplyNC;
    }

    /**
     * The cast narrows to byte, so values outside -128..127 wrap; for example, 257 becomes 1 and
     * reads as on.
     */
    public static void setOpenCircleReplyNC(int circleReplyNC) {
        JalneLixNotificationUtils.openCircleReplyNC = (byte) circleReplyNC;
    }

    /**
     * 是否属于处理范围命令
     *
     * @param cmd
     * @return
     */
    public static boolean isProcessCmd(String cmd) {
        // Null or empty commands are rejected before the switch, because switching on a null
        // String throws NullPointerException.
        if (android.text.TextUtils.isEmpty(cmd)) {
            return false;
        }
        // "makeCall" and "p_call_notice" are not in this list, so they return false.
        switch (cmd) {
            case CMD_BSH_MGR:
            case CMD_NOTICE:
            case CMD_CIRCLE:
            case CMD_AUTH:
            case CMD_FACE:
            case CMD_CIRCLE_REPLY:
            case CMD_APP:
            case CMD_MSG:
            case CMD_WEB:
                return true;
            default:
                return false;
        }
    }

    /**
     * 处理推送
     *
     * @param context
     * @param extras
     */
    public static boolean routerFromBundle(final Context context, final Bundle extras) {
        return SystemPushNotificationClickHandler.routerFromBundle(context, extras);
    }

    static {
        // The interceptor takes the command from request.toString(). For known commands it
        // rewrites request.uri to a router path and stores the possibly new extras on the chain
        // before continuing; unknown commands pass to chain.next untouched.
        SchemeRouterDispatcher.getInstance().addAfterInterceptor(new SchemeRouterDispatcher.IInterceptor() {
            @Override
            public boolean process(Context context, SchemeRouterDispatcher.Request request, SchemeRouterDispatcher.RouterChain chain) {
                String cmd = request.toString();
                Bundle bundle = chain.getExtras();
                boolean doDispatch = false;
                String path = null;
                switch (cmd) {
                    case CMD_CIRCLE:
                    case CMD_CIRCLE_REPLY://圈子相关通知处理
                        path = "/home/main/act";
                        // A fresh Bundle is created when the request carried no extras, so the put
                        // below never hits null.
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        // Both circle commands open the main screen with tabIndex 2, while "p_msg"
                        // uses 1.
                        bundle.putInt("tabIndex", 2);
                        doDispatch = true;
                        break;
                    case CMD_NOTICE://通知
                        doDispatch = true;
                        path = "/service/communitydetailact";
                        break;
                    case CMD_AUTH://认证、邀请
                        doDispatch = true;
                        path = "/selfauth/selfauthauthact";
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putBoolean("enterPage", true);//来自推送
                        break;
                    case CMD_FACE://人脸授权
                        doDispatch = true;
                        path = "/authManager/faceManager";
                        break;
                    case CMD_MSG:
                        doDispatch = true;
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putInt("tabIndex", 1);
                        path = "/home/main/act";
                        break;
                    case CMD_BSH_MGR:
                        doDispatch = true;
                        path = "/main/mineBshManager";
                        break;
                    case CMD_APP:
                        // "p_app" returns false at once and skips chain.next, so later
                        // interceptors never see it.
                        return false;
                    case CMD_WEB:
                        doDispatch = true;
                        path = "/web/commonPage";
                        // The default is the common web page, with web_url left in the extras.
                        // When WebRouter.isBshSpecialServiceUrl accepts that url, the url itself
                        // becomes the path. routerToCommunityDetailOrSplash fills web_url from the
                        // push field "webUrl".
                        if (bundle != null && bundle.containsKey("web_url")) {
                            String url = bundle.getString("web_url");

                            if (WebRouter.isBshSpecialServiceUrl(context, url, false)) {
                                path = url;
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (doDispatch) {
                    // The main screen is opened directly through ARouter with the bundle, and
                    // returning true ends the chain. Every other path is parsed into a Uri and
                    // passed down the chain.
                    if ("/home/main/act".equals(path)) {
                        ARouter.getInstance().build(path).with(bundle).navigation(context);
                        return true;
                    }
                    Uri uri = Uri.parse(path);
                    // setExtras must come before chain.next so that the next step sees the bundle
                    // created or filled above.
                    chain.setExtras(bundle);
                    request.uri = uri;
                    return chain.next();
                } else {
                    return chain.next();
                }
            }
        });

        // Null or empty commands return false, which reports the click as unhandled.
        SystemPushNotificationClickHandler.setOnClickNotificationCallback(new OnClickNotificationCallback() {
            @Override
            public boolean onClickNotification(Context context, String cmd, String data, String transactionID) {
                if (cmd != null && !cmd.isEmpty()) {
                    // A non-Activity context, such as the application, is swapped for the top
                    // activity when one exists. Otherwise the original context is kept.
                    if (!(context instanceof Activity)) {
                        Activity activity = BaseApplication.getAppManager().getTopActivity();
                        if (activity != null) {
                            context = activity;
                        }
                    }
                    return routerToCommunityDetailOrSplash(context, cmd, data, transactionID);
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Returns null for empty or malformed JSON, and getString then yields null for every key.
     */
    private static JSONObject toJSON(String data) {
        if (android.text.TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A null JSON object, a null key, a missing key or a value that cannot be read as a string all
     * give null instead of throwing.
     */
    private static String getString(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        String result = null;
        if (json.has(key)) {
            try {
                result = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 通知类通知跳转到详情页或者主界面
     *
     * @param context
     * @param cmd
     * @param data
     * @param transactionID
     * @return
     */
    private static boolean routerToCommunityDetailOrSplash(final Context context, String cmd, String data, String transactionID) {
        // Stays false in every branch that only calls startApp. So "makeCall", and "notice" when
        // isOnceLogin is false, report the click as unhandled.
        boolean isProcess = false;
        //当用户登录且命令为notice，跳转到详情，否则直接打开app
        if (CMD_NOTICE.equalsIgnoreCase(cmd)) { //通知
            // When isOnceLogin returns false, the app is only woken. Otherwise the data must parse
            // into PushInfoContent for the detail page to open.
            if (!UserBusiness.getInstance().isOnceLogin()) {
                startApp();
            } else {
                PushInfoContent infoContent = processData(data);
                if (infoContent != null) {
                    Bundle bundle = new Bundle();
                    //给详情页 通知id
                    bundle.putString("noticeId", String.valueOf(infoContent.getNotice_id()));
                    // The url dispatched is the command "notice" itself, which the interceptor
                    // maps to the community detail path and carries this noticeId bundle along.
                    isProcess = SchemeRouterDispatcher.getInstance().dispatchUrl(context, cmd, true, false, bundle);
                } else {
                    startApp();
                }
            }
        } else if (CMD_CALL.equalsIgnoreCase(cmd)) {
            startApp();
        } else if (!android.text.TextUtils.isEmpty(cmd)) {
            String url = cmd;
            Bundle bundle = null;
            boolean error = false;

            // Only "p_web" builds a bundle from the data: "webTitle" becomes title_name and
            // "webUrl" becomes web_url. A missing or empty webUrl sets error, so nothing is
            // dispatched or started and the result stays false.
            if (CMD_WEB.equals(cmd)) {
                bundle = new Bundle();
                JSONObject json = toJSON(data);
                String title = getString(json, "webTitle");
                String webUrl = getString(json, "webUrl");

                bundle.putString("title_name", title);
                if (android.text.TextUtils.isEmpty(webUrl)) {
                    error = true;
                } else {
                    bundle.putString("web_url", webUrl);
                }
            }

            if (!error) {
                // Commands other than "p_web" dispatch with a null bundle. When the dispatcher
                // reports the url as unhandled, the app is woken instead.
                isProcess = SchemeRouterDispatcher.getInstance().dispatchUrl(context, url, true, false, bundle);
                if (!isProcess) {
                    startApp();
                }
            }
        }

        return isProcess;
    }

    //当应用在后台时唤醒应用
    private static void startApp() {

        // Does nothing while the app manager reports the app as active, so a click in the
        // foreground does not relaunch it.
        if (BaseApplication.getAppManager().isActive()) return;

        Context context = BaseApplication.getApplication();
        // Uses the application context because this can run when no activity is at hand.
        Intent intent = getStartAppByLauncher(context, context.getPackageName());
        context.startActivity(intent);
    }

    public static Intent getStartAppByLauncher(Context context, String packageName) {
        try {
            // Looks up the package's MAIN/LAUNCHER activities and takes the first one. An empty
            // result makes iterator().next() throw NoSuchElementException, and a missing package
            // also throws; both land in the catch and fall back to getLaunchIntentForPackage.
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            ResolveInfo next = context.getPackageManager().queryIntentActivities(resolveIntent, 0).iterator().next();
            if (next != null) {
                String pkg = next.activityInfo.packageName;
                String cls = next.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK is needed because startApp launches from the application context.
                // RESET_TASK_IF_NEEDED asks the system to reset the task when it is brought
                // forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ComponentName cn = new ComponentName(pkg, cls);
                intent.setComponent(cn);
                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Empty data gives null without parsing, and a Gson failure is caught and also gives null. The
     * caller then falls back to startApp.
     */
    private static PushInfoContent processData(String data) {
        PushInfoContent infoContent = null;
        try {
            if (!android.text.TextUtils.isEmpty(data)) {
                infoContent = GsonUtils.fromJson(data, PushInfoContent.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoContent;
    }

}
