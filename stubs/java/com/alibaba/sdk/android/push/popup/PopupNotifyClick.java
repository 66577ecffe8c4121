// Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push.popup.PopupNotifyClick), a plain stand-in: reads
// the notification that opened the pop-up activity from the intent extras "title", "summary" and "extParam" (a JSON
// object of strings). An intent without them is not push data; a bad extParam fails to parse; both go to the
// listener when it also implements OnPushParseFailedListener.
package com.alibaba.sdk.android.push.popup;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PopupNotifyClick {
    private final PopupNotifyClickListener mListener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        mListener = listener;
    }

    public void onCreate(Activity activity, Intent intent) {
        parse(intent);
    }

    public void onNewIntent(Intent intent) {
        parse(intent);
    }

    private void parse(Intent intent) {
        OnPushParseFailedListener failed = mListener instanceof OnPushParseFailedListener
                ? (OnPushParseFailedListener) mListener : null;
        if (intent == null || intent.getExtras() == null
                || (!intent.hasExtra("title") && !intent.hasExtra("summary"))) {
            if (failed != null) {
                failed.onNotPushData(intent);
            }
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        String extParam = intent.getStringExtra("extParam");
        if (extParam != null) {
            try {
                JSONObject json = new JSONObject(extParam);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extMap.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                if (failed != null) {
                    failed.onParseFailed(intent);
                }
                return;
            }
        }
        mListener.onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"), extMap);
    }
}
