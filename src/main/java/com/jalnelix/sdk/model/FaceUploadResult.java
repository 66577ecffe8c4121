/*
 * Holds the outcome of a face upload: a face-pay flag, free and present day counts, a monthly
 * price and a trial flag.
 */
package com.jalnelix.sdk.model;

public class FaceUploadResult {

    /**
     * Every value, even the flags and numbers, stays a string with no parsing, so callers must
     * convert it and handle null or malformed values themselves.
     */
    private String isFacePay;
    private String freeDays;
    private String pricePerMonth;
    private String hasTrial;
    private String presentDays;


    public String getIsFacePay() {
        return isFacePay;
    }

    public void setIsFacePay(String isFacePay) {
        this.isFacePay = isFacePay;
    }

    public String getFreeDays() {
        return freeDays;
    }

    public void setFreeDays(String freeDays) {
        this.freeDays = freeDays;
    }

    public String getPricePerMonth() {
        return pricePerMonth;
    }

    public void setPricePerMonth(String pricePerMonth) {
        this.pricePerMonth = pricePerMonth;
    }

    public String getHasTrial() {
        return hasTrial;
    }

    public void setHasTrial(String hasTrial) {
        this.hasTrial = hasTrial;
    }

    public String getPresentDays() {
        return presentDays;
    }

    public void setPresentDays(String presentDays) {
        this.presentDays = presentDays;
    }
}
