/*
 * Holds one locally kept user's account record and moves it between Android components as a
 * Parcel. Seven string fields are written and read first, then three nested Parcelable objects,
 * and the constructor that reads a Parcel must take them in exactly the order writeToParcel
 * produces them. CREATOR is how the framework rebuilds instances, while the public no-argument
 * constructor and the setters serve code that fills a record by hand.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能： 本地用户数据
 */
public class LocalUserInfo implements Parcelable {
    private String cardNo;
    private String userName;
    private String mobileNo;
    private String nationCode;
    private String password;
    private String role;
    private String userCode;
    private AuthCountInfo authCount;
    private LocalEmergencyContactInfo emergencyContact;
    private AccessTimeRangeInfo accessTimeRange;

    public LocalEmergencyContactInfo getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(LocalEmergencyContactInfo emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public AccessTimeRangeInfo getAccessTimeRange() {
        return accessTimeRange;
    }

    public void setAccessTimeRange(AccessTimeRangeInfo accessTimeRange) {
        this.accessTimeRange = accessTimeRange;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, so swapping any two lines, or
     * adding a field on only one side, shifts every later read and gives wrong values or a failed
     * unparcel. Each nested object is loaded with its own class's loader, and a null written by
     * writeParcelable comes back as null.
     */
    protected LocalUserInfo(Parcel in) {
        cardNo = in.readString();
        userName = in.readString();
        mobileNo = in.readString();
        nationCode = in.readString();
        password = in.readString();
        role = in.readString();
        userCode = in.readString();
        authCount = in.readParcelable(AuthCountInfo.class.getClassLoader());
        emergencyContact = in.readParcelable(LocalEmergencyContactInfo.class.getClassLoader());
        accessTimeRange = in.readParcelable(AccessTimeRangeInfo.class.getClassLoader());
    }

    /**
     * Leaves every field null, so callers set what they need before parceling; writeToParcel
     * accepts null strings and null nested objects alike.
     */
    public LocalUserInfo() {

    }

    /**
     * Lets Parcel readers and typed-list helpers rebuild instances; newArray only allocates an
     * array of the given size filled with nulls.
     */
    public static final Creator<LocalUserInfo> CREATOR = new Creator<LocalUserInfo>() {
        @Override
        public LocalUserInfo createFromParcel(Parcel in) {
            return new LocalUserInfo(in);
        }

        @Override
        public LocalUserInfo[] newArray(int size) {
            return new LocalUserInfo[size];
        }
    };

    /**
     * Zero reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public AuthCountInfo getAuthCount() {
        return authCount;
    }

    public void setAuthCount(AuthCountInfo authCount) {
        this.authCount = authCount;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNo);
        dest.writeString(userName);
        dest.writeString(mobileNo);
        dest.writeString(nationCode);
        dest.writeString(password);
        dest.writeString(role);
        dest.writeString(userCode);
        // The flags are passed on so each nested object is written with the same context as this
        // one.
        dest.writeParcelable(authCount, flags);
        dest.writeParcelable(emergencyContact, flags);
        dest.writeParcelable(accessTimeRange, flags);
    }
}
