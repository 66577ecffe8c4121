// Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push.CloudPushService), a plain stand-in: the
// push host's requests (registering the device, binding it to an account); see noonesdk.PushServiceFactory.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
