/*
 * One notice of a list: eleven String fields, all readable, with flags such as isUrgent, isTop and
 * isSystem kept as text. Eight of the fields have setters; publisher, isSystem and location can
 * only be read. model.NoticeInfo extends this class with snake_case aliases that forward to these
 * methods, so both spellings share the same fields.
 */
package com.jalnelix.sdk.modelv2;

public class NoticeInfo implements java.io.Serializable {
    private String noticeId;
    private String title;
    private String content;
    private String publisher;
    /**
     * Each flag is stored and returned as given; nothing here converts it to a boolean.
     */
    private String isUrgent;
    private String isTop;
    private String addTime;
    private String isSystem;
    private String depName;
    private String location;
    private String contentRemark;

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getIsUrgent() {
        return isUrgent;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getIsSystem() {
        return isSystem;
    }

    public String getDepName() {
        return depName;
    }

    public String getLocation() {
        return location;
    }

    public String getContentRemark() {
        return contentRemark;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setIsUrgent(String isUrgent) {
        this.isUrgent = isUrgent;
    }

    public void setContentRemark(String contentRemark) {
        this.contentRemark = contentRemark;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }
}
