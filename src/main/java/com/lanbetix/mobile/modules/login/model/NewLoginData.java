package com.lanbetix.mobile.modules.login.model;

/**
 * Tokens returned by the code and password logins. transId is set when the server wants a
 * password set next (reset-pwd flow).
 */
public class NewLoginData {
    private String accessToken;
    private long accessTokenExpires;
    private String refreshToken;
    private long refreshTokenExpires;
    private String transId;

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessTokenExpires() {
        return accessTokenExpires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRefreshTokenExpires() {
        return refreshTokenExpires;
    }

    public String getTransId() {
        return transId;
    }
}
