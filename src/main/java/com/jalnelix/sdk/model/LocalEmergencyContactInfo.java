/*
 * Carries one emergency contact (name, mobile number, nation code) between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor work as a pair: both handle the three
 * strings in the same order. CREATOR calls that constructor when the system rebuilds an instance
 * from a parcel.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：本地用户的紧急联系人
 */
public class LocalEmergencyContactInfo implements Parcelable {
    private String name;
    private String mobileNo;
    private String nationCode;

    public LocalEmergencyContactInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes. Adding or reordering a field on only one side
     * would shift every later value into the wrong field.
     */
    protected LocalEmergencyContactInfo(Parcel in) {
        name = in.readString();
        mobileNo = in.readString();
        nationCode = in.readString();
    }

    public static final Creator<LocalEmergencyContactInfo> CREATOR = new Creator<LocalEmergencyContactInfo>() {
        @Override
        public LocalEmergencyContactInfo createFromParcel(Parcel in) {
            return new LocalEmergencyContactInfo(in);
        }

        @Override
        public LocalEmergencyContactInfo[] newArray(int size) {
            return new LocalEmergencyContactInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobileNo);
        dest.writeString(nationCode);
    }
}
