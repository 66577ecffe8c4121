/*
 * The three values are set once in the constructor and afterwards can only be read through the
 * getters.
 */
package com.lanbetix.mobile.modules.mine.bean;

/**
 * One row of "my address": receiver name, address and phone.
 */
public class MineInfoAddressBean {
    private String name;
    private String address;
    private String tel;

    public MineInfoAddressBean(String name, String address, String tel) {
        this.name = name;
        this.address = address;
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }
}
