/*
 * Read-only version record of one module, with its current and target versions and a download URL.
 * Nothing here compares the two versions, so deciding whether an update applies is left to the
 * callers.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：遥控器（探屏）模块版本信息，moduleName 为 "esp"、"ssd" 或 "ble"
 */
public class YkqVersionInfo implements java.io.Serializable {
    private String moduleName;
    private String currentVersion;
    private String targetVersion;
    private String downloadUrl;

    public String getModuleName() {
        return moduleName;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
