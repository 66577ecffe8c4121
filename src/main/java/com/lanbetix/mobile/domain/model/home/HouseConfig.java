/*
 * Plain holder of a section's name, description, sort value and app number, all strings.
 */
package com.lanbetix.mobile.domain.model.home;

public class HouseConfig {
    public String name;
    public String desc;
    public String sort;
    public String appNumber;
}
