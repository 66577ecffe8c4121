/*
 * Short-lived activity that exists only to fetch an HMS push token. On creation it asks the shared
 * HmsPushProxy for a token and reports a non-empty one to the push SDK, tagged with the proxy's
 * type. It closes itself on both success and failure.
 */
package com.mpaas.push.external.hms5;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;

public class BridgeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HmsPushProxy.getInstance(this).fetchToken(this, new TokenCallback() {
            @Override
            public void onToken(String token) {
                LogUtil.d("mHMS.BridgeActivity", "onToken called " + token);
                if (!TextUtils.isEmpty(token)) {
                    UtilForProxy.notifyTokenSuccess(BridgeActivity.this,
                        token,
                        HmsPushProxy.getInstance(BridgeActivity.this).getType());
                }
                // Finish after every token outcome, including an empty token, so the activity
                // never stays open; this callback runs on the proxy's single worker thread.
                finish();
            }

            @Override
            public void onException(Exception e) {
                LogUtil.d("mHMS.BridgeActivity", "onException called " + e.getMessage());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("mHMS.BridgeActivity", "onDestroy");
    }
}
