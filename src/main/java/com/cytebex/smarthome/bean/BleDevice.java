/*
 * Holds one scan result: name, uuid, type, a selection flag and the BluetoothDevice. A Parcel
 * carries all five in a fixed order, which the protected constructor, reached through CREATOR,
 * reads back. Java serialization writes the non-transient fields by default and then the device's
 * address, which readObject turns back into a device through the default adapter. equals and
 * hashCode use the address together with the name.
 */
package com.cytebex.smarthome.bean;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

/**
 * A device found by the BLE scan. It travels both as Serializable (an ArrayList under "ble_device")
 * and as Parcelable (DeviceModel); the BluetoothDevice itself is carried by its address and looked
 * up again on arrival. Two entries are equal when they name the same hardware address.
 */
public class BleDevice implements Serializable, Parcelable {

    private String name;
    private String uuid;
    private String deviceType;
    private boolean selected;
    private transient BluetoothDevice bluetoothDevice;

    public BleDevice() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; changing one side only would shift
     * every later field.
     */
    protected BleDevice(Parcel in) {
        name = in.readString();
        uuid = in.readString();
        deviceType = in.readString();
        selected = in.readByte() != 0;
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uuid);
        dest.writeString(deviceType);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(bluetoothDevice, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The address goes after the default fields, and readObject reads it after
        // defaultReadObject; a missing device is written as null.
        out.writeObject(bluetoothDevice == null ? null : bluetoothDevice.getAddress());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String address = (String) in.readObject();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no address or no adapter, for example on hardware without Bluetooth, the device
        // stays null.
        if (address != null && adapter != null) {
            bluetoothDevice = adapter.getRemoteDevice(address);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    private String address() {
        // Two entries that both lack a device each have a null address, so they compare by name
        // alone.
        return bluetoothDevice == null ? null : bluetoothDevice.getAddress();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BleDevice)) return false;
        BleDevice other = (BleDevice) o;
        // uuid, deviceType and selected take no part, so toggling selection never changes
        // equality, while the same address under a different name is a different entry.
        return Objects.equals(address(), other.address()) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address(), name);
    }
}
