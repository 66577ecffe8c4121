/*
 * Holds a current and a target version as strings and an upgrade status int, with a getter and
 * setter for each.
 */
package com.lanbetix.mobile.model;

public class UpgradeBean {
    private String currentVersion;
    private String targetVersion;
    /**
     * The status codes are not defined in this class; the field reads 0 until it is set.
     */
    private int upgradeStatus;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

}
