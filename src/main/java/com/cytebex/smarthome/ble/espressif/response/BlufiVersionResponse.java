package com.cytebex.smarthome.ble.espressif.response;

/** The Blufi protocol version the device reported (two bytes, major and minor). */
public class BlufiVersionResponse {

    private final int[] version = {0, 0};

    public void setVersionValues(int major, int minor) {
        version[0] = major;
        version[1] = minor;
    }

    public String getVersionString() {
        return version[0] + "." + version[1];
    }
}
