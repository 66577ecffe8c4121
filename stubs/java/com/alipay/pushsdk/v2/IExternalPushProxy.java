// Stand-in for the mPaaS Push SDK (com.alipay.pushsdk.v2.IExternalPushProxy), a plain stand-in: a vendor channel the
// SDK drives.
package com.alipay.pushsdk.v2;

import android.content.Intent;

import com.alipay.pushsdk.RegisterInfo;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;

public interface IExternalPushProxy {
    void init();

    void init(RegisterInfo info);

    NotifierInfo processMessage(Intent intent);

    PushOsType getType();
}
