/*
 * Collects shared string constants: OAuth client settings and token endpoint, the authorization
 * header name, a preferences file name, stored key names and API base addresses. Being
 * compile-time constants, they are inlined into callers, so callers must be recompiled to pick up
 * a change.
 */
package com.cytebex.smarthome.constant;

public class HttpConfig {
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String REDIRECT_URI = "rainmaker://com.espressif.rainmaker/success";
    public static final String TOKEN_URL = "https://3pauth.rainmaker.espressif.com/token";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String ESP_PREFERENCES = "Esp_Preferences";

    /**
     * Stored entries are matched by these key strings, not by the field names, so editing a value
     * stops it finding data saved under the old text.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_ID_TOKEN = "id_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_IS_OAUTH_LOGIN = "is_github_login";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";

    private static final String BASE_URL_XIAO_PING_DEBUG = "https://www.debug.com/";
    private static final String BASE_URL_XIAO_PING_RELEASE = "https://www.debug.com/";
    public static final String API_XIAO_PING_GUO = "https://gank.io/api/";

    public static final String API_RANI_MARKER = "https://api.rainmaker.espressif.com";

}
