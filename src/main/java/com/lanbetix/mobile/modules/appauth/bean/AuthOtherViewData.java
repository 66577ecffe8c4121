/*
 * Wraps an AuthOtherEntry as a list item that can be put into a Parcel. The copy constructor takes
 * over the entry's fields and derives the item type from the audit flag. A multi-type adapter
 * reads that type through getItemType to choose the row layout. writeToParcel and the Parcel
 * constructor mirror each other field by field, including the type.
 */
package com.lanbetix.mobile.modules.appauth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbetix.mobile.domain.model.authmanager.AuthOtherEntry;

/**
 * 代他人授权列表数据
 */
public class AuthOtherViewData extends AuthOtherEntry
        implements MultiItemEntity, Parcelable {

    /**
     * Item view type: 1 while the entry has not passed audit, 0 once it has. Only the constructors
     * set it.
     */
    private int type;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Copies the fields one by one, so entry must be non-null. A field added to AuthOtherEntry is
     * carried over only if it is also copied here and added to both parcel methods. Example:
     * isAuditState false gives type 1, and true gives type 0.
     */
    public AuthOtherViewData(AuthOtherEntry entry) {
        isAuditState = entry.isAuditState;
        authType = entry.authType;
        depName = entry.depName;
        userName = entry.userName;
        roomFullName = entry.roomFullName;
        authPhone = entry.authPhone;
        authValidity = entry.authValidity;
        authOutOfDate = entry.authOutOfDate;
        idNumber = entry.idNumber;
        gender = entry.gender;
        nation = entry.nation;
        birthday = entry.birthday;
        idCardValidity = entry.idCardValidity;
        isSafeCommunity = entry.isSafeCommunity;
        cityName = entry.cityName;
        authApplyTime = entry.authApplyTime;
        recordType = entry.recordType;
        recordId = entry.recordId;
        // 1: 未通过审核, 0: 已通过审核
        type = !isAuditState ? 1 : 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is written first and read first, and the three booleans go as single bytes. Both
        // parcel methods must keep this order: reordering one side alone makes the reader put
        // values into the wrong fields.
        dest.writeInt(this.type);
        dest.writeByte(this.isAuditState ? (byte) 1 : (byte) 0);
        dest.writeString(this.recordId);
        dest.writeString(this.recordType);
        dest.writeString(this.authType);
        dest.writeString(this.depName);
        dest.writeString(this.userName);
        dest.writeString(this.roomFullName);
        dest.writeString(this.authPhone);
        dest.writeString(this.authValidity);
        dest.writeByte(this.authOutOfDate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSafeCommunity ? (byte) 1 : (byte) 0);
        dest.writeString(this.cityName);
        dest.writeString(this.authApplyTime);
        dest.writeString(this.idNumber);
        dest.writeString(this.gender);
        dest.writeString(this.nation);
        dest.writeString(this.birthday);
        dest.writeString(this.idCardValidity);
    }

    /**
     * Restores type straight from the parcel instead of deriving it again from isAuditState, so
     * the item keeps the type it was written with.
     */
    protected AuthOtherViewData(Parcel in) {
        this.type = in.readInt();
        this.isAuditState = in.readByte() != 0;
        this.recordId = in.readString();
        this.recordType = in.readString();
        this.authType = in.readString();
        this.depName = in.readString();
        this.userName = in.readString();
        this.roomFullName = in.readString();
        this.authPhone = in.readString();
        this.authValidity = in.readString();
        this.authOutOfDate = in.readByte() != 0;
        this.isSafeCommunity = in.readByte() != 0;
        this.cityName = in.readString();
        this.authApplyTime = in.readString();
        this.idNumber = in.readString();
        this.gender = in.readString();
        this.nation = in.readString();
        this.birthday = in.readString();
        this.idCardValidity = in.readString();
    }

    /**
     * Static creator that the Parcelable contract requires for rebuilding items and arrays.
     */
    public static final Creator<AuthOtherViewData> CREATOR = new Creator<AuthOtherViewData>() {
        @Override
        public AuthOtherViewData createFromParcel(Parcel source) {
            return new AuthOtherViewData(source);
        }

        @Override
        public AuthOtherViewData[] newArray(int size) {
            return new AuthOtherViewData[size];
        }
    };
}
