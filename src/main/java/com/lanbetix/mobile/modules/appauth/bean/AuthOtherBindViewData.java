/*
 * Carries one person's identity and authorization details between screens. Six of its sixteen
 * fields are watched by data binding, and the whole object travels through a Parcel. Fields are
 * public and assigned directly, so a bound view refreshes only after the caller invokes the
 * matching notify method. writeToParcel and the Parcel constructor handle the same sixteen values
 * in the same order. CREATOR is how Android rebuilds the object from that Parcel.
 */
package com.lanbetix.mobile.modules.appauth.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.lanbetix.mobile.BR;
import com.lanbetix.mobile.utils.StringUtils;

/**
 * 代他人授权绑定信息
 */
public class AuthOtherBindViewData extends BaseObservable implements Parcelable {

    public boolean isBindInfo;
    /**
     * 所在房产ID
     */
    public String roomId;
    /**
     * 身份认证中子类object的name
     */
    @Bindable
    public String userName;
    /**
     * 证件号
     */
    @Bindable
    public String idNumber;
    /**
     * 证件地址
     */
    @Bindable
    public String cardAddress;
    /**
     * 授权人身份类型（0 业主 1 家属 2 租客 3 来宾）
     */
    public String authType;
    /**
     * 授权人身份类型名称
     */
    public String authTypeName;

    /**
     * 国际手机区号
     */
    public String nationCode;
    /**
     * 授权人手机号
     */
    public String phone;
    /**
     * 授权开始时间
     */
    public String beginTime;
    /**
     * 授权结束时间
     */
    public String endTime;
    /**
     * 性别
     */
    @Bindable
    public String gender;
    /**
     * 民族
     */
    @Bindable
    public String nation;
    /**
     * 出生日期
     */
    @Bindable
    public String birthday;
    /**
     * 证件有效期间
     */
    public String validityDate;
    /**
     * 证件签发机关
     */
    public String issueBy;

    /**
     * Each notify method raises a change for the BR ids of its fields, so the views bound to them
     * refresh.
     */
    public void notifyUserName() {
        notifyPropertyChanged(BR.userName);
    }

    public void notifyCardAddress() {
        notifyPropertyChanged(BR.cardAddress);
    }

    /**
     * Raises three ids at once, so idNumber, birthday and gender should all be assigned before
     * calling; otherwise a view refreshes with stale values.
     */
    public void notifyCardNo() {
        notifyPropertyChanged(BR.idNumber);
        notifyPropertyChanged(BR.birthday);
        notifyPropertyChanged(BR.gender);
    }

    /**
     * Joins the two times with "-" between them and performs no check on either value here.
     */
    public String getAuthTime() {
        return StringUtils.contactString(beginTime, "-", endTime);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false. A Parcel carries no field
        // names, so every write must stay in the same position as its read in the Parcel
        // constructor.
        dest.writeByte(this.isBindInfo ? (byte) 1 : (byte) 0);
        dest.writeString(this.roomId);
        dest.writeString(this.userName);
        dest.writeString(this.idNumber);
        dest.writeString(this.cardAddress);
        dest.writeString(this.authType);
        dest.writeString(this.authTypeName);
        dest.writeString(this.nationCode);
        dest.writeString(this.phone);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.gender);
        dest.writeString(this.nation);
        dest.writeString(this.birthday);
        dest.writeString(this.validityDate);
        dest.writeString(this.issueBy);
    }

    /**
     * Leaves every String null and isBindInfo false, for callers that fill the fields themselves.
     */
    public AuthOtherBindViewData() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, turning any nonzero first byte
     * back into true. Adding or moving a field on only one side shifts every later value into the
     * wrong field.
     */
    protected AuthOtherBindViewData(Parcel in) {
        this.isBindInfo = in.readByte() != 0;
        this.roomId = in.readString();
        this.userName = in.readString();
        this.idNumber = in.readString();
        this.cardAddress = in.readString();
        this.authType = in.readString();
        this.authTypeName = in.readString();
        this.nationCode = in.readString();
        this.phone = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.gender = in.readString();
        this.nation = in.readString();
        this.birthday = in.readString();
        this.validityDate = in.readString();
        this.issueBy = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling. createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<AuthOtherBindViewData> CREATOR = new Parcelable.Creator<AuthOtherBindViewData>() {
        @Override
        public AuthOtherBindViewData createFromParcel(Parcel source) {
            return new AuthOtherBindViewData(source);
        }

        @Override
        public AuthOtherBindViewData[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new AuthOtherBindViewData[size];
        }
    };
}
