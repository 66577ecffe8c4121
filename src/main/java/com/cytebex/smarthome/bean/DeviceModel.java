/*
 * Parcelable container that pairs a list of BleDevice objects with a device type string, so both
 * travel in one Parcel. The parcel constructor must read fields in the same order that
 * writeToParcel writes them.
 */
package com.cytebex.smarthome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DeviceModel implements Parcelable {

    /**
     * Starts empty, so the no-argument constructor never gives a null list. The list constructor
     * and the setter store the given reference as is, null included.
     */
    private ArrayList<BleDevice> bleDevices = new ArrayList<>();
    private String deviceType;

    public DeviceModel() {
    }

    protected DeviceModel(Parcel in) {
        // Reads the list first and the type second, matching writeToParcel. BleDevice.CREATOR
        // rebuilds each element.
        bleDevices = in.createTypedArrayList(BleDevice.CREATOR);
        deviceType = in.readString();
    }


    public DeviceModel(ArrayList<BleDevice> bleDevices) {
        this.bleDevices = bleDevices;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public ArrayList<BleDevice> getBleDevices() {
        return bleDevices;
    }

    public void setBleDevices(ArrayList<BleDevice> bleDevices) {
        this.bleDevices = bleDevices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(bleDevices);
        parcel.writeString(deviceType);
    }

    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel in) {
            return new DeviceModel(in);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };
}
