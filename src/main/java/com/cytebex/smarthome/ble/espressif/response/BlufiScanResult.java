/*
 * Holds one Wi-Fi network a device reported, built by BlufiClient.parseWifiList, and can be passed
 * between components as a Parcelable. Fields are written to and read from the Parcel in one fixed
 * order: type, ssid, rssi, deviceType.
 */
package com.cytebex.smarthome.ble.espressif.response;

import android.os.Parcel;
import android.os.Parcelable;

/** One Wi-Fi network the device saw: its SSID and signal strength. */
public class BlufiScanResult implements Parcelable {

    public static final int TYPE_WIFI = 0x01;

    /**
     * Defaults to TYPE_WIFI; nothing in parseWifiList changes it.
     */
    private int type = TYPE_WIFI;
    private String ssid = "";
    private int rssi;
    /** 1 for a remote (Blufi), 2 for a lock, as the BlufiClient that read it. */
    private int deviceType;

    public BlufiScanResult() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other would mix up the fields.
     */
    protected BlufiScanResult(Parcel in) {
        type = in.readInt();
        ssid = in.readString();
        rssi = in.readInt();
        deviceType = in.readInt();
    }

    public static final Creator<BlufiScanResult> CREATOR = new Creator<BlufiScanResult>() {
        @Override
        public BlufiScanResult createFromParcel(Parcel in) {
            return new BlufiScanResult(in);
        }

        @Override
        public BlufiScanResult[] newArray(int size) {
            return new BlufiScanResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(ssid);
        dest.writeInt(rssi);
        dest.writeInt(deviceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        // A null SSID is stored as the empty string, so getSsid returns a non-null value after
        // this setter.
        this.ssid = ssid == null ? "" : ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // Shows only the SSID and RSSI, leaving out type and device type.
        return "ssid=" + ssid + ", rssi=" + rssi;
    }
}
