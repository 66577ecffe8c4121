/*
 * Key names for the user SharedPreferences file used by UserCacheImpl. These strings are the names
 * stored on disk, so changing a value loses any data already saved under the old name.
 */
package com.lanbetix.mobile.data.user;

public class UserShareConfig {

    public final static String SHARED_NAME = "shared_user_info";
    public final static String IS_LOGIN ="is_login";

    public final static String USER_MOBILE ="user_moble";

    /**
     * These three keys hold AESUtils-encoded text, and the keys below hold plain values.
     */
    public final static String USERNO = "userNo";
    public final static String PASSWORD = "password";
    public final static String USERNAME = "userName";
    public final static String NICENAME = "niceName";
    public final static String EMAIL = "email";
    public final static String TOKEN = "token";
    public final static String PORTRAITURL = "portraitUrl";

    public final static String QQBIND = "qqBind";
    public final static String QQBINDID = "qqBindId";
    public final static String WEIXINBIND= "weixinBind";
    public final static String WEXINBINDID = "wexinBindId";

    public final static String GENDER = "gender";
    public final static String BIRTHDAY = "birthday";
    public final static String NATION_CODE = "nation_code";
}
