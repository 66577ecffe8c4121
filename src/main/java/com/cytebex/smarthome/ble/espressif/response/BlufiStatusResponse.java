package com.cytebex.smarthome.ble.espressif.response;

/** The device's Wi-Fi state: op mode, station connection state and SSID. */
public class BlufiStatusResponse {

    private int opMode = -1;
    private int staConnectionStatus = -1;
    private String staSSID;

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    /** 0 when the station is connected to an access point. */
    public int getStaConnectionStatus() {
        return staConnectionStatus;
    }

    public void setStaConnectionStatus(int staConnectionStatus) {
        this.staConnectionStatus = staConnectionStatus;
    }

    public String getStaSSID() {
        return staSSID;
    }

    public void setStaSSID(String staSSID) {
        this.staSSID = staSSID;
    }

    public boolean isStaConnectWifi() {
        return staConnectionStatus == 0;
    }

    /** A readable summary of the known fields. */
    public String generateValidInfo() {
        StringBuilder info = new StringBuilder();
        info.append("OpMode: ").append(opMode).append('\n');
        info.append("Station connect Wi-Fi: ").append(isStaConnectWifi() ? "yes" : "no").append('\n');
        if (staSSID != null) {
            info.append("Station connect Wi-Fi ssid: ").append(staSSID).append('\n');
        }
        return info.toString();
    }
}
