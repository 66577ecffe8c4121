/*
 * Persists the access token, the refresh token and the access token's lifetime in MMKVHelper's
 * store, and decides whether the access token is still usable. Saving the access token also stamps
 * the current time, which isTokenValid adds to the stored lifetime.
 */
package com.lanbetix.mobile.utils

import android.text.TextUtils

object TokenUtils {

    private const val ACCESSTOKEN = "key_accessToken"
    private const val REFRESHTOKEN = "key_refreshToken"
    /**
     * The lifetime is treated as seconds, since isTokenValid multiplies it by 1000.
     */
    private const val TOKENEXPIRES = "key_tokenExpires"
    private const val TOKEN_TIME = "key_token_time"

    /**
     * 保存token
     */
    fun saveAccessToken(accessToken: String) {
        MMKVHelper.put(ACCESSTOKEN, accessToken)
        MMKVHelper.put(TOKEN_TIME, System.currentTimeMillis())
    }


    /**
     * 获取tokenSaveTime
     */
    fun getTokenSaveTime(): Long {
        return MMKVHelper.getLong(TOKEN_TIME) ?: 0
    }

    /**
     * 保存tokenExpires
     */
    fun saveAccessTokenExpires(tokenExpires: Long) {
        MMKVHelper.put(TOKENEXPIRES, tokenExpires)
    }


    /**
     * 获取tokenExpires
     */
    fun getAccessTokenExpires(): Long {
        return MMKVHelper.getLong(TOKENEXPIRES) ?: 0
    }

    /**
     * 获取token
     */
    fun getAccessToken(): String {
        return MMKVHelper.getString(ACCESSTOKEN) ?: ""
    }

    /**
     * 清空token
     */
    fun clearAccessToken() {
        // Only the token is removed. Its save time and lifetime stay stored.
        MMKVHelper.removeKey(ACCESSTOKEN)
    }

    /**
     * 保存RefreshToken
     */
    fun saveRefreshToken(refreshToken: String) {
        MMKVHelper.put(REFRESHTOKEN, refreshToken)
    }

    /**
     * 获取RefreshToken
     */
    fun getRefreshToken(): String {
        return MMKVHelper.getString(REFRESHTOKEN) ?: ""
    }

    /**
     * 清空RefreshToken
     */
    fun clearRefreshToken() {
        MMKVHelper.removeKey(REFRESHTOKEN)
    }

    fun isTokenValid(): Boolean {
        // An empty token or a zero lifetime counts as invalid.
        if (!TextUtils.isEmpty(getAccessToken()) && getAccessTokenExpires() != 0L) {
            val now = System.currentTimeMillis()
            // Expiry is the save time plus the lifetime in milliseconds, less a five-minute
            // margin. For example, a token saved at 1,000,000 ms with a 3600 s lifetime gives
            // 1,000,000 + 3,600,000 − 300,000 = 4,300,000 ms.
            val validTime = getTokenSaveTime() + getAccessTokenExpires() * 1000 - 5 * 60 * 1000
            return validTime > now
        }
        return false
    }
}
