// Stand-in for the mPaaS Push SDK (com.alipay.pushsdk.RegisterInfo), a plain stand-in: register options handed to an
// external push proxy.
package com.alipay.pushsdk;

public class RegisterInfo {
    private final boolean mAllowHmsUnsafeRegister;

    public RegisterInfo(boolean allowHmsUnsafeRegister) {
        mAllowHmsUnsafeRegister = allowHmsUnsafeRegister;
    }

    public boolean isAllowHmsUnsafeRegister() {
        return mAllowHmsUnsafeRegister;
    }
}
