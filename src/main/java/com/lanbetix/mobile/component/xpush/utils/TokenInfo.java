/*
 * Pairs a device push token with its platform name and the state of submitting that token to the
 * server, which starts as NONE. getPushSystemType turns the platform name into a numeric code.
 * Equality and hashing use the token and the platform.
 */
package com.lanbetix.mobile.component.xpush.utils;

import java.util.Objects;

/**
 * deviceToken 和 平台的封装类
 */
public class TokenInfo {
    private String mToken;
    /**
     * xpush 平台类型
     */
    private String mXPushType;
    /**
     * Token 提交服务器状态
     */
    private SubmitStats mSubmitStats;


    public TokenInfo(String token, String platformType) {
        mToken = token;
        mXPushType = platformType;
        mSubmitStats = SubmitStats.NONE;
    }

    public String getXPushType() {
        return mXPushType;
    }

    /**
     * Maps the platform name to a code: "xiaomi" 2, "huawei" 3, "oppo" 5, "vivo" 6. Null or any
     * other name gives 0, and the match is case-sensitive, so "Huawei" gives 0.
     */
    public int getPushSystemType() {
        String type = getXPushType();
        if (type != null) {
            if (Objects.equals(getXPushType(), "xiaomi")) {
                return 2;
            } else if (Objects.equals(getXPushType(), "huawei")) {
                return 3;
            } else if (Objects.equals(getXPushType(), "oppo")) {
                return 5;
            }else if (Objects.equals(getXPushType(), "vivo")) {
                return 6;
            }
        }
        return 0;
    }

    public void setSubmitStats(SubmitStats submitStats) {
        mSubmitStats = submitStats;
    }

    /**
     * 获取提交服务器状态
     */
    public SubmitStats getSubmitStats() {
        return mSubmitStats;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String value) {
        mToken = value;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TokenInfo tokenInfo = (TokenInfo) o;
        // Two distinct instances are equal only when their tokens match and the platform is
        // non-null and equal; mToken must be non-null here.
        if (!mToken.equals(tokenInfo.mToken)) return false;
        return mXPushType != null && mXPushType.equals(tokenInfo.getXPushType());
    }

    @Override
    public int hashCode() {
        // Mixes the token and platform hashes with the usual 31 multiplier, so both fields must be
        // non-null.
        int result = mToken.hashCode();
        result = 31 * result + mXPushType.hashCode();
        return result;
    }
}
