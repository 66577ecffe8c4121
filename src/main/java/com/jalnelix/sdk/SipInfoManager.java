/*
 * Loads the login answer lazily. The first getLoginInfo parses the JSON stored in the preferences
 * with the shared Gson, and later calls return that cached object until save replaces it or clear
 * drops it. isValid and getSipUserName both go through getLoginInfo, so either one can trigger the
 * first load.
 */
package com.jalnelix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.utils.Utils;

/**
 * Keeps the login answer of the platform (SIP, MQTT and OCR settings) in memory and in the SDK's
 * preferences. getLoginInfo() never returns null; an empty LoginInfo stands for "not logged in".
 */
public class SipInfoManager {
    private static final String SP_NAME = "jalnelix_sdk_login";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final SipInfoManager INSTANCE = new SipInfoManager();
    private LoginInfo mLoginInfo;

    public static SipInfoManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return JalnelixSDKManager.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public synchronized LoginInfo getLoginInfo() {
        if (mLoginInfo == null) {
            String json = preferences().getString(KEY_LOGIN_INFO, null);
            mLoginInfo = TextUtils.isEmpty(json) ? new LoginInfo() : Utils.getGSON().fromJson(json, LoginInfo.class);
        }
        return mLoginInfo;
    }

    public synchronized void save(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        // The cache is set before the background apply() write, so reads in this process see the
        // new login at once.
        preferences().edit().putString(KEY_LOGIN_INFO, Utils.getGSON().toJson(loginInfo)).apply();
    }

    public boolean isValid() {
        LoginInfo.SipInfoData sipInfo = getLoginInfo().getSdkInfo();
        return sipInfo != null && !TextUtils.isEmpty(sipInfo.sipNo);
    }

    public String getSipUserName() {
        LoginInfo.SipInfoData sipInfo = getLoginInfo().getSdkInfo();
        return sipInfo == null ? null : sipInfo.sipNo;
    }

    public synchronized void clear() {
        mLoginInfo = null;
        // Clearing both memory and the file makes the next getLoginInfo find no JSON and return a
        // new, empty LoginInfo.
        preferences().edit().clear().apply();
    }
}
