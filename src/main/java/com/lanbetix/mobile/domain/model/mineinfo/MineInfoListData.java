/*
 * Groups the counts into small nested holders: the seven profile items share UserInfo, while
 * phone, address, device, location and photo each get their own class with the counters that fit
 * them. Every count is a string, so it must be parsed before any arithmetic.
 */
package com.lanbetix.mobile.domain.model.mineinfo;

/**
 * The counts of personal data collected, one entry per kind of data (the privacy page lists them).
 */
public class MineInfoListData {
    public UserInfo nickName;
    public UserInfo avatar;
    public UserInfo gender;
    public UserInfo birthday;
    public UserInfo constellation;
    public UserInfo qq;
    public UserInfo wechat;
    public MobileNo mobileNo;
    public Address address;
    public Device device;
    public Location location;
    public Photo photo;

    /** How often a profile item was changed. */
    public static class UserInfo {
        public String userInfoModCount;
    }

    public static class MobileNo {
        public String loginCount;
    }

    public static class Address {
        public String addressModCount;
    }

    /**
     * Counts logins and feedback apart from the login count that MobileNo keeps.
     */
    public static class Device {
        public String loginCount;
        public String feedbackCount;
    }

    /**
     * Counts place selections and house rentals, the two uses of location kept here.
     */
    public static class Location {
        public String selectDepCount;
        public String rentHouseCount;
    }

    /**
     * Seven counters, one per photo use: auth applications, avatar and face photo updates, and
     * posts to the circle, to feedback, to property feedback and to houses.
     */
    public static class Photo {
        public String applyAuthCount;
        public String updateAvatarCount;
        public String updateFacePhotoCount;
        public String postCircleCount;
        public String postFeedbackCount;
        public String postPropertyFeedbackCount;
        public String postHouseCount;
    }
}
