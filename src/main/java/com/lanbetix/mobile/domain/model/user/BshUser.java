/*
 * Holds the signed-in user's profile, credentials and account-binding state, and merges fresh
 * LoginData into itself through updata. The String setters ignore null, so a merge overwrites only
 * what the incoming data actually carries. Booleans are always overwritten, and gender is
 * converted from LoginData's string to an int. Fields are package-private and read through
 * getters. The object is mutable, and updata returns it so the call can be chained.
 */
package com.lanbetix.mobile.domain.model.user;

import com.lanbetix.mobile.utils.TextUtils;

public class BshUser {

    /**
     * 用户编号
     */
    String userNo;

    /**
     * 用户登录密码，为空时使用Token
     */
    String password;

    /**
     * 用户名
     */
    String userName;

    /**
     * 用户昵称
     */
    String niceName;

    /**
     * 当前用户Token
     */
    String token;

    /**
     * 头像地址
     */
    String portraitUrl;

    /**
     * 是否关联QQ
     */
    boolean qqBind;

    /**
     * 关联的QQ帐号
     */
    String qqBindId;

    /**
     * 是否关联微信
     */
    boolean weixinBind;

    /**
     * 关联的微信帐号
     */
    String wexinBindId;

    /**
     * 性别
     */
    int gender;

    /**
     * 国籍代号
     */
    String nationCode;

    /**
     * 生日
     */
    String birthday;

    /**
     * 邮箱
     */
    String email;

    @Override
    public String toString() {
        // Lists the identity and binding ids, but not portraitUrl, the two bind flags or email.
        return "LoginData [userNo=" + userNo + ", password=" + password + ", userName=" + userName + ", niceName=" + niceName
                + ", token=" + token + ", qqBindId=" + qqBindId + ", wexinBindId=" + wexinBindId + ", gender=" + gender + ", nationCode="
                + nationCode + ", birthday=" + birthday + "]";
    }

    /**
     * Copies each LoginData field through the matching setter. For example, incoming token "abc"
     * with userName null replaces the token and keeps the old userName. Gender is taken only when
     * TextUtils.isEmpty reports the string non-empty; it is then parsed with Integer.valueOf, so
     * "1" becomes 1 and "01" also becomes 1. A non-numeric value such as "M" throws
     * NumberFormatException at that step. In that case the fields set before it are already
     * changed, while nationCode, birthday and email are not.
     */
    public BshUser updata(LoginData data) {
        setUserNo(data.getUserNo());
        setPassword(data.getPassword());
        setUserName(data.getUserName());
        setNiceName(data.getNiceName());
        setToken(data.getToken());
        setPortraitUrl(data.getPortraitUrl());
        setQqBind(data.isQqBind());
        setQqBindId(data.getQqBindId());
        setWeixinBind(data.isWeixinBind());
        setWexinBindId(data.getWexinBindId());
        if (!TextUtils.isEmpty(data.getGender())) {
            setGender(data.getGender().isEmpty() ? 2 : Integer.valueOf(data.getGender()));
        }
        setNationCode(data.getNationCode());
        setBirthday(data.getBirthday());
        setEmail(data.getEmail());
        return this;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public String getNiceName() {
        return niceName;
    }

    public String getToken() {
        return token;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public boolean isQqBind() {
        return qqBind;
    }

    public String getQqBindId() {
        return qqBindId;
    }

    public boolean isWeixinBind() {
        return weixinBind;
    }

    public String getWexinBindId() {
        return wexinBindId;
    }

    public int getGender() {
        return gender;
    }

    /**
     * All String setters in this class follow the same null guard: null leaves the old value in
     * place, so a setter can never clear a field back to null. An empty string still overwrites
     * the old value.
     */
    public void setUserNo(String userNo) {
        if (userNo == null)
            return;
        this.userNo = userNo;
    }

    public void setPassword(String password) {
        if (password == null)
            return;
        this.password = password;
    }

    public void setUserName(String userName) {
        if (userName == null)
            return;
        this.userName = userName;
    }

    public void setNiceName(String niceName) {
        if (niceName == null)
            return;
        this.niceName = niceName;
    }

    public void setToken(String token) {
        if (token == null)
            return;
        this.token = token;
    }

    public void setPortraitUrl(String portraitUrl) {
        if (portraitUrl == null)
            return;
        this.portraitUrl = portraitUrl;
    }

    /**
     * Unlike the String setters, the boolean setters have no guard, so updata always replaces both
     * bind flags.
     */
    public void setQqBind(boolean qqBind) {
        this.qqBind = qqBind;
    }

    public void setQqBindId(String qqBindId) {
        if (qqBindId == null)
            return;
        this.qqBindId = qqBindId;
    }

    public void setWeixinBind(boolean weixinBind) {
        this.weixinBind = weixinBind;
    }

    public void setWexinBindId(String wexinBindId) {
        if (wexinBindId == null)
            return;
        this.wexinBindId = wexinBindId;
    }

    /**
     * Takes any int with no range check; updata is the place that turns LoginData's string gender
     * into this value.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        if (nationCode == null)
            return;
        this.nationCode = nationCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        if (birthday == null)
            return;
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        if (email == null)
            return;
        this.email = email;
    }
}
