/*
 * One record holding brand, name, type, code and id, made Parcelable so it can be nested in the
 * paged list type through writeTypedList and createTypedArrayList. The Parcel constructor and
 * writeToParcel must keep matching field orders.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class YkqRedDeviceRecordInfo implements Parcelable {

    /**
     * 设备品牌
     */
    private String deviceBrand;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备类型
     */
    private int deviceType;

    /**
     * 红外设备码
     */
    private String redDeviceCode;

    /**
     * 红外设备id
     */
    private long redDeviceId;

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getRedDeviceCode() {
        return redDeviceCode;
    }

    public void setRedDeviceCode(String redDeviceCode) {
        this.redDeviceCode = redDeviceCode;
    }

    public long getRedDeviceId() {
        return redDeviceId;
    }

    public void setRedDeviceId(long redDeviceId) {
        this.redDeviceId = redDeviceId;
    }

    /**
     * Mirror of writeToParcel: brand, name, int type, code, then the long id. Reading out of this
     * order would assign values to the wrong fields, and every field after the first mismatch
     * would also be wrong.
     */
    protected YkqRedDeviceRecordInfo(Parcel in) {
        deviceBrand = in.readString();
        deviceName = in.readString();
        deviceType = in.readInt();
        redDeviceCode = in.readString();
        redDeviceId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parceled layout: String, String, int, String, long. Any new field must
        // be added at the same position here and in the Parcel constructor.
        dest.writeString(deviceBrand);
        dest.writeString(deviceName);
        dest.writeInt(deviceType);
        dest.writeString(redDeviceCode);
        dest.writeLong(redDeviceId);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parceled data carries no file descriptors.
        return 0;
    }

    public static final Creator<YkqRedDeviceRecordInfo> CREATOR = new Creator<YkqRedDeviceRecordInfo>() {
        @Override
        public YkqRedDeviceRecordInfo createFromParcel(Parcel in) {
            return new YkqRedDeviceRecordInfo(in);
        }

        @Override
        public YkqRedDeviceRecordInfo[] newArray(int size) {
            return new YkqRedDeviceRecordInfo[size];
        }
    };
}
