/*
 * Holds a single home name with its getter and setter.
 */
package com.lanbetix.mobile.model;

public class ShareBean {
    private String homeName;

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

}
