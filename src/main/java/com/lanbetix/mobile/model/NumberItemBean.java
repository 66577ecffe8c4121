/*
 * Holds a member's user id, name, phone number and email, each with a getter and setter.
 */
package com.lanbetix.mobile.model;

public class NumberItemBean {
    /**
     * An Integer rather than an int, so it is null when absent; unboxing a null into an int throws
     * a NullPointerException.
     */
    private Integer userId;
    private String userName;
    private String phoneNumber;
    private String email;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
