/*
 * Holds three counts as Strings through plain getters and setters with no checks, so null or
 * non-numeric text is stored and returned exactly as given.
 */
package com.jalnelix.sdk.model;

public class YkqBindDeviceCountInfo {

    /**
     * 绑定设备数量
     */
    private String deviceCount;

    /**
     * 绑定场景数量
     */
    private String sceneCount;

    /**
     * Third count, kept as a String like the other two, so callers must parse it themselves before
     * doing any arithmetic.
     */
    private String redDeviceCount;

    public String getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(String deviceCount) {
        this.deviceCount = deviceCount;
    }

    public String getSceneCount() {
        return sceneCount;
    }

    public void setSceneCount(String sceneCount) {
        this.sceneCount = sceneCount;
    }

    public String getRedDeviceCount() {
        return redDeviceCount;
    }

    public void setRedDeviceCount(String redDeviceCount) {
        this.redDeviceCount = redDeviceCount;
    }
}
