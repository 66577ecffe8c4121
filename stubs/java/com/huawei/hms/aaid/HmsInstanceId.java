// Stand-in for Huawei HMS (com.huawei.hms.aaid.HmsInstanceId), a plain stand-in: HMS cannot run here. Token requests
// are logged (tag "StandIn.HMS"); no token is given unless a test set one with setToken.
package com.huawei.hms.aaid;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static volatile String sToken;

    private HmsInstanceId() {
    }

    /** For tests: the token this stand-in host hands out (null = none). */
    public static void setToken(String token) {
        sToken = token;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        Log.i("StandIn.HMS", "getToken appId=" + appId + " scope=" + scope);
        return sToken;
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        Log.i("StandIn.HMS", "deleteToken appId=" + appId + " scope=" + scope);
    }
}
