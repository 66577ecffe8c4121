/*
 * Wraps a self-authentication application record so it can pass between Android components as a
 * Parcelable. It also adds three display fields on top of the inherited record data. The copying
 * constructor fills only the inherited fields, so a caller sets statusText, statusColor and
 * nameAndTime afterwards. writeToParcel and the Parcel constructor must keep the same field order,
 * because values are read back by position.
 */
package com.lanbetix.mobile.modules.selfauth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbetix.mobile.domain.model.selfauth.SelfAuthApplicationRecord;

public class ApplicationRecordModel extends SelfAuthApplicationRecord implements Parcelable {
    /**
     * Copies each inherited field by reference from the given record; the three display fields
     * stay null or 0 until assigned.
     */
    public ApplicationRecordModel(SelfAuthApplicationRecord record) {
        super.depName = record.depName;
        super.authType = record.authType;
        super.roomFullName = record.roomFullName;
        super.authName = record.authName;
        super.authPhone = record.authPhone;
        super.authApplyTime = record.authApplyTime;
        super.authAuditStatus = record.authAuditStatus;
        super.cityName = record.cityName;
        super.isSafeCommunity = record.isSafeCommunity;
        super.refuseReason = record.refuseReason;
        super.idNumber = record.idNumber;

        super.gender = record.gender;
        super.nation = record.nation;
        super.birthday = record.birthday;
        super.idCardValidity = record.idCardValidity;

        super.managerTel = record.managerTel;
    }

    /**
     * Accepts any CharSequence, but after a parcel round trip only its String form remains, so any
     * spans are lost.
     */
    public CharSequence statusText;

    public int statusColor;

    public String nameAndTime;


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The display fields go first and the inherited fields follow; the reading constructor
        // must repeat this exact sequence, or each later value lands in the wrong field.
        dest.writeInt(this.statusColor);
        // statusText is written in its String form, so it comes back as a plain String or null.
        dest.writeString(this.statusText == null ? null : this.statusText.toString());
        dest.writeString(this.nameAndTime);
        dest.writeString(this.depName);
        dest.writeString(this.authType);
        dest.writeString(this.roomFullName);
        dest.writeString(this.authName);
        dest.writeString(this.authPhone);
        dest.writeString(this.authApplyTime);
        dest.writeString(this.authAuditStatus);
        dest.writeString(this.cityName);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSafeCommunity ? (byte) 1 : (byte) 0);
        dest.writeString(this.refuseReason);
        dest.writeString(this.idNumber);

        dest.writeString(this.gender);
        dest.writeString(this.nation);
        dest.writeString(this.birthday);
        dest.writeString(this.idCardValidity);

        dest.writeString(this.managerTel);
    }

    /**
     * Rebuilds an instance purely from the parcel, used by CREATOR below.
     */
    protected ApplicationRecordModel(Parcel in) {
        this.statusColor = in.readInt();
        this.statusText = in.readString();
        this.nameAndTime = in.readString();
        this.depName = in.readString();
        this.authType = in.readString();
        this.roomFullName = in.readString();
        this.authName = in.readString();
        this.authPhone = in.readString();
        this.authApplyTime = in.readString();
        this.authAuditStatus = in.readString();
        this.cityName = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.isSafeCommunity = in.readByte() != 0;
        this.refuseReason = in.readString();
        this.idNumber = in.readString();

        this.gender = in.readString();
        this.nation = in.readString();
        this.birthday = in.readString();
        this.idCardValidity = in.readString();

        this.managerTel = in.readString();
    }

    /**
     * Android looks up this static field to recreate instances; newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<ApplicationRecordModel> CREATOR = new Parcelable.Creator<ApplicationRecordModel>() {
        @Override
        public ApplicationRecordModel createFromParcel(Parcel source) {
            return new ApplicationRecordModel(source);
        }

        @Override
        public ApplicationRecordModel[] newArray(int size) {
            return new ApplicationRecordModel[size];
        }
    };
}
