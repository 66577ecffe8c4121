// Stand-in for the mPaaS Push SDK (com.alipay.pushsdk.data.MPPushMsg), a plain stand-in: a pushed message.
package com.alipay.pushsdk.data;

public class MPPushMsg {
    private final String mTitle;
    private final String mContent;

    public MPPushMsg(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    @Override
    public String toString() {
        return "MPPushMsg{title=" + mTitle + ", content=" + mContent + "}";
    }
}
