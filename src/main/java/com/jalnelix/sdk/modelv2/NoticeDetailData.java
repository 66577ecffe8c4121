/*
 * Mutable holder of one notice's details, with every field a String, including the isUrgent, isTop
 * and isSystem flags. Each of the eleven fields has a setter. Only title, addTime, location,
 * isUrgent, content and contentRemark have getters, so noticeId, depName, publisher, isSystem and
 * isTop can be written but not read through this class. model.NoticeDetailData extends it
 * unchanged.
 */
package com.jalnelix.sdk.modelv2;

public class NoticeDetailData {
    private String addTime;
    private String content;
    private String contentRemark;
    private String depName;
    private String location;
    /**
     * Flag kept as text; this class does not interpret its value.
     */
    private String isUrgent;
    private String noticeId;
    private String isSystem;
    private String publisher;
    private String title;
    private String isTop;

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentRemark(String contentRemark) {
        this.contentRemark = contentRemark;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setIsUrgent(String isUrgent) {
        this.isUrgent = isUrgent;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setIsSystem(String isSystem) {
        this.isSystem = isSystem;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getLocation() {
        return location;
    }

    public String getIsUrgent() {
        return isUrgent;
    }

    public String getContent() {
        return content;
    }

    public String getContentRemark() {
        return contentRemark;
    }
}
