/*
 * Gives modelv2.NoticeInfo a second set of snake_case accessors, such as getNotice_id() and
 * setNotice_id(). Each forwards to the camelCase method, so both spellings read and write the same
 * field. Only seven getters and six setters have such aliases; title, content, publisher and
 * location are reached only through the inherited names.
 */
package com.jalnelix.sdk.model;

public class NoticeInfo extends com.jalnelix.sdk.modelv2.NoticeInfo implements java.io.Serializable {

    public String getNotice_id() {
        return getNoticeId();
    }

    public String getIs_urgent() {
        return getIsUrgent();
    }

    public String getIs_top() {
        return getIsTop();
    }

    public String getAdd_time() {
        return getAddTime();
    }

    public String getIs_system() {
        return getIsSystem();
    }

    public String getDep_name() {
        return getDepName();
    }

    public String getContent_remark() {
        return getContentRemark();
    }

    public void setNotice_id(String noticeId) {
        setNoticeId(noticeId);
    }

    public void setAdd_time(String addTime) {
        setAddTime(addTime);
    }

    public void setIs_top(String isTop) {
        setIsTop(isTop);
    }

    public void setIs_urgent(String isUrgent) {
        setIsUrgent(isUrgent);
    }

    public void setContent_remark(String contentRemark) {
        setContentRemark(contentRemark);
    }

    public void setDep_name(String depName) {
        setDepName(depName);
    }
}
