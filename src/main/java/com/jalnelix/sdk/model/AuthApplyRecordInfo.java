/*
 * Carries one authorization application record as plain string fields with getters and setters and
 * no validation. Every value, including times, status codes and expiry fields, stays a string, so
 * callers parse or compare them themselves. toString prints most fields for logging.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：授权申请记录
 */
public class AuthApplyRecordInfo {
    /**
     * Field names keep their underscores, and the accessors follow them (getApply_time and so on).
     * A mapper that matches by field or accessor name sees these exact spellings, so renaming one
     * changes the key it binds to.
     */
    private String apply_time;
    /**
     * status_code and status_info are stored side by side, and nothing here enforces a link
     * between them.
     */
    private String status_code;
    private String status_info;
    private String apply_person;
    private String mobile_no;
    /**
     * apply_identity and self_help_status are free strings, and no allowed values are listed here.
     */
    private String apply_identity;
    private String city_name;
    private String room_full_name;
    private String self_help_status;
    private String review_reason;
    /**
     * verification_code is kept as given, and nothing here checks its format or length.
     */
    private String verification_code;
    private String dep_name;
    /**
     * The three *_etime fields hold separate end times for app, ID card and room card
     * authorization. Each is an unparsed string that may be null.
     */
    private String app_auth_etime;
    private String id_card_auth_etime;
    private String room_card_auth_etime;

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getStatus_info() {
        return status_info;
    }

    public void setStatus_info(String status_info) {
        this.status_info = status_info;
    }

    public String getApply_person() {
        return apply_person;
    }

    public void setApply_person(String apply_person) {
        this.apply_person = apply_person;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getApply_identity() {
        return apply_identity;
    }

    public void setApply_identity(String apply_identity) {
        this.apply_identity = apply_identity;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getRoom_full_name() {
        return room_full_name;
    }

    public void setRoom_full_name(String room_full_name) {
        this.room_full_name = room_full_name;
    }

    public String getSelf_help_status() {
        return self_help_status;
    }

    public void setSelf_help_status(String self_help_status) {
        this.self_help_status = self_help_status;
    }

    public String getReview_reason() {
        return review_reason;
    }

    public void setReview_reason(String review_reason) {
        this.review_reason = review_reason;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public String getApp_auth_etime() {
        return app_auth_etime;
    }

    public void setApp_auth_etime(String app_auth_etime) {
        this.app_auth_etime = app_auth_etime;
    }

    public String getId_card_auth_etime() {
        return id_card_auth_etime;
    }

    public void setId_card_auth_etime(String id_card_auth_etime) {
        this.id_card_auth_etime = id_card_auth_etime;
    }

    public String getRoom_card_auth_etime() {
        return room_card_auth_etime;
    }

    public void setRoom_card_auth_etime(String room_card_auth_etime) {
        this.room_card_auth_etime = room_card_auth_etime;
    }

    @Override
    public String toString() {
        // The output labels room_full_name as full_name and leaves out the three *_etime fields,
        // so a log search must use that label and look elsewhere for expiry values. mobile_no and
        // verification_code appear verbatim, and unset fields print as null.
        return "AuthApplyRecordInfo{" +
                "apply_time='" + apply_time + '\'' +
                ", status_code='" + status_code + '\'' +
                ", status_info='" + status_info + '\'' +
                ", apply_person='" + apply_person + '\'' +
                ", mobile_no='" + mobile_no + '\'' +
                ", apply_identity='" + apply_identity + '\'' +
                ", city_name='" + city_name + '\'' +
                ", dep_name='" + dep_name + '\'' +
                ", full_name='" + room_full_name + '\'' +
                ", self_help_status='" + self_help_status + '\'' +
                ", review_reason='" + review_reason + '\'' +
                ", verification_code='" + verification_code + '\'' +
                '}';
    }
}
