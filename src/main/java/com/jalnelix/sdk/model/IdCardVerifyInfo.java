/*
 * Read-only gender, area and birthday strings with no setters, so only reflective deserialization
 * fills them; the birthday is not parsed as a date.
 */
package com.jalnelix.sdk.model;

public class IdCardVerifyInfo implements java.io.Serializable {
    private String gender;
    private String area;
    private String birthday;

    public String getGender() {
        return gender;
    }

    public String getArea() {
        return area;
    }

    public String getBirthday() {
        return birthday;
    }
}
