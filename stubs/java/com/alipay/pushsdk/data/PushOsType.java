// Stand-in for the mPaaS Push SDK (com.alipay.pushsdk.data.PushOsType), a plain stand-in: vendor channels.
package com.alipay.pushsdk.data;

public enum PushOsType {
    HUAWEI, XIAOMI, OPPO, VIVO
}
