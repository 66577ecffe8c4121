/*
 * Receives Meizu push SDK callbacks and passes the useful ones on to the library. A successful
 * registration hands the push ID to XPushLibrary as a token labelled "meizu". Notification clicks
 * are routed through SystemPushNotificationClickHandler. Arrived notifications and pass-through
 * messages both call PushNotificationWake. Tag, alias and unregister results are only logged, and
 * switch status is ignored.
 */
package com.jalnelix.xpush.impl.meizu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalnelix.xpush.PushNotificationWake;
import com.jalnelix.xpush.SystemPushNotificationClickHandler;
import com.jalnelix.xpush.XPushLibrary;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeiZuPushReceiver extends MzPushMessageReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Adds nothing to the SDK base class's handling of the intent.
        super.onReceive(context, intent);

    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationDeleted(context, mzPushMessage);
    }

    // 返回注册结果，主要是token的信息
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.i("MeiZuPushReceiver", "onRegisterStatus " + registerStatus);
        String pushId = registerStatus.getPushId();
        // Only a trimmed code of exactly "200" counts as success and stores the token. Any other
        // code is logged above and then dropped.
        if ("200".equals(registerStatus.getCode().trim())){
            //获取token
            XPushLibrary.instance().addToken(pushId, "meizu");
            Log.e("MeiZuPushReceiver", "获得token成功");
        }
    }

    //注销后会在此接口中收到处理结果
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.i("MeiZuPushReceiver", "onUnRegisterStatus" + unRegisterStatus.toString());
    }

    // 订阅或取消订阅tags的处理结果
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.i("MeiZuPushReceiver", "onSubTagsStatus " + subTagsStatus);
    }

    //订阅或取消订阅alias的处理结果
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.i("MeiZuPushReceiver", "onSubAliasStatus " + subAliasStatus);
    }

    //接收服务器推送的通知消息，用户点击后触发该回调
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        // Locking on the handler's class object makes the routing attempt and the flag update one
        // step for any other code that locks the same class.
        synchronized (SystemPushNotificationClickHandler.class) {
            // The message's self-defined content string is handed over as the routing payload. A
            // true result means a target page was opened.
            if (SystemPushNotificationClickHandler.routerFromJsonString(context, mzPushMessage.getSelfDefineContentString())) {
                // Set only after routing succeeded, so an unknown payload leaves the flag
                // unchanged.
                SystemPushNotificationClickHandler.isSystemPushClicked = true;
                Log.e("MzPushReceiver", "onEvent: Meizu to Notice Page");
            } else {
                Log.e("MzPushReceiver", "onEvent: Meizu unknown");
            }
        }
    }

    //接收服务器推送的通知消息，消息到达客户端时触发该回调
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);

        //收到通知
        PushNotificationWake.notificationWake();
    }

    /**
     * Pass-through messages get the same wake call as arrived notifications. The message text
     * itself is not used here.
     */
    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        super.onMessage(context, message, platformExtra);
        //收到消息
        PushNotificationWake.notificationWake();
    }

    /**
     * Push switch status is ignored.
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

}
