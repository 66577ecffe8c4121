// Stand-in for the Meizu Push SDK (com.meizu.cloud.pushsdk.handler.MzPushMessage), a plain stand-in: a notification
// with the app's own content string.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private final String mSelfDefineContentString;

    public MzPushMessage(String selfDefineContentString) {
        mSelfDefineContentString = selfDefineContentString;
    }

    public String getSelfDefineContentString() {
        return mSelfDefineContentString;
    }
}
