/*
 * Turns pass-through push messages from the door SDK into notifications, events and navigation.
 * Each message arrives as a serialized PushInfoData under the "PUSH_DATA" extra. onReceive
 * dispatches on its command. Authorization changes are debounced through a main-looper handler
 * that keeps only the latest message; handlePushData then posts a notification and chooses between
 * a background room refresh, a pick-room redirect, a dialog or a toast. Community notices and
 * other processed commands become notifications built by the nested runnables on the main thread:
 * notices share id 0, and other processed commands take increasing ids from a shared counter.
 */
package com.lanbetix.mobile.business.doordusdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.PushInfoData;
import com.lanbetix.mobile.NotificationChannelConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.dialog.DialogBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.component.xpush.XPush;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.events.AuthRoomChangeEvent;
import com.lanbetix.mobile.events.BshManagerChangeEvent;
import com.lanbetix.mobile.events.MqttNoticeEvent;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.SplashActivity;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.DeviceUtils;
import com.lanbetix.mobile.utils.JalneLixNotificationUtils;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.utils.UICommon;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：推送通知接收器(sdk)
 */
public class JalneLixSdkReceiver extends BroadcastReceiver {

    /**
     * Extra key holding the SDK's PushInfoData; an intent without it yields null and is ignored.
     */
    private final static String SDK_PUSH_DATA = "PUSH_DATA";


    @Override
    public void onReceive(Context context, Intent intent) {
        // sdk透传数据
        PushInfoData data = (PushInfoData) intent.getSerializableExtra(SDK_PUSH_DATA);
        if (data != null) {
            String cmd = data.getCmd();
            if (!TextUtils.isEmpty(cmd)) {
                LogUtils.d("PushInfoData","receiver:" + cmd);
                // These branches compare command names ignoring case, but "p_call_notice" below
                // must match exactly.
                if (cmd.equalsIgnoreCase("auth_expires")) {
                    if (UserBusiness.getInstance().isOnceLogin()) {
                        // Only the latest data is kept: each new auth_expires cancels the pending
                        // message and restarts the 300 ms delay. For example, pushes at 0, 100 and
                        // 200 ms lead to one handlePushData call near 500 ms, with the third
                        // push's data.
                        lastPushData = data;
                        getHandler().removeMessages(PUSH_DELAY_MESSAGE);
                        getHandler().sendEmptyMessageDelayed(PUSH_DELAY_MESSAGE, 300);
                    }
                } else if (cmd.equalsIgnoreCase("notice")) {
                    if (UserBusiness.getInstance().isOnceLogin()) {
                        AndroidSchedulers.mainThread().scheduleDirect(new PostNoticeEventRunnable(data));
                    }
                    // The screen is woken even without a login, though no notification is posted
                    // then.
                    DeviceUtils.wakeUpScreen(context);
                } else if(JalneLixNotificationUtils.isProcessCmd(cmd)) {
                    // 用户登录、未绑定推送Token，处理通知栏
                    if (UserBusiness.getInstance().isOnceLogin() && !XPush.instance().isBindPushToken()) {
                        // Posted only when no XPush token is bound, so this path shows these
                        // commands only while XPush is not in use; the runnable checks the binding
                        // again when it runs.
                        AndroidSchedulers.mainThread().scheduleDirect(new PostNCRunnable(data));
                    }
                } else if("p_call_notice".equals(cmd)) {
                    // Posted whether or not the user has logged in.
                    EventBus.getDefault().post(new BshManagerChangeEvent());
                }
            }
        }
    }

    private static final int PUSH_DELAY_MESSAGE = 1;
    /**
     * Debounce state is static, so it outlives the receiver instance that stored it and is read by
     * the shared handler.
     */
    static PushInfoData lastPushData;
    static Handler sHandler;

    /**
     * Created lazily on first use and bound to the main looper, so handlePushData runs on the main
     * thread.
     */
    static Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (lastPushData != null) {
                        handlePushData(lastPushData);
                        // Cleared after handling, so a message that finds nothing pending does
                        // nothing.
                        lastPushData = null;
                    }
                }
            };
        }
        return sHandler;
    }


    /**
     * Precondition: data.getData() must be non-null, since its type is read without a check. A
     * null type matches none of the branches below but still posts the notification.
     */
    private static void handlePushData(PushInfoData data) {
        //判断有没有显示房间列表，
        //1.如果显示，判断是那种类型的，如果没有在显示，不考虑
        //2.处理页面的时候统一
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        String type = data.getData().getType();

        AppManager appManager = BaseApplication.getAppManager();

        // Falls back to the top activity when no current one is recorded.
        final Activity currentActivity = appManager.getCurrentActivity() != null ?
                appManager.getCurrentActivity() :
                appManager.getTopActivity();
        // The notification and AuthRoomChangeEvent are scheduled for every handled message, before
        // any of the branching below.
        AndroidSchedulers.mainThread().scheduleDirect(new PostEventRunnable(data));

        if (currentActivity == null) {
            // With no activity in front, the room list is only refreshed in the background.
            roomService.updateRoomListOnBackground();
            return;
        }

        // On the pick screen, the screen is reopened with the new state instead of showing a
        // dialog.
        if (AppUtils.isPickAct(currentActivity)) {
            boolean isRoomDel = false;
            // Room ids are compared as strings, String.valueOf of the pushed id against
            // roomService.getRoomId(). Deleting some other room counts as not deleted here and
            // reopens the screen with 301.
            if ("Del".equalsIgnoreCase(type) && String.valueOf(data.getData()
                    .getRoom_id())
                    .equals(roomService.getRoomId())) {

                isRoomDel = true;
                roomService.setForcePick(isRoomDel);
            }

            ARouter.getInstance()
                    .build("/pick/room")
                    .withInt("intentType",
                             isRoomDel ? 300 :
                                     301)
                    .navigation();
        } else {
            // Elsewhere the list is flagged stale and refreshed at once; the user is then told
            // according to the type.
            roomService.setNeedUpdateRoomList(true);
            roomService.updateRoomListOnBackground();
            if (type != null && type.equalsIgnoreCase("Del")) {
                // Deleting the selected room forces a new pick and opens the deletion prompt;
                // deleting any other room only shows a toast.
                if (String.valueOf(data.getData().getRoom_id()).equals(roomService.getRoomId())) {
                    JalneLixRoom room = roomService.getRoom();
                    roomService.setForcePick(true);
                    DialogBusiness.showAuthDeleteDialog(room.roomFullName);
                } else {
                    UICommon.showShortToast(UICommon.TipType.info,
                            R.string.receiver_auth_delete_tips, 0);
                }
            } else if (type != null && type.equalsIgnoreCase("Add")) {

                // The dialog route is used only when the user has no authorized room yet;
                // otherwise a toast is enough.
                if (!roomService.isAuthRoom()) {
                    DialogBusiness.showGetNewAuthDialog();
                } else {
                    UICommon.showShortToast(UICommon.TipType.info, R.string.receiver_new_auth_tips,
                            0);
                }
            } else if (type != null && type.equalsIgnoreCase("Update")) {
                UICommon.showShortToast(UICommon.TipType.info, R.string.receiver_auth_update_tips,
                        0);
            }
        }
    }


    /**
     * Posts the authorization notification, then AuthRoomChangeEvent, from the main thread.
     */
    public static class PostEventRunnable implements Runnable {
        PushInfoData mPushInfoData;

        public PostEventRunnable(PushInfoData pushInfoData) {
            mPushInfoData = pushInfoData;
        }

        @Override
        public void run() {
            Context context = BaseApplication.getApplication();
            // Tapping launches the app's launcher activity through a PendingIntent with request
            // code 1.
            Notification notification = new NotificationCompat.Builder(context,
                    NotificationChannelConfig.getCommunityNoticeChannelId())
                    .setLargeIcon(
                            BitmapFactory.decodeResource(context.getResources(),
                                    R.mipmap.app_icon))
                    .setSmallIcon(R.mipmap.app_icon)
                    .setTicker(context.getString(R.string.app_name))
                    .setContentTitle(mPushInfoData.getTitle())
                    .setContentText(mPushInfoData.getContent())
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                    .setContentIntent(PendingIntent.getActivity(context, 1,
                            getStartAppByLauncher(context, context.getPackageName()),
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is also used by notice notifications, so either one replaces whichever is
            // shown.
            nm.notify(0, notification);
            EventBus.getDefault().post(new AuthRoomChangeEvent(true));
        }
    }


    /**
     * This starts at 2 and grows per posted notification, so these notifications stack instead of
     * replacing each other, and their tap actions stay apart from the request code 1 of notice
     * notifications.
     */
    static AtomicInteger sNCId = new AtomicInteger(2);
    /**
     * Acts both as a Runnable and as a BiConsumer: run posts the notification, and accept receives
     * the settings result that run requests while the circle-reply setting is still unknown.
     */
    public static class PostNCRunnable implements Runnable, BiConsumer<Boolean,Throwable> {
        PushInfoData mPushInfoData;

        public PostNCRunnable(PushInfoData pushInfoData) {
            mPushInfoData = pushInfoData;
        }

        @Override
        public void accept(Boolean isPostNC, Throwable thr) throws Exception {
            // On error nothing is stored or posted; the setting stays -1, so the next such push
            // asks again.
            if(thr == null) {
                // NC Settings default value is -1
                // 1: open 0: close
                if(JalneLixNotificationUtils.getOpenCircleReplyNC() == -1) {
                    // Stores the fetched value only while the setting is still unset.
                    JalneLixNotificationUtils.setOpenCircleReplyNC(isPostNC? 1:0);
                }
                if(JalneLixNotificationUtils.isOpenCircleReplyNC() && UserBusiness.getInstance()
                        .isOnceLogin()) {
                    // Re-enters run, which now finds a stored setting and goes on to post; login
                    // is checked again first because the request completes later.
                    run();
                }
            }
        }

        @Override
        public void run() {
            // Rechecked because the binding can change between scheduling and running.
            if (XPush.instance().isBindPushToken()) {
                return;
            }
            // Only circle-reply commands are gated by the setting; every other processed command
            // posts directly.
            if("p_circle_reply".equals(mPushInfoData.getCmd())) {
                if (JalneLixNotificationUtils.getOpenCircleReplyNC() == -1) {
                    RepositoryFactory.get().getSettingsRepository()
                            .getNCSettings()
                            .subscribe(this);
                    return;
                }
                // 社区消息分组
                // 未开启通知栏(P_CIRCLE_REPLY)
                if(!JalneLixNotificationUtils.isOpenCircleReplyNC()) {
                    return;
                }
            }
            Context context = BaseApplication.getApplication();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                    NotificationChannelConfig.getPushNewsChannelId());

            // A tap opens SplashActivity with cmd, title, content and the data as JSON in its
            // extras.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setPackage(context.getPackageName());
            intent.putExtra("cmd", mPushInfoData.getCmd());
            intent.putExtra("title", mPushInfoData.getTitle());
            intent.putExtra("content", mPushInfoData.getContent());
            intent.putExtra("data", GsonUtils.toJson(mPushInfoData.getData()));
            // getAndAdd returns the old value, so the first post uses 2 and the next 3. The same
            // number serves as notification id and PendingIntent request code, so each
            // notification keeps its own tap intent.
            int ncId = sNCId.getAndAdd(1);

            Notification notification = builder.setLargeIcon(
                    BitmapFactory.decodeResource(context.getResources(),R.mipmap.app_icon))
                    .setSmallIcon(R.mipmap.app_icon)
                    .setTicker(mPushInfoData.getTitle())
                    .setContentTitle(mPushInfoData.getTitle())
                    .setContentText(mPushInfoData.getContent())
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                    .setContentIntent(PendingIntent.getActivity(context, ncId,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(ncId, notification);
        }
    }

    /**
     * Posts the notice notification when XPush has no token, then posts MqttNoticeEvent unless the
     * notice has no text.
     */
    public static class PostNoticeEventRunnable implements Runnable {
        PushInfoData mPushInfoData;
        public PostNoticeEventRunnable(PushInfoData pushInfoData) {
            mPushInfoData = pushInfoData;
        }

        @Override
        public void run() {
            if (XPush.instance().isBindPushToken()) {
                // Xpush已绑定Token
            } else {
                Context context = BaseApplication.getApplication();
                String strContent;
                // Prefers the content inside data, falling back to the top-level content when data
                // is null or its content is empty.
                if(mPushInfoData.getData()!=null && !TextUtils.isEmpty(mPushInfoData.getData()
                        .getContent())) {
                    strContent = mPushInfoData.getData().getContent();
                } else {
                    strContent = mPushInfoData.getContent();
                }
                if(TextUtils.isEmpty(strContent)) {
                    // With no text at all, returns before the event too, so no MqttNoticeEvent is
                    // posted.
                    return;
                }
                strContent = strContent.trim();
                // Trimmed text is cut to its first 20 chars: a 25-char text shows chars 0 to 19,
                // while a 12-char text stays whole.
                strContent = strContent.length()>20? strContent.substring(0,20):strContent;

                Notification notification =
                        new NotificationCompat.Builder(context,NotificationChannelConfig
                                .getCommunityNoticeChannelId())
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                        R.mipmap.app_icon))
                                .setSmallIcon(R.mipmap.app_icon)
                                .setTicker(context.getString(R.string.app_name))
                                .setContentTitle(mPushInfoData.getTitle())
                                .setContentText(strContent)
                                .setWhen(System.currentTimeMillis())
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                                .setContentIntent(PendingIntent.getActivity(context, 1,
                                        getNoticeIntent(),
                                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                                .build();
                NotificationManager nm = (NotificationManager) context.getSystemService(Context
                        .NOTIFICATION_SERVICE);
                // Same id 0 as PostEventRunnable, so a newer notice replaces the shown one.
                nm.notify(0, notification);

                // A second wake, after the one in onReceive, once the notification is up.
                DeviceUtils.wakeUpScreen(context);
            }
            // 通知刷新公告数据
            EventBus.getDefault().post(new MqttNoticeEvent());
        }

        /**
         * Without data, a tap just launches the app. With data, it opens SplashActivity with the
         * same extras as processed-command notifications, plus FLAG_ACTIVITY_NEW_TASK.
         */
        private Intent getNoticeIntent() {
            Context context = BaseApplication.getApplication();
            if(mPushInfoData.getData() == null) {
                return getStartAppByLauncher(context, context.getPackageName());
            }

            Intent intent = new Intent(context,SplashActivity.class);
            intent.setPackage(context.getPackageName());

            intent.putExtra("cmd", mPushInfoData.getCmd());
            intent.putExtra("title", mPushInfoData.getTitle());
            intent.putExtra("content", mPushInfoData.getContent());
            intent.putExtra("data",GsonUtils.toJson(mPushInfoData.getData()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }


    /**
     * 获取启动该包名的意图
     */
    public static Intent getStartAppByLauncher(Context context, String pkgName) {
        // Resolves the package's launcher activity directly. Any exception, including
        // NoSuchElementException from an empty result list, falls through to
        // getLaunchIntentForPackage.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName,0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageInfo.packageName);
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(
                    resolveIntent, 0);

            // Only the first matching activity is used.
            ResolveInfo resolveInfo = resolveInfoList.iterator().next();
            if (resolveInfo != null) {
                String className = resolveInfo.activityInfo.name;
                String packName = resolveInfo.activityInfo.packageName;

                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Makes the tap act like a home-screen launch: the app starts in its own task, or
                // an existing task is brought forward and reset if needed.
                launchIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.setComponent(new ComponentName(packName, className));
                return launchIntent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception or a null first entry, and it can itself return null.
        return context.getPackageManager().getLaunchIntentForPackage(pkgName);
    }
}
