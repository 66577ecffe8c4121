/*
 * Holds two values as strings, a support flag and an applications count, so callers must parse
 * them; both start as null.
 */
package com.jalnelix.sdk.modelv2;

public class SelfAuthApplicationInfo {

    private String isSupport;
    private String applicationsCount;

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public String getApplicationsCount() {
        return applicationsCount;
    }

    public void setApplicationsCount(String applicationsCount) {
        this.applicationsCount = applicationsCount;
    }
}
