/*
 * Holds the form state of a user authentication screen: community and room identifiers,
 * authentication type, phone and SMS code, image file references and identity-document details. It
 * extends BaseObservable so data binding can observe the fields marked @Bindable. It is also
 * Parcelable, so the whole state can be put into a Bundle or Intent. Values are parceled as 22
 * strings followed by three boolean flags, in a fixed order that the reading constructor repeats.
 */
package com.lanbetix.mobile.modules.selfauth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.lanbetix.mobile.BR;

/**
 * 用户认证 页面数据模型
 *
 */
public class SelfAuthViewData extends BaseObservable implements Parcelable {

    public String depName; // 小区名称
    public String roomName; // 房间号名称
    public String roomId; // 房间ID
    public String depId; // 小区ID
    public String authType; // 认证类型
    public String authTypeName; // 认证类型名称
    public String phone;
    public String nationCode;

    @Bindable
    public String ownerPhone;

    @Bindable
    public String ownerSMSCode; // 验证码：

    @Bindable
    public String ownerName; // 业主姓名

    public String faceFile;
    public String nationalEmblemFile;
    public String groupFile; // 手持证图

    @Bindable
    public String userName;

    @Bindable
    public String idNumber; // 证件号码

    @Bindable
    public String cardAddress; // 证件地址

    public String gender;
    public String nation;
    public String birthday;
    public String validityDate; // 过期时间
    public String issueBy; // 证件发证机关

    public boolean isSafeCommunity; // 是否安居小区
    public boolean isBindCard; // 是否绑定居住证

    public boolean isOwner; // 是否是业主。否则，是租客。

    // 数据绑定生成的属性 ID
    public void setUserName(String userName) {
        // The field is stored before notifying, because observers read the current value when the
        // BR id is raised; writing the public field directly skips the notification.
        this.userName = userName;
        notifyPropertyChanged(BR.userName);
    }

    public void setIDNumber(String idNumber) {
        this.idNumber = idNumber;
        notifyPropertyChanged(BR.idNumber);
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
        notifyPropertyChanged(BR.cardAddress);
    }

    /**
     * Leaves every String null and every flag false.
     */
    public SelfAuthViewData() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is fixed: 22 strings from depName to issueBy, then isSafeCommunity, isBindCard
        // and isOwner as bytes of 1 or 0. A new field must be added at the same position in the
        // Parcel constructor.
        dest.writeString(this.depName);
        dest.writeString(this.roomName);
        dest.writeString(this.roomId);
        dest.writeString(this.depId);
        dest.writeString(this.authType);
        dest.writeString(this.authTypeName);
        dest.writeString(this.phone);
        dest.writeString(this.nationCode);
        dest.writeString(this.ownerPhone);
        dest.writeString(this.ownerSMSCode);
        dest.writeString(this.ownerName);
        dest.writeString(this.faceFile);
        dest.writeString(this.nationalEmblemFile);
        dest.writeString(this.groupFile);
        dest.writeString(this.userName);
        dest.writeString(this.idNumber);
        dest.writeString(this.cardAddress);
        dest.writeString(this.gender);
        dest.writeString(this.nation);
        dest.writeString(this.birthday);
        dest.writeString(this.validityDate);
        dest.writeString(this.issueBy);
        dest.writeByte(this.isSafeCommunity ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBindCard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOwner ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Observers registered on the
     * original object are not carried over, so the rebuilt object starts with none.
     */
    protected SelfAuthViewData(Parcel in) {
        this.depName = in.readString();
        this.roomName = in.readString();
        this.roomId = in.readString();
        this.depId = in.readString();
        this.authType = in.readString();
        this.authTypeName = in.readString();
        this.phone = in.readString();
        this.nationCode = in.readString();
        this.ownerPhone = in.readString();
        this.ownerSMSCode = in.readString();
        this.ownerName = in.readString();
        this.faceFile = in.readString();
        this.nationalEmblemFile = in.readString();
        this.groupFile = in.readString();
        this.userName = in.readString();
        this.idNumber = in.readString();
        this.cardAddress = in.readString();
        this.gender = in.readString();
        this.nation = in.readString();
        this.birthday = in.readString();
        this.validityDate = in.readString();
        this.issueBy = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.isSafeCommunity = in.readByte() != 0;
        this.isBindCard = in.readByte() != 0;
        this.isOwner = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to rebuild SelfAuthViewData from a parcel; newArray
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<SelfAuthViewData> CREATOR = new Parcelable.Creator<SelfAuthViewData>() {
        @Override
        public SelfAuthViewData createFromParcel(Parcel source) {
            return new SelfAuthViewData(source);
        }

        @Override
        public SelfAuthViewData[] newArray(int size) {
            return new SelfAuthViewData[size];
        }
    };

}
