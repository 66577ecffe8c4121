/*
 * Plain holder of a user's profile fields, with no behavior of its own.
 */
package com.lanbetix.mobile.modules.cycle.bean;

public class CycleUserInfo {
    public String portrailUrl;
    public String nickName;
    public String gender;
    public String birthday;
    public String remarkName;
    public String constellation;
}
