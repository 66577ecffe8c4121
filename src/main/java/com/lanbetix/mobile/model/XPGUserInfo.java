/*
 * Holds a user profile: numeric id, nickname, avatar URL, email, nation code and phone number,
 * each with a getter and setter that store the value as given.
 */
package com.lanbetix.mobile.model;

public class XPGUserInfo {
    /**
     * A primitive long, so a missing id reads 0 rather than null; testing against 0 is the only
     * way to spot it.
     */
    private long userId;
    private String nickName;
    private String avatarUrl;
    private String email;
    /**
     * Kept as its own string apart from phoneNumber, so any caller that needs both must combine
     * them itself.
     */
    private String nationCode;
    private String phoneNumber;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
