/*
 * Holds one door's name, whether it is in use and whether it supports passwords. The two-argument
 * constructor leaves isSupportPassword false.
 */
package com.lanbetix.mobile.modules.pwdmanager.bean;

public class DoorBean {

    public String doorName;
    public boolean isSupportPassword;
    public boolean using;

    public DoorBean(String doorName, boolean using) {
        this.doorName = doorName;
        this.using = using;
    }

    public DoorBean(String doorName, boolean using, boolean isSupportPassword) {
        this.doorName = doorName;
        this.using = using;
        this.isSupportPassword = isSupportPassword;
    }
}
