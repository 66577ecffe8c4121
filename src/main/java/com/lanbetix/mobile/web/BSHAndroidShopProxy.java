/*
 * Serves requests from a shop web page hosted in WebActivity and answers by calling JavaScript
 * functions on that page through notifyData. Most handlers go through executeAfterCheckDomain,
 * which rejects a null activity or a user who is not logged in, then checks the page's domain on
 * the UI thread before running the handler. Two lifecycle observers defer work to the activity's
 * next ON_RESUME: one sends a refresh signal after navigation, the other reports notification
 * permission again after a visit to system settings. The share path turns inline base64, or an
 * image that Glide downloads to a file, into bytes for shareWx.
 */
package com.lanbetix.mobile.web;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.router.SchemeRouterDispatcher;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.widget.dialog.PromptDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BSHAndroidShopProxy {
    private static final String TAG = "BShopObject";
    private static final String DEFAULT_H5_PAGE = "http://api.shop.example:3001/static/h5/share.html";
    /**
     * These prefixes are stripped before base64 decoding. The first prefix the string starts with
     * wins, and a string with no prefix is decoded whole.
     */
    private static final String[] HEAD_URL_ARRAY = new String[]{"data:image/png;base64,", "data:image/jpeg;base64,", "data:image/jpg;base64,"};
    /**
     * Both observers are created lazily, one per proxy. The notice observer clears this field once
     * it fires; the refresh observer stays registered.
     */
    private NoticeLifecycleObserver mNoticeLifecycleObserver;
    private RefreshLifecycleObserverImpl mRefreshLifecycleObserver;
    /**
     * 记录刷新session的请求次数
     */
    private volatile AtomicInteger mRequestRefreshNewSessionIdCount = new AtomicInteger();


    /**
     * The observer is registered only on the first call and is bound to that first activity; later
     * calls just raise the flag. If the activity is already resumed, addObserver replays ON_RESUME
     * at once, but needRefresh is still false then, so the signal waits for a real resume.
     */
    private void refreshWeb(WebActivity webActivity) {
        if (mRefreshLifecycleObserver == null) {
            mRefreshLifecycleObserver = new RefreshLifecycleObserverImpl();
            webActivity.getLifecycle().addObserver(mRefreshLifecycleObserver);
            mRefreshLifecycleObserver.mWebActivity = webActivity;
        }
        mRefreshLifecycleObserver.needRefresh = true;
    }

    void executeUpdateTitleName(String param, WebActivity webActivity) {
        executeAfterCheckDomain(webActivity, new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = GsonUtils.toJSON(param);
                String titleName = GsonUtils.getString(jsonObject, "title");
                webActivity.setTitleName(titleName);
            }
        });
    }

    //  获取消息开通状态
    void getBSHNoticePermission(WebActivity webActivity, String isRequest) {
        // Sends {"permission":"1" or "0","type":isRequest} to the page's setBSHNoticePermission.
        // For example, enabled notifications with isRequest "1" give
        // {"permission":"1","type":"1"}.
        executeAfterCheckDomain(webActivity, new Runnable() {
            @Override
            public void run() {
                JsonObject result = new JsonObject();
                boolean notificationEnabled = PermissionUtil.isNotificationEnabled(webActivity.getApplication());
                result.addProperty("permission", notificationEnabled ? "1" : "0");
                result.addProperty("type", isRequest);
                notifyData(webActivity, "setBSHNoticePermission", result.toString());
            }
        });
    }

    // 拉起通知权限弹窗
    void bshOpenNoticePermission(WebActivity webActivity) {
        executeAfterCheckDomain(webActivity, new Runnable() {
            @Override
            public void run() {
                // When notifications are already on, the dialog is skipped and the status is
                // reported at once with type "1".
                boolean notificationEnabled = PermissionUtil.isNotificationEnabled(webActivity.getApplication());
                if (!notificationEnabled) {
                    showNotificationPermission(webActivity);
                } else {
                    getBSHNoticePermission(webActivity, "1");
                }
            }
        });
    }

    /**
     * 弹出打开通知权限对话框
     */
    void showNotificationPermission(WebActivity context) {
        // Closing the dialog any way other than the positive button reports the current status
        // through onDismiss.
        PromptDialog promptDialog = new PromptDialog(context);
        promptDialog.setDialogTitle(R.string.notify_permission_title);
        promptDialog.setContent("Turn this on to get daily check-in reminders");
        promptDialog.setPositiveButton(R.string.common_agree, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                // The dismiss listener is removed before dismissing so that the status, still off
                // at this point, is not reported now. The resume observer reports it once the user
                // comes back from settings.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                refreshNoticeStatusObserver(context);
                Intent intent = new Intent();
                // Both branches open this app's details screen in system settings. Only API 19
                // adds the default category and parses the URI from a string; other versions add
                // FLAG_ACTIVITY_NEW_TASK and use Uri.fromParts.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                }
                // If nothing resolves the first intent, a second one built the non-KitKat way is
                // started without a further check.
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    context.startActivity(intent);
                } else {
                    Intent backupIntent = new Intent();
                    backupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    backupIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    backupIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(backupIntent);
                }

            }
        });
        promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getBSHNoticePermission(context, "1");
            }
        });
        promptDialog.setNegativeButton(R.string.cancel, null);
        promptDialog.show();
    }

    /**
     * At most one observer is registered at a time. Setting the activity only after addObserver
     * matters: on an already-resumed activity, addObserver replays ON_RESUME at once, and the
     * still-null webActivity makes that replay do nothing, so the check runs on the next real
     * resume.
     */
    private void refreshNoticeStatusObserver(WebActivity context) {
        if (mNoticeLifecycleObserver == null) {
            mNoticeLifecycleObserver = new NoticeLifecycleObserver();
            context.getLifecycle().addObserver(mNoticeLifecycleObserver);
            mNoticeLifecycleObserver.webActivity = context;
        }
    }


    /**
     * The null and login checks run on the calling thread. Domain verification and the handler run
     * later on the UI thread, so the handler may touch views. A failed check drops the request
     * with only a log line, and the page gets no reply.
     */
    private void executeAfterCheckDomain(WebActivity context, Runnable runnable) {
        if (context == null || !UserBusiness.getInstance().isOnceLogin()) {
            Log.i(TAG, " BShop - executeAfterCheckDomain: invalid request");
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!verifyBSHWebDomain(context)) {
                    Log.e(TAG, "verify caller error");
                    return;
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    void getBShopUserInfo(WebActivity context, boolean isRequest) {
        System.currentTimeMillis();
        // Nothing is returned or sent to the page; this method only logs.
        if (context != null && UserBusiness.getInstance().isOnceLogin()) {
            if (isRequest) {
                // getAndAdd returns the count before the increment, so the first logged value is
                // 0.
                Log.d(TAG, "refresh session : " + mRequestRefreshNewSessionIdCount.getAndAdd(1));
            }
        } else {
            Log.i(TAG, "getBShopUserInfo: invalid request " + isRequest);
        }
    }

    /**
     * 通知web的接口数据
     */
    private void notifyData(WebActivity context, String method, String data) {
        Log.d(TAG, "notifyData ==>> " + method);
        // A null or finishing activity drops the message silently. Otherwise the JavaScript
        // function named by method is called with data as its argument through AgentWeb's
        // quickCallJs.
        if (context != null && !context.isFinishing()) {
            context.mAgentWeb.getJsAccessEntrace().quickCallJs(method, data);
        }
    }

    /**
     * shop路由原生页面
     */
    public void bshShopRouteNativePage(String param, WebActivity webActivity) {
        executeAfterCheckDomain(webActivity, new Runnable() {
            @Override
            public void run() {
                // An empty url ends the request before finish is honored.
                JSONObject jsonObject = GsonUtils.toJSON(param);
                String url = GsonUtils.getString(jsonObject, "url");
                String finish = GsonUtils.getString(jsonObject, "finish");
                GsonUtils.getString(jsonObject, "tag");
                String task = GsonUtils.getString(jsonObject, "task");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                switch (url) {
                    case "http://bshBrandSelectionPage":
                        break;
                    case "http://bshMustBuyRecommendPage":
                    case "http://bshDailyHotMoneyPage":
                    case "http://bshTaskCenterPage":
                    case "http://bshHotEventsPage":
                    case "http://bshMaterialCirclePage":
                        refreshWeb(webActivity);
                        break;
                    default:
                        if ("1".equals(task)) {
                            refreshWeb(webActivity);
                        }
                        SchemeRouterDispatcher.getInstance().dispatchUrl(webActivity, url, true,false ,null);
                        break;
                }
                // A finish value of "1" closes the web activity after whichever case ran,
                // including the brand-selection case.
                if ("1".equals(finish)) {
                    webActivity.finish();
                }

            }
        });
    }


    public void bshShopOpenGoodsDetailPage(String param, WebActivity webActivity) {
        executeAfterCheckDomain(webActivity, new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = GsonUtils.toJSON(param);
                String type = GsonUtils.getString(jsonObject, "type");
                String goodsId = GsonUtils.getString(jsonObject, "goodsId");
                // The request ends without effect when either key is missing or empty.
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(goodsId)) {
                    return;
                }

                // A non-numeric type makes parseInt throw NumberFormatException here; such a request is dropped.
                try {
                    Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "bshShopOpenGoodsDetailPage: invalid type");
                    return;
                }
            }
        });
    }

    /**
     * The class is non-static so it can call the outer notifyData. needRefresh is one-shot: a
     * resume while it is set sends {"refresh":"1"} to setBSHRefreshData and clears it, so several
     * refreshWeb calls before one resume produce a single message.
     */
    private class RefreshLifecycleObserverImpl implements LifecycleObserver {
        private WebActivity mWebActivity;
        private boolean needRefresh;

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void connectListener() {
            if (needRefresh) {
                JsonObject result = new JsonObject();
                result.addProperty("refresh", "1");
                notifyData(mWebActivity, "setBSHRefreshData", result.toString());
                needRefresh = false;
            }
        }
    }

    /**
     * Fires once. On the first resume that sees an activity, it reports the permission with type
     * "1", unregisters itself and clears the outer field so refreshNoticeStatusObserver can
     * register a new one.
     */
    private class NoticeLifecycleObserver implements LifecycleObserver {
        WebActivity webActivity;

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void connectListener() {
            if (webActivity != null) {
                getBSHNoticePermission(webActivity, "1");
                webActivity.getLifecycle().removeObserver(this);
                mNoticeLifecycleObserver = null;
            }
        }
    }

    /**
     * 微信分享接口
     */
    void bshAppShopWxShare(String param, WebActivity webActivity) {
        // The same gate as executeAfterCheckDomain, written out inline.
        if (webActivity == null || !UserBusiness.getInstance().isOnceLogin()) {
            Log.i(TAG, "bshAppShopWxShare: invalid request");
            return;
        }

        webActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!verifyBSHWebDomain(webActivity)) {
                    Log.e(TAG, "verify caller error");
                    return;
                }

                JSONObject jsonObject = GsonUtils.toJSON(param);
                String shareType = GsonUtils.getString(jsonObject, "shareType");
                String shareScene = GsonUtils.getString(jsonObject, "shareScene");
                String title = GsonUtils.getString(jsonObject, "title");
                String miniProgramPath = GsonUtils.getString(jsonObject, "miniProgramPath");
                String imageUrl = GsonUtils.getString(jsonObject, "imageUrl");
                String imageBase64 = GsonUtils.getString(jsonObject, "imageBase64");
                String webUrl = GsonUtils.getString(jsonObject, "webUrl");
                String desc = GsonUtils.getString(jsonObject, "desc");
                GsonUtils.getString(jsonObject, "tag");

                // The activity may have finished between posting this block and running it, so the
                // block stops before any image work starts.
                if (webActivity.isFinishing() || webActivity.isDestroyed()) {
                    return;
                }
                // Image sources are tried in order: inline base64, then imageUrl, then no image.
                // When both base64 and imageUrl are set, the URL is ignored.
                if (imageBase64 != null && imageBase64.length() != 0) {
                    byte[] imageData = base64ToByteArray(imageBase64);
                    shareWx(shareType, shareScene, title, miniProgramPath, webUrl, desc, webActivity, imageData, null);
                    return;
                }

                if (!TextUtils.isEmpty(imageUrl)) {
                    loadImage(webActivity, imageUrl, shareType, shareScene, title, miniProgramPath, webUrl, desc);
                    return;
                }
                shareWx(shareType, shareScene, title, miniProgramPath, webUrl, desc, webActivity, null, null);
            }
        });
    }

    private void shareWx(String shareType, String shareScene, String title, String miniProgramPath, String webUrl, String desc, WebActivity webActivity, byte[] imageData, File file) {

        // A downloaded file is read into bytes only when no bytes were passed; a failed read
        // leaves imageData null. shareScene "circle" sets shareFriendCircle, and any other value
        // leaves it false.
        if (imageData == null && file != null) {
            imageData = readFileToByteArray(file);
        }
        boolean shareFriendCircle = "circle".equals(shareScene);
    }

    private byte[] readFileToByteArray(File file) {

        //创建输入流
        try (InputStream inputStream = new FileInputStream(file)) {
            //创建输出流
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            //创建缓冲区
            byte[] buffer = new byte[1024 * 4];
            // Reads in 4 KiB chunks until read returns -1; for example, a 10,000-byte file takes
            // reads of 4096, 4096 and 1808 bytes. try-with-resources closes the input stream on
            // every path.
            int n = 0;
            //每次读取数据到buffer中，读到流末尾时返回-1
            while ((n = inputStream.read(buffer)) != -1) {
                //将buffer中数据写入到输出流中
                outputStream.write(buffer, 0, n);
            }
            //返回读取到的数据
            return outputStream.toByteArray();

        } catch (Exception e) {
            // Any failure, including a missing file, gives null instead of throwing.
            return null;

        }
    }

    private void loadImage(WebActivity webActivity, String imageUrl, String shareType, String shareScene, String title, String miniProgramPath, String webUrl, String desc) {
        // asFile downloads the image to a file, and preload fetches it with no view target. On
        // failure an error hint is shown and nothing is shared; on success the file goes to
        // shareWx. Returning false from both callbacks leaves Glide's own handling in place.
        Glide.with(webActivity)
                .asFile()
                .load(imageUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                        TopHintManager.showErrorShort(webActivity, ExceptionHandler.handleErrorMessage(e).getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        shareWx(shareType, shareScene, title, miniProgramPath, webUrl, desc, webActivity, null, resource);
                        return false;
                    }
                })
                .preload();
    }

    private Bitmap byteArrayToBitmap(byte[] imageData) {
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    private byte[] base64ToByteArray(String data) {
        int offset = 0;
        byte[] bytes = data.getBytes();
        int length = bytes.length;
        for (String head : HEAD_URL_ARRAY) {
            // check head
            if (data.startsWith(head)) {
                // For example, "data:image/png;base64,AAAA" matches the first prefix, which is 22
                // characters long, so decoding starts at offset 22 with length 4.
                offset = head.length();
                length = data.length() - offset;
                break;
            }
        }

        return android.util.Base64.decode(bytes, offset, length, Base64.DEFAULT);
    }

    public boolean verifyBSHWebDomain(WebActivity webActivity) {
        return BSHAndroidInjectInterface.verifyWebDomain(webActivity);
    }

    /**
     * @param param: {
     *               "exp": "1,3,5,6,7"
     *               }
     */
    @JavascriptInterface
    public void bshExpDialog(String param, WebActivity webActivity) {
        // Only an empty exp is rejected before the UI thread. After that, the block checks the
        // domain and logs when the check fails; it takes no other action and sends no reply.
        String exp = GsonUtils.getString(GsonUtils.toJSON(param), "exp");
        if (android.text.TextUtils.isEmpty(exp)) {
            Log.e(TAG, "bshExpDialog: exp is empty");
            return;
        }
        webActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!verifyBSHWebDomain(webActivity)) {
                    Log.e(TAG, "exp 上报");
                }
            }
        });
    }

    /**
     * A plain holder with public fields and no behavior.
     */
    static class ShopUserInfo {
        /**
         * 返回码
         */
        public int code;


        /**
         * 返回码对应的错误提示
         */
        public String msg;

        /**
         * 用户id
         */
        public String userId;

        /**
         * 用户的头像
         */
        public String portraitUrl;

        /**
         * 用户的等级
         */
        public String userLevel;

        /**
         * 用户的昵称
         */
        public String nickName;

        public String shopSessionId;


    }
}
