// Stand-in for the Meizu Push SDK (com.meizu.cloud.pushsdk.platform.message.RegisterStatus), a plain stand-in: the
// host's answer to a register request ("200" = registered, with the push id).
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private final String mCode;
    private final String mPushId;

    public RegisterStatus(String code, String pushId) {
        mCode = code;
        mPushId = pushId;
    }

    public String getCode() {
        return mCode;
    }

    public String getPushId() {
        return mPushId;
    }

    @Override
    public String toString() {
        return "RegisterStatus{code=" + mCode + ", pushId=" + mPushId + "}";
    }
}
