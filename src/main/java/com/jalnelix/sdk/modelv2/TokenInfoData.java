package com.jalnelix.sdk.modelv2;

/**
 * The platform access token. expiresIn (from the SDK's own token call) and accessTokenExpires
 * (set by the app from its login) are lifetimes in seconds; token is the older header value
 * some calls send.
 */
public class TokenInfoData {
    private String accessToken;
    private long expiresIn;
    private long accessTokenExpires;
    private String token;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getAccessTokenExpires() {
        return accessTokenExpires;
    }

    public void setAccessTokenExpires(long accessTokenExpires) {
        this.accessTokenExpires = accessTokenExpires;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
