/*
 * Registers three notification channels in one call: community notices, door calls with a custom
 * ring and vibration, and push news. An app cannot change a channel's sound settings once the
 * channel exists. So the door-call channel is deleted and recreated once, whenever the version
 * stored in ShareUtils is below DOOR_CALL_NC_VERSION. The channel ids come from the static
 * getters, so the code that posts notifications and this setup share the same strings.
 */
package com.lanbetix.mobile;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.lanbetix.mobile.data.ShareUtils;

public class NotificationChannelConfig {
    static void initBshNotificationChannel(Context context) {
        // Channels exist only from Android 8.0 (API 26). Earlier versions return without touching
        // ShareUtils.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //8.0新特性
        // 社区公告，初始化就是默认需要开启 IMPORTANCE_HIGH
        NotificationChannel mNewChannel = new NotificationChannel(
                getCommunityNoticeChannelId(),
                context.getString(com.lanbetix.mobile.base.R.string.notify_service_community),
                NotificationManager.IMPORTANCE_HIGH);
        mNewChannel.setDescription(context.getString(com.lanbetix.mobile.base.R.string.notify_service_community));
        mNewChannel.setShowBadge(false);
        mNewChannel.enableLights(true);
        // Creating a channel whose id already exists keeps the user's settings and only updates
        // the name and description, so repeating this on each start does not reset user choices.
        notificationManager.createNotificationChannel(mNewChannel);

        // 门禁呼叫：本地版本号低时删除旧渠道，重置默认响铃、震动
        int ncDoorVerLocal = ShareUtils.get().getInt(KEY_NC_DOOR_VIDEO_VERSION, 0);
        // A first run reads the default 0, so any existing door-call channel is removed. Once
        // version 1 is stored, later calls skip this block. Raising DOOR_CALL_NC_VERSION forces
        // one more reset on the next call.
        if (ncDoorVerLocal < DOOR_CALL_NC_VERSION) {
            // 本地版本号低
            NotificationChannel old = notificationManager.getNotificationChannel(getDoorCallChannelId());
            if (old != null) {
                Log.i("Bsh.NotifyConfig", "old != null, remove");
                notificationManager.deleteNotificationChannel(getDoorCallChannelId());
            }
            ShareUtils.get().put(KEY_NC_DOOR_VIDEO_VERSION, DOOR_CALL_NC_VERSION);
        }
        // The channel is recreated after the possible delete, so the new sound, usage and
        // vibration take effect.
        NotificationChannel mDoorCallChannel = new NotificationChannel(
                getDoorCallChannelId(),
                context.getString(com.lanbetix.mobile.base.R.string.notify_door_call),
                NotificationManager.IMPORTANCE_HIGH);
        mDoorCallChannel.setDescription(context.getString(com.lanbetix.mobile.base.R.string.notify_door_call));
        mDoorCallChannel.setShowBadge(false);
        Log.d("Bsh.NotifyConfig", "Call sound: " +
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                BSHConfig.getPackageName() + "/raw/ring");
        // 8.0 使用系统提醒
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Built the same way as the string logged above, so the sound resolves to raw/ring inside
        // this package.
        mDoorCallChannel.setSound(
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        BSHConfig.getPackageName() + "/raw/ring"),
                attributes);
        mDoorCallChannel.enableVibration(true);
        notificationManager.createNotificationChannel(mDoorCallChannel);

        // push dynamic
        NotificationChannel mPushDynamicChannelId = new NotificationChannel(
                getPushNewsChannelId(),
                "Push notifications",
                NotificationManager.IMPORTANCE_HIGH);
        mPushDynamicChannelId.setDescription("Push notifications");
        mPushDynamicChannelId.setShowBadge(false);
        mPushDynamicChannelId.enableLights(false);
        notificationManager.createNotificationChannel(mPushDynamicChannelId);
    }

    /**
     * 社区公告
     */
    public static String getCommunityNoticeChannelId() {
        return "CommunityNotice";
    }

    private static final String KEY_NC_DOOR_VIDEO_VERSION = "bshNC_door_call_ver";
    /**
     * Stored under KEY_NC_DOOR_VIDEO_VERSION, and compared in initBshNotificationChannel to decide
     * whether the door-call channel is rebuilt.
     */
    private static final int DOOR_CALL_NC_VERSION = 1;

    public static String getDoorCallChannelId() {
        return "DoorCall";
    }

    public static String getPushNewsChannelId() {
        return "pushDynamicNC";
    }


}
