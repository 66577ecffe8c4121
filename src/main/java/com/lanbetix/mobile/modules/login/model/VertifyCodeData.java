/*
 * Carries a Base64 captcha image and its transaction id, with a setter only for the id. It is
 * Parcelable, so it can pass between Android components, and CREATOR rebuilds instances through
 * the Parcel constructor.
 */
package com.lanbetix.mobile.modules.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VertifyCodeData implements Parcelable{

    String transId;
    String captchaBase64;

    public void setTransId(String transId){
        this.transId = transId;
    }
    public VertifyCodeData(){

    }

    /**
     * Reads must follow the order that writeToParcel writes, captchaBase64 then transId; swapping
     * either side silently exchanges the two strings.
     */
    protected VertifyCodeData(Parcel in) {
        this.captchaBase64 = in.readString();
        this.transId = in.readString();
    }

    public static final Creator<VertifyCodeData> CREATOR =
            new Creator<VertifyCodeData>() {
                @Override
                public VertifyCodeData createFromParcel(Parcel in) {
                    return new VertifyCodeData(in);
                }

                @Override
                public VertifyCodeData[] newArray(int size) {
                    return new VertifyCodeData[size];
                }
            };

    @Override
    public String toString() {
        return "VertifyCodeData [picCode=" + captchaBase64 + ", token=" + transId + "]";
    }

    public String getPicCode() {
        return captchaBase64;
    }

    public String getTransId() {
        return transId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor depends on this write order.
        parcel.writeString(captchaBase64);
        parcel.writeString(transId);
    }
}
