/*
 * Starts and stops vivo push on vivo ROMs. startPush builds a config that agrees to the privacy
 * statement, initializes the client, and turns push on. Only when that returns code 0 does it
 * query the registration ID, and it reports a non-empty ID as a "vivo" token. stopPush turns push
 * off when the client supports it.
 */
package com.jalnelix.xpush.impl.vivo;

import android.text.TextUtils;
import android.util.Log;

import com.jalnelix.xpush.XPushLibrary;
import com.jalnelix.xpush.impl.AbsDevicePushConfig;
import com.lanbetix.mobile.utils.RomUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

public class VivoPushConfig extends AbsDevicePushConfig {
    final static String TAG = "XPush.Vivo";

    @Override
    public boolean isSupport() {
        return RomUtils.isVivo();
    }

    @Override
    public void startPush() {
        PushConfig config = new PushConfig.Builder()
                .agreePrivacyStatement(true)
                .build();
        PushClient pushClient = PushClient.getInstance(mContext);
        // The client's own support check gates start and stop independently of isSupport.
        if (pushClient.isSupport()) {
            Log.d(TAG, "startXPushService: VIVO手机推送服务启动");
            try {
                pushClient.initialize(config);
            } catch (VivoPushException vivoPushException) {
                // An initialization failure is rethrown unchecked, so startPush passes it to its
                // caller and push is never turned on.
                throw new RuntimeException(vivoPushException);
            }
            // code is captured by the inner listener and only logged in debug mode inside
            // onSuccess, where it is always 0.
            pushClient.turnOnPush(code -> {
                if (code == 0) {
                    // 开启推送服务成功
                    PushClient.getInstance(mContext).getRegId(new IPushQueryActionListener() {
                        @Override
                        public void onSuccess(String regId) {
                            if (XPushLibrary.isDebug()) {
                                Log.i(TAG, String.format("onStateChanged: VIVO  regId[%s] code[%d]", regId, code));
                            }

                            if (!TextUtils.isEmpty(regId)) {
                                addToken(regId, "vivo");
                            }
                        }

                        @Override
                        public void onFail(Integer errorCode) {
                        }
                    });
                }
            });

        } else {
            Log.d(TAG, "startXPushService: 该vivo手机不支持消息推送服务");
        }
    }

    @Override
    public void stopPush() {
        PushClient pushClient = PushClient.getInstance(mContext);
        if (pushClient.isSupport()) {
            pushClient.turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    Log.d(TAG, "停止vivo推送---》》");
                }
            });
        } else {
            Log.d(TAG, "vivo不支持推送服务");
        }
    }

}
