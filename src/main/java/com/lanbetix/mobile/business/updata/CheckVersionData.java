package com.lanbetix.mobile.business.updata;

/**
 * The answer of the version check: whether and how to update (status), the newest version, the
 * APK address and MD5, and the release notes.
 */
public class CheckVersionData {
    private int status;
    private String version;
    private String url;
    private String md5;
    private String description;

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getDescription() {
        return description;
    }
}
