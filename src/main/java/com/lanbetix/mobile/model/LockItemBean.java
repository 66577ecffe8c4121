/*
 * Holds one set of lock settings as plain int and String fields, each read and written through its
 * own getter and setter with no checks or conversion. Serializable lets the bean be passed or
 * stored in serialized form. Several flags start with fixed values rather than the int default, so
 * a bean that is never written to still carries them. toString reports only part of the state.
 */
package com.lanbetix.mobile.model;

import java.io.Serializable;

public class LockItemBean implements Serializable{
    private int pd_lock_type;
    /**
     * Starts at 0, as do dnd_enabled, unlock, hang_up, long_stay_alarm and wake_up. Fields with no
     * initializer also read 0, or null for the String fields.
     */
    private int call_screen_on=0;
    /**
     * Starts at 1. It is one of the two fields, with unlock_ntf_enabled, whose default is not
     * zero.
     */
    private int standby_mode=1;
    private int dnd_enabled=0;
    private int orientation;
    private int screenon_timeout;
    private int unbind;

    private int unlock=0;
    private int hang_up = 0;
    private int long_stay_alarm=0;
    private int wake_up=0;
    private int unlock_ntf_enabled=1;
    /**
     * width, height and video_time are kept as text, so any numeric use needs parsing first. Each
     * is null until set.
     */
    private String width;
    private String height;
    private String video_time;

    public int getStandby_mode() {
        return standby_mode;
    }

    public void setStandby_mode(int standby_mode) {
        this.standby_mode = standby_mode;
    }

    @Override
    public String toString() {
        // Prints pd_lock_type, orientation, screenon_timeout, unbind, width, height,
        // call_screen_on and standby_mode. The other seven fields do not appear in the output.
        return "LockItemBean{" +
                "pd_lock_type=" + pd_lock_type +
                ", orientation=" + orientation +
                ", screenon_timeout=" + screenon_timeout +
                ", unbind=" + unbind +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", call_screen_on=" + call_screen_on +
                ", standby_mode=" + standby_mode +
                '}';
    }

    public int getCall_screen_on() {
        return call_screen_on;
    }

    public void setCall_screen_on(int call_screen_on) {
        this.call_screen_on = call_screen_on;
    }

    public int getPd_lock_type() {
        return pd_lock_type;
    }

    public void setPd_lock_type(int pd_lock_type) {
        this.pd_lock_type = pd_lock_type;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getScreenon_timeout() {
        return screenon_timeout;
    }

    public void setScreenon_timeout(int screenon_timeout) {
        this.screenon_timeout = screenon_timeout;
    }

    public int getUnbind() {
        return unbind;
    }

    public void setUnbind(int unbind) {
        this.unbind = unbind;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getDnd_enabled() {
        return dnd_enabled;
    }

    public void setDnd_enabled(int dnd_enabled) {
        this.dnd_enabled = dnd_enabled;
    }

    public int getUnlock() {
        return unlock;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }

    public int getHang_up() {
        return hang_up;
    }

    public void setHang_up(int hang_up) {
        this.hang_up = hang_up;
    }

    public int getLong_stay_alarm() {
        return long_stay_alarm;
    }

    public void setLong_stay_alarm(int long_stay_alarm) {
        this.long_stay_alarm = long_stay_alarm;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public int getWake_up() {
        return wake_up;
    }

    public void setWake_up(int wake_up) {
        this.wake_up = wake_up;
    }

    public int getUnlock_ntf_enabled() {
        return unlock_ntf_enabled;
    }

    public void setUnlock_ntf_enabled(int unlock_ntf_enabled) {
        this.unlock_ntf_enabled = unlock_ntf_enabled;
    }
}
