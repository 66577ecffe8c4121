/*
 * Plain holder of one home entry: its id, title, icon, link, activity id, content type and tag.
 */
package com.lanbetix.mobile.domain.model.home;

public class HomeAppData {
    public String id;
    public String title;
    public String apIcon;
    public String apUrl;
    public String activityId;
    public String contentType;
    public String specialTag;
}
