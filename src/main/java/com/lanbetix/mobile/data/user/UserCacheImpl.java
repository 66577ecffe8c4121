/*
 * Persists the signed-in user's profile and login flag in one SharedPreferences file and rebuilds
 * a BshUser from it. Every read goes through getShareValue and every write through saveShare, and
 * both open the preferences lazily through checkShare. The user number, password and user name are
 * AES-encoded before storage and decoded on read, while the other fields are stored as plain
 * values. setBshUser stores a login result and marks the user as logged in, and clear blanks part
 * of the profile and resets that mark.
 */
package com.lanbetix.mobile.data.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanbetix.mobile.domain.model.user.BshUser;
import com.lanbetix.mobile.domain.model.user.LoginData;
import com.lanbetix.mobile.utils.AESUtils;

public class UserCacheImpl implements IUserCache {
    /**
     * Application context, so the cache can outlive any activity that created it.
     */
    private Context mContext;
    /**
     * Null until the first read or write; checkShare fills it.
     */
    private SharedPreferences share;
    
    public UserCacheImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    // type: 0 int, 1 String, 2 boolean, 3 long
    private Object getShareValue(String name, int type, Object... defValue) {
        checkShare();
        Object object = null;
        Object defaultValue = null;
        if (defValue != null && defValue.length > 0) defaultValue = defValue[0];
        switch (type) {
            case 0:
                object = share.getInt(name, defaultValue == null ? 0 : (int) defaultValue);
                break;
            case 1:
                object = share.getString(name, defaultValue == null ? null : (String) defaultValue);
                break;
            case 2:
                object = share.getBoolean(name, defaultValue == null ? false : (boolean) defaultValue);
                break;
            case 3:
                object = share.getLong(name, defaultValue == null ? 0 : (long) defaultValue);
                break;
        }
        return object;
    }

    /**
     * An empty name or a null value writes nothing, so a null field leaves the earlier stored
     * value in place. A value of any type not listed below is skipped, but commit still runs.
     */
    public void saveShare(String name, Object value) {
        if (TextUtils.isEmpty(name) || value == null) return;
        checkShare();
        SharedPreferences.Editor editor = share.edit();
        if (value instanceof Integer)
            editor.putInt(name, (int) value);
        else if (value instanceof Long)
            editor.putLong(name, (long) value);
        else if (value instanceof String)
            editor.putString(name, (String) value);
        else if (value instanceof Boolean)
            editor.putBoolean(name, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(name, (Float) value);
        // commit writes synchronously, so the value is on disk before the method returns.
        editor.commit();
    }

    /**
     * Every read and write calls this first, so share is never used while still null.
     */
    private void checkShare() {
        if (share == null)
            share = mContext.getSharedPreferences(UserShareConfig.SHARED_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * This stays false until setBshUser first runs, because a missing key falls back to false.
     */
    @Override
    public boolean onceLogined() {
        return (boolean) getShareValue(UserShareConfig.IS_LOGIN, 2, false);
    }

    @Override
    public void saveOnceLogined(boolean isLogined) {
        saveShare(UserShareConfig.IS_LOGIN, isLogined);
    }

    public void saveUserMobile(String mobile){
        saveShare(UserShareConfig.USER_MOBILE, mobile);
    }

    @Override
    public String getUserMobile() {
        return (String) getShareValue(UserShareConfig.USER_MOBILE,1 , "");
    }

    /**
     * A missing string key reads as "" and a missing gender reads as 2. Only the three AES-encoded
     * fields are passed through decrypt.
     */
    @Override
    public BshUser getBshUser() {
        BshUser bshUser = new BshUser();
        String userNo = (String) getShareValue(UserShareConfig.USERNO,1 , "");
        userNo = AESUtils.decrypt(userNo);
        bshUser.setUserNo(userNo);

        String  password = (String) getShareValue(UserShareConfig.PASSWORD,1 , "");
        password = AESUtils.decrypt(password);
        bshUser.setPassword(password);

        String userName = (String) getShareValue(UserShareConfig.USERNAME,1 , "");
        userName = AESUtils.decrypt(userName);
        bshUser.setUserName(userName);

        String niceName = (String) getShareValue(UserShareConfig.NICENAME,1 , "");
        bshUser.setNiceName(niceName);

        String email = (String) getShareValue(UserShareConfig.EMAIL,1 , "");
        bshUser.setEmail(email);

        String token = (String) getShareValue(UserShareConfig.TOKEN,1 , "");
        bshUser.setToken(token);

        String portraitUrl = (String) getShareValue(UserShareConfig.PORTRAITURL,1 , "");
        bshUser.setPortraitUrl(portraitUrl);

        // No default is passed, so a missing key gives false.
        boolean qqBind = (boolean) getShareValue(UserShareConfig.QQBIND,2);
        bshUser.setQqBind(qqBind);

        String qqBindId = (String) getShareValue(UserShareConfig.QQBINDID,1 , "");
        bshUser.setQqBindId(qqBindId);

        boolean weixinBind =(boolean) getShareValue(UserShareConfig.WEIXINBIND,2 );
        bshUser.setWeixinBind(weixinBind);

        String  wexinBindId = (String) getShareValue(UserShareConfig.WEXINBINDID,1 , "");
        bshUser.setWexinBindId(wexinBindId);

        int  gender = (int) getShareValue(UserShareConfig.GENDER,0 , 2);
        bshUser.setGender(gender);

        String  birthday = (String) getShareValue(UserShareConfig.BIRTHDAY,1 , "");
        bshUser.setBirthday(birthday);

        String nationCode = (String) getShareValue(UserShareConfig.NATION_CODE,1 , "");
        bshUser.setNationCode(nationCode);
        return bshUser;
    }

    /**
     * Stores a login result field by field and, as the last step, sets the login flag to true.
     */
    @Override
    public void setBshUser(LoginData bshUser) {
        saveShare(UserShareConfig.USERNO, AESUtils.encode(bshUser.getUserNo()));
        // A null password skips the write, so any password stored before is kept.
        if (bshUser.getPassword()!=null){
            saveShare(UserShareConfig.PASSWORD, AESUtils.encode(bshUser.getPassword()));
        }
        saveShare(UserShareConfig.USERNAME, AESUtils.encode(bshUser.getUserName()));
        saveShare(UserShareConfig.NICENAME, bshUser.getNiceName());
        saveShare(UserShareConfig.EMAIL, bshUser.getEmail());
        saveShare(UserShareConfig.TOKEN, bshUser.getToken());
        saveShare(UserShareConfig.PORTRAITURL, bshUser.getPortraitUrl());
        saveShare(UserShareConfig.QQBIND, bshUser.isQqBind());
        saveShare(UserShareConfig.QQBINDID, bshUser.getQqBindId());
        saveShare(UserShareConfig.WEIXINBIND, bshUser.isWeixinBind());
        saveShare(UserShareConfig.WEXINBINDID, bshUser.getWexinBindId());
        // The gender string is parsed to an int, so "1" is stored as 1. An empty or null gender
        // leaves the stored gender unchanged. A non-numeric string makes Integer.valueOf throw
        // before the later fields and the login flag are saved.
        if (!TextUtils.isEmpty(bshUser.getGender())){
            int gender = bshUser.getGender().isEmpty()?2: Integer.valueOf(bshUser.getGender());
            saveShare(UserShareConfig.GENDER, gender);
        }
        saveShare(UserShareConfig.BIRTHDAY, bshUser.getBirthday());
        saveShare(UserShareConfig.NATION_CODE, bshUser.getNationCode());
        saveOnceLogined(true);
    }

    /**
     * Writes the same keys as setBshUser, but stores gender as given and leaves the login flag
     * unchanged.
     */
    @Override
    public void updataBshUser(BshUser user) {
        saveShare(UserShareConfig.USERNO, AESUtils.encode(user.getUserNo()));
        saveShare(UserShareConfig.PASSWORD, AESUtils.encode(user.getPassword()));
        saveShare(UserShareConfig.USERNAME, AESUtils.encode(user.getUserName()));
        saveShare(UserShareConfig.NICENAME, user.getNiceName());
        saveShare(UserShareConfig.TOKEN, user.getToken());
        saveShare(UserShareConfig.PORTRAITURL, user.getPortraitUrl());
        saveShare(UserShareConfig.QQBIND, user.isQqBind());
        saveShare(UserShareConfig.QQBINDID, user.getQqBindId());
        saveShare(UserShareConfig.WEIXINBIND, user.isWeixinBind());
        saveShare(UserShareConfig.WEXINBINDID, user.getWexinBindId());
        saveShare(UserShareConfig.GENDER, user.getGender());
        saveShare(UserShareConfig.BIRTHDAY, user.getBirthday());
        saveShare(UserShareConfig.NATION_CODE, user.getNationCode());
        saveShare(UserShareConfig.EMAIL, user.getEmail());
    }

    /**
     * Blanks the account fields with "" instead of removing them, then clears the login flag.
     * Mobile, password and binding data stay stored.
     */
    @Override
    public void clear() {
        // When an email is stored, the email is kept and the user name is blanked. Otherwise the
        // user name is kept, and the already empty email is written as "".
        if (!TextUtils.isEmpty((String)getShareValue(UserShareConfig.EMAIL,1, ""))){
            saveShare(UserShareConfig.USERNAME, "");
        }else{
            saveShare(UserShareConfig.EMAIL,"");
        }
        saveShare(UserShareConfig.USERNO, "");
        saveShare(UserShareConfig.PORTRAITURL, "");
        saveShare(UserShareConfig.TOKEN, "");
        saveShare(UserShareConfig.NICENAME, "");
        saveOnceLogined(false);
    }
}
