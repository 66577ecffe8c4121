/*
 * Bundles a generated password with its validity value and the list of door statuses it applies
 * to.
 */
package com.jalnelix.sdk.model;

import java.util.List;

public class PasswordOpenData {
    //有效期
    private String destroy_time;
    //生成的密码
    private String password;
    //密码对应的门禁设备列表
    private List<DoorStatus> list;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The validity value stays a raw String, and expiry is not computed or checked here.
     */
    public String getDestroy_time() {
        return destroy_time;
    }

    public void setDestroy_time(String destroy_time) {
        this.destroy_time = destroy_time;
    }

    /**
     * Returns null if never set, so a caller iterating it should check first.
     */
    public List<DoorStatus> getList() {
        return list;
    }

    public void setList(List<DoorStatus> list) {
        this.list = list;
    }
}
