/*
 * Mutable serializable holder for one card's details: the number, a type code and its text, the
 * department name, a status code, validity start and end, and two free-text notes. Every field is
 * a string, set and read through plain accessors with no checks, so unset values are null.
 */
package com.jalnelix.sdk.model;

public class Cardinfo implements java.io.Serializable {
    private String cardNumber;
    private String cardType;
    private String cardTypeInfo;
    private String depName;
    /**
     * The status stays a string code, so callers compare it as text rather than as a number.
     */
    private String statusCode;
    /**
     * Start and end of validity are kept as unparsed strings; nothing here checks that the start
     * comes before the end.
     */
    private String startTime;
    private String endTime;
    private String memo;
    private String remark;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeInfo(String cardTypeInfo) {
        this.cardTypeInfo = cardTypeInfo;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getDepName() {
        return depName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMemo() {
        return memo;
    }

    public String getCardTypeInfo() {
        return cardTypeInfo;
    }
}
