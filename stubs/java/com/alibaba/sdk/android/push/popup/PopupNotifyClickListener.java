// Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push.popup.PopupNotifyClickListener), a plain stand-in.
package com.alibaba.sdk.android.push.popup;

import java.util.Map;

public interface PopupNotifyClickListener {
    void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
