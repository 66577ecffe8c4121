/*
 * Carries a user's login response as plain strings and flags, with a getter and an unguarded
 * setter for each field. It is the source that BshUser.updata copies from. Gender stays a String
 * here and becomes an int only in BshUser. Null values are stored as given; it is BshUser's
 * setters that skip them.
 */
package com.lanbetix.mobile.domain.model.user;

public class LoginData {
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
    String nickName;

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
    String gender;

    /**
     * 国籍代号
     */
    String nationCode;

    /**
     * 生日
     */
    String birthday;

    /**
     * Has no doc comment like the other fields, yet BshUser.updata copies it too.
     */
    String email;

    /**
     * Prints the nickName field under the label niceName; email, portraitUrl and the two bind
     * flags are left out.
     */
    @Override
    public String toString() {
        return "LoginData [userNo=" + userNo + ", password=" + password + ", userName=" + userName + ", niceName=" + nickName
                + ", token=" + token + ", qqBindId=" + qqBindId + ", wexinBindId=" + wexinBindId + ", gender=" + gender + ", nationCode="
                + nationCode + ", birthday=" + birthday + "]";
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    /**
     * The accessor pair is named NiceName to match BshUser, but the backing field is nickName, so
     * anything that maps by field name sees nickName.
     */
    public String getNiceName() {
        return nickName;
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

    /**
     * Returns the raw string. BshUser.updata parses it with Integer.valueOf, so it must hold
     * digits whenever it is non-empty.
     */
    public String getGender() {
        return gender;
    }

    public String getNationCode() {
        return nationCode;
    }

    /**
     * Setters here assign directly and accept null, unlike BshUser's null-guarded ones.
     */
    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNiceName(String niceName) {
        this.nickName = niceName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setQqBind(boolean qqBind) {
        this.qqBind = qqBind;
    }

    public void setQqBindId(String qqBindId) {
        this.qqBindId = qqBindId;
    }

    public void setWeixinBind(boolean weixinBind) {
        this.weixinBind = weixinBind;
    }

    public void setWexinBindId(String wexinBindId) {
        this.wexinBindId = wexinBindId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
