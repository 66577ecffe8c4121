package com.jalnelix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.jalnelix.utils.Utils;

/**
 * Keeps the platform access token in memory and in the SDK's preferences, with the moment it was
 * saved. A token counts as valid until its lifetime (accessTokenExpires, else expiresIn, in
 * seconds) less five minutes has passed since it was saved.
 */
public class TokenManager {
    private static final String SP_NAME = "jalnelix_sdk_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SAVE_TIME = "save_time";
    private static final long REFRESH_MARGIN_MILLIS = 5 * 60 * 1000;

    private static volatile TokenManager sInstance;
    private TokenInfoData mToken;
    private long mSaveTime;

    public static TokenManager getInstance() {
        if (sInstance == null) {
            synchronized (TokenManager.class) {
                if (sInstance == null) {
                    sInstance = new TokenManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences preferences() {
        return JalnelixSDKManager.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public synchronized TokenInfoData getToken() {
        if (mToken == null) {
            String json = preferences().getString(KEY_TOKEN, null);
            if (!TextUtils.isEmpty(json)) {
                mToken = Utils.getGSON().fromJson(json, TokenInfoData.class);
                mSaveTime = preferences().getLong(KEY_SAVE_TIME, 0);
            }
        }
        return mToken;
    }

    public synchronized void saveToken(TokenInfoData tokenInfoData) {
        mToken = tokenInfoData;
        mSaveTime = System.currentTimeMillis();
        preferences().edit()
                .putString(KEY_TOKEN, Utils.getGSON().toJson(tokenInfoData))
                .putLong(KEY_SAVE_TIME, mSaveTime)
                .apply();
    }

    public synchronized void clearToken() {
        mToken = null;
        mSaveTime = 0;
        preferences().edit().clear().apply();
    }

    /**
     * The token the SDK fetched itself (getAccessToken) is still valid.
     */
    public boolean isTokenValid() {
        TokenInfoData token = getToken();
        return token != null && isValid(token.getAccessToken(), token.getExpiresIn() != 0 ? token.getExpiresIn() : token.getAccessTokenExpires());
    }

    /**
     * The token the app handed over (saveToken with accessTokenExpires) is still valid.
     */
    public boolean isAccessTokenValid() {
        TokenInfoData token = getToken();
        return token != null && isValid(token.getAccessToken(), token.getAccessTokenExpires() != 0 ? token.getAccessTokenExpires() : token.getExpiresIn());
    }

    private boolean isValid(String accessToken, long lifetimeSeconds) {
        if (TextUtils.isEmpty(accessToken) || lifetimeSeconds <= 0) {
            return false;
        }
        return System.currentTimeMillis() < mSaveTime + lifetimeSeconds * 1000 - REFRESH_MARGIN_MILLIS;
    }
}
