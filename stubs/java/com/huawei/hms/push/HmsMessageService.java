// Stand-in for Huawei HMS Push (com.huawei.hms.push.HmsMessageService), a plain stand-in: the service HMS would call
// with new tokens and messages; nothing calls it here unless a test does.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
