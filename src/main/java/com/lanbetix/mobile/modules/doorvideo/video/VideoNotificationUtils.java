/*
 * Shows a full-screen incoming-call notification for a door call that arrived by push while the
 * app was not active, and later opens the call screen from the stored call data. Everything is
 * skipped at API level 27 (O_MR1) and below. checkStartCallActivitySuccess records the call's
 * transaction ID, status code and avatar URL in static fields. It also queues a 500 ms check on a
 * main-looper handler that posts the notification if the call screen still has not appeared.
 * markPushCallInvalid cancels that check, clears the fields and removes the notification.
 * resumeVideoCallEvent reuses the same handler, which exists whenever a call is tracked, because
 * the handler is created before the tag is set.
 */
package com.lanbetix.mobile.modules.doorvideo.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.sdk.JalneLixPhoneCallInfo;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.NotificationChannelConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.component.xpush.XPush;

import java.util.List;

/**
 * 通知相关功能
 */

public class VideoNotificationUtils {

    static final String TAG = "Bsh.DoorNotification";

    /**
     * Together with id 1127, this tag names the one call notification, so notify replaces it and
     * cancel removes it.
     */
    private static final String NOTIFICATION_TAG = "videoCall";

    /**
     * Created lazily on the main looper, and only once a call passes every check in
     * checkStartCallActivitySuccess.
     */
    private static Handler sHandler;

    /**
     * The queued timeout check. It is set to null when it runs or is cancelled, so at most one
     * check is pending.
     */
    private static Runnable sTimeoutRunnable;
    /**
     * Transaction ID of the tracked call. A non-null value is what hasNewVideoCall reports as a
     * pending call.
     */
    private static String currentCallTag;
    private static int sStatusCode;
    private static String sAvatarUrl;



    /**
     * Returns without scheduling when the API level is 27 or lower, the app is active, the state
     * is not PushInconnimg, or the call info or its transaction ID is null. Each accepted call
     * removes the earlier pending check, so only the newest call can post a notification.
     */
    static void checkStartCallActivitySuccess(int statusCode, String avatarUrl, DoorCallInfo doorCallInfo) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) return;
        if (BaseApplication.getAppManager().isActive()) return;
        if (statusCode != CallState.PushInconnimg.IntgerValue() || doorCallInfo == null || doorCallInfo.getTransactionID() == null)
            return;
        if (sHandler == null) sHandler = new Handler(Looper.getMainLooper());
        if (sTimeoutRunnable != null) {
            sHandler.removeCallbacks(sTimeoutRunnable);
        }
        currentCallTag = doorCallInfo.getTransactionID();
        sStatusCode = statusCode;
        sAvatarUrl = avatarUrl;
        // The lambda uses the call info, state and avatar captured from this invocation and
        // compares them with the current tag. If call A is queued and call B arrives 200 ms later,
        // A's check is removed, and even if it ran, tag B would not equal A. After
        // markPushCallInvalid the tag is null, so the check does nothing.
        sHandler.postDelayed(sTimeoutRunnable = () -> {
            sTimeoutRunnable = null; // 执行后移除
            if (AccessVideoCallActivity.sInstance != null) return;//已经显示界面
            if (currentCallTag == null || !currentCallTag.equals(doorCallInfo.getTransactionID()))
                return;
            if (XPush.instance().isBindPushToken()) return;
            Bundle bundle = new Bundle();
            bundle.putInt(KeyConstant.KEY_CALL_STATE, statusCode);
            bundle.putString(KeyConstant.KEY_AVATAR_URL, avatarUrl);
            sendNotificationFullScreen(BaseApplication.getApplication(),
                    "Door intercom call",
                    null,
                    bundle);
        }, 500);
    }

    /**
     * Cancels the pending check and clears the stored call, so hasNewVideoCall turns false and
     * startToCallUI starts nothing. It then removes any shown call notification.
     */
    static void markPushCallInvalid() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) return;
        if (sTimeoutRunnable != null && sHandler != null) {
            sHandler.removeCallbacks(sTimeoutRunnable);
            sTimeoutRunnable = null;
        }
        currentCallTag = null;
        sStatusCode = 0;
        sAvatarUrl = null;
        clearAllNotification(BaseApplication.getApplication());
    }

    static boolean hasNewVideoCall() { return currentCallTag != null; }

    private static NotificationManager manager;

    /**
     * The manager from the first context passed in is cached and reused for every later context.
     */
    private static NotificationManager getNotificationManagerManager(Context context) {
        if (null == manager) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    // 发送通知，全屏来电
    static void sendNotificationFullScreen(Context context, String title, String content, Bundle bundle) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            clearAllNotification(context);       //发送前先清除已有的来电通知
            Notification notification = getChannelNotificationQ(context, title, content, bundle);
            // Uses the same tag and id that clearAllNotification cancels.
            getNotificationManagerManager(context).notify(NOTIFICATION_TAG, 1127, notification);
        }
    }

    private static void clearAllNotification(Context context) {
        getNotificationManagerManager(context).cancel(NOTIFICATION_TAG, 1127);
    }

    /**
     * Android Q版本通知栏 适配
     */
    private static Notification getChannelNotificationQ(Context context, String title, String content, Bundle bundle) {
        String channelId = NotificationChannelConfig.getDoorCallChannelId();//自定义一个渠道id
        Intent intent = getVideoIntent(context, bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent slot.
        // FLAG_IMMUTABLE states the mutability that newer Android versions require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same intent serves as the tap action and the full-screen intent. The ring sound is
        // read from the raw resource of the package name that BSHConfig returns. Ongoing keeps the
        // notification from being swiped away, and auto-cancel removes it when tapped.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(title)//标题 微信、QQ等类似页面显示的发送人
                .setContentText(content)//内容 微信、QQ等类似页面显示的内容
                .setSound(Uri.parse("android.resource://" + BSHConfig.getPackageName() + "/raw/ring"))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)//设置全屏通知来电
                .build();
    }

    /**
     * Returns this app's launcher intent. The call screen itself is opened later by startToCallUI
     * from the static fields.
     */
    private static Intent getVideoIntent(Context context, Bundle bundle) {
        return getStartAppByLauncher(context, context.getPackageName());
    }


    /**
     * Finds the package's first launcher activity and builds an explicit MAIN/LAUNCHER intent with
     * NEW_TASK and RESET_TASK_IF_NEEDED, which brings the app up as a launcher tap would. If the
     * lookup throws, it falls back to getLaunchIntentForPackage.
     */
    private static Intent getStartAppByLauncher(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
            // With no launcher activity the list is empty, and next() throws
            // NoSuchElementException, which the catch below handles.
            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String activityPackage = ri.activityInfo.packageName;
                String activityName = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ComponentName cn = new ComponentName(activityPackage, activityName);
                intent.setComponent(cn);
                return intent;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }


    /**
     * sHandler is non-null here, because the tag is only ever set after the handler is created.
     */
    static void resumeVideoCallEvent(Context context) {
        if (!hasNewVideoCall()) return;
        Log.i(TAG, "有一个新的来电 推送");
        sHandler.postDelayed(() -> startToCallUI(context), 100);
    }

    private static void startToCallUI(Context context) {
        DoorCallInfo doorCallInfo = JalneLixPhoneCallInfo.getInstance().getDoorCallInfo();
        // Opens the call screen only when every condition holds: a call is tracked, the SDK's
        // current call has the same transaction ID, no call screen exists yet, and a user has
        // logged in.
        if (hasNewVideoCall() && doorCallInfo != null && doorCallInfo.getTransactionID() != null && doorCallInfo.getTransactionID().equals(currentCallTag) && AccessVideoCallActivity.sInstance == null && UserBusiness.getInstance().isOnceLogin()) {
            Intent intent = new Intent(context, AccessVideoCallActivity.class);
            intent.putExtra(KeyConstant.KEY_CALL_STATE, sStatusCode);
            intent.putExtra(KeyConstant.KEY_AVATAR_URL, sAvatarUrl);
            context.startActivity(intent);
        }
    }

}
