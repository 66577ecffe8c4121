/*
 * Plain holder for a failed-login record: timestamp, attempt count, and the email or phone number
 * used.
 */
package com.lanbetix.mobile.modules.login.model;

public class LoginFailData {
    /**
     * 登录时间戳
     */
    public long loginTimeStap;
    /**
     * 登录次数
     */
    public int loginTimes;
    /**
     * 登录的邮箱
     */
    public String loginEmail;
    
    /**
     * 登录的手机号
     */
    public String loginPhoneNumber;
}
