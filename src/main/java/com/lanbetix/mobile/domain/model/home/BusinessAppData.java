/*
 * Plain holder of one entry's id, icon, title, subtitle and link URL.
 */
package com.lanbetix.mobile.domain.model.home;

public class BusinessAppData {
    public String id;
    public String apIcon;
    public String apTitle;
    public String apTitleSub;
    public String apUrl;
}
