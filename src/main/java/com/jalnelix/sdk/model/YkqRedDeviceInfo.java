/*
 * A paged list of record objects with page, limit and total, made Parcelable so it can travel
 * inside an Android Parcel. The record list and the three ints are written by writeToParcel and
 * read back by the Parcel constructor in the same order, and CREATOR calls that constructor.
 */
package com.jalnelix.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能描述：红外设备列表数据
 */
public class YkqRedDeviceInfo implements Parcelable {

    private int page;
    private int limit;
    private int total;

    private List<YkqRedDeviceRecordInfo> records;

    public List<YkqRedDeviceRecordInfo> getRecords() {
        return records;
    }

    public void setRecords(List<YkqRedDeviceRecordInfo> records) {
        this.records = records;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Reads in exactly the order writeToParcel writes: list first, then page, limit and total.
     * Changing the order in one method without the other would pair every later value with the
     * wrong field.
     */
    protected YkqRedDeviceInfo(Parcel in) {
        records = in.createTypedArrayList(YkqRedDeviceRecordInfo.CREATOR);
        page = in.readInt();
        limit = in.readInt();
        total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each record is written by YkqRedDeviceRecordInfo.writeToParcel, so that class's field
        // order fixes the layout of the list's contents.
        dest.writeTypedList(records);
        dest.writeInt(page);
        dest.writeInt(limit);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YkqRedDeviceInfo> CREATOR = new Creator<YkqRedDeviceInfo>() {
        @Override
        public YkqRedDeviceInfo createFromParcel(Parcel in) {
            return new YkqRedDeviceInfo(in);
        }

        @Override
        public YkqRedDeviceInfo[] newArray(int size) {
            return new YkqRedDeviceInfo[size];
        }
    };
}
