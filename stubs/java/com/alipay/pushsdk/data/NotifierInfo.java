// Stand-in for the mPaaS Push SDK (com.alipay.pushsdk.data.NotifierInfo), a plain stand-in: a notification made from
// a vendor's payload text.
package com.alipay.pushsdk.data;

public class NotifierInfo {
    private final String mPayload;

    private NotifierInfo(String payload) {
        mPayload = payload;
    }

    public static NotifierInfo create(String payload) {
        return new NotifierInfo(payload);
    }

    @Override
    public String toString() {
        return "NotifierInfo{" + mPayload + "}";
    }
}
