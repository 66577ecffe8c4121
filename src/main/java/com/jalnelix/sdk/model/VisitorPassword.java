/*
 * Holds one visitor password with its channel type, start and end values and a remaining count. It
 * is Parcelable, so it can be passed between Android components or written inside
 * VisitorPasswordInfo's list. Four strings and one int go through the parcel in one fixed order.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitorPassword implements Parcelable {

    private String channelType;
    private String endTo;
    private String password;
    /**
     * The count defaults to 0, and nothing here decrements it or checks it against the start and
     * end values.
     */
    private int remaining;
    private String startFrom;

    /**
     * As the only constructor, it leaves no no-argument one, so outside the package and
     * subclasses, instances come from CREATOR, as they do through createTypedArrayList in
     * VisitorPasswordInfo.
     */
    protected VisitorPassword(Parcel in) {
        channelType = in.readString();
        endTo = in.readString();
        password = in.readString();
        remaining = in.readInt();
        startFrom = in.readString();
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getEndTo() {
        return endTo;
    }

    public void setEndTo(String endTo) {
        this.endTo = endTo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public String getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order channelType, endTo, password, remaining, startFrom must mirror the
        // constructor's reads. The int sits fourth, so moving it would misread the strings after
        // it.
        dest.writeString(channelType);
        dest.writeString(endTo);
        dest.writeString(password);
        dest.writeInt(remaining);
        dest.writeString(startFrom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VisitorPassword> CREATOR = new Creator<VisitorPassword>() {
        @Override
        public VisitorPassword createFromParcel(Parcel in) {
            return new VisitorPassword(in);
        }

        @Override
        public VisitorPassword[] newArray(int size) {
            return new VisitorPassword[size];
        }
    };
}
