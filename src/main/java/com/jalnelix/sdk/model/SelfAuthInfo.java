/*
 * Holds a boolean support flag and an applications count kept as text.
 */
package com.jalnelix.sdk.model;

public class SelfAuthInfo {
    private boolean isSupport;
    private String applicationsCount;

    public boolean isSupport() {
        return isSupport;
    }

    /**
     * Accessors drop the "is" prefix of the isSupport field, as bean naming does for booleans, and
     * the value is false until set.
     */
    public void setSupport(boolean support) {
        isSupport = support;
    }

    public String getApplicationsCount() {
        return applicationsCount;
    }

    public void setApplicationsCount(String applicationsCount) {
        this.applicationsCount = applicationsCount;
    }
}
