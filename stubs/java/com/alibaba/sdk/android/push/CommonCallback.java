// Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push.CommonCallback), a plain stand-in: the
// answer to a CloudPushService request.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
