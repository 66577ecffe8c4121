/*
 * Holds a list response made of an integer total and a list of room records, each with a family
 * id, a room id, a room name and a device count kept as text; all state is set and read through
 * plain getters and setters with no checks.
 */
package com.jalnelix.sdk.model.smartdevice;

import java.util.List;

/**
 * 功能描述：亲情空间列表返回对象
 */
public class FamilyRoomListData {

    /**
     * 数量
     */
    private int total;

    /**
     * 亲情空间列表
     */
    private List<FamilyRoomData> records;

    /**
     * The total is stored apart from records, so nothing here keeps it equal to records.size(); it
     * stays 0 until set.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, or null if setRecords was never called.
     */
    public List<FamilyRoomData> getRecords() {
        return records;
    }

    public void setRecords(List<FamilyRoomData> records) {
        this.records = records;
    }

    /**
     * Non-static inner class, so each instance must be created through an outer object, as
     * outer.new FamilyRoomData().
     */
    public class FamilyRoomData {
        /**
         * 家庭ID
         */
        private int familyId;

        /**
         * 家庭房间Id
         */
        private int familyRoomId;

        /**
         * 家庭房间名称
         */
        private String familyRoomName;

        /**
         * 绑定设备数量
         */
        private String deviceCount;

        public int getFamilyId() {
            return familyId;
        }

        public void setFamilyId(int familyId) {
            this.familyId = familyId;
        }

        public int getFamilyRoomId() {
            return familyRoomId;
        }

        public void setFamilyRoomId(int familyRoomId) {
            this.familyRoomId = familyRoomId;
        }

        public String getFamilyRoomName() {
            return familyRoomName;
        }

        public void setFamilyRoomName(String familyRoomName) {
            this.familyRoomName = familyRoomName;
        }

        /**
         * The count is a String, so callers must parse it before using it as a number.
         */
        public String getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(String deviceCount) {
            this.deviceCount = deviceCount;
        }
    }
}
