/*
 * Groups unread call details: a total, an unread summary, the last unread time and a list of
 * record strings.
 */
package com.jalnelix.sdk.model;

import java.util.List;

public class NotReadCallRecordInfo {

    /**
     * These fields are public, so code can change them directly without the setters, which add no
     * checks either way.
     */
    public String total;
    public String unReadInfo;
    public String unReadLastTime;
    /**
     * total is a String that is not derived from this list's size, so the two can disagree.
     */
    public List<String> recoeds;

    public String getUnReadLastTime() {
        return unReadLastTime;
    }

    public void setUnReadLastTime(String unReadLastTime) {
        this.unReadLastTime = unReadLastTime;
    }

    public String getUnReadInfo() {
        return unReadInfo;
    }

    public void setUnReadInfo(String unReadInfo) {
        this.unReadInfo = unReadInfo;
    }

    public List<String> getRecoeds() {
        return recoeds;
    }

    public void setRecoeds(List<String> recoeds) {
        this.recoeds = recoeds;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
