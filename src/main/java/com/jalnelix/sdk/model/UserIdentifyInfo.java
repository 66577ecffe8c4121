/*
 * Read-only identity details of a person: name, ID number, gender, birthday, nation, validity and
 * address. All are strings kept as received, with no format checks, and unset fields read as null.
 */
package com.jalnelix.sdk.model;

public class UserIdentifyInfo implements java.io.Serializable {
    private String name;
    private String idCardNo;
    private String gender;
    private String birthday;
    private String nation;
    private String validity;
    private String address;

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNation() {
        return nation;
    }

    public String getValidity() {
        return validity;
    }

    public String getAddress() {
        return address;
    }
}
