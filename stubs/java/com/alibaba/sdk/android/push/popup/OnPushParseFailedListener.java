// Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push.popup.OnPushParseFailedListener), a plain stand-in.
package com.alibaba.sdk.android.push.popup;

import android.content.Intent;

public interface OnPushParseFailedListener {
    void onNotPushData(Intent intent);

    void onParseFailed(Intent intent);
}
