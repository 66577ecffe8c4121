/*
 * Holds a lock's settings as twelve independent text values, each read and written through its own
 * getter and setter pair. No value is parsed, checked or defaulted here. Every field starts as
 * null and keeps whatever string a caller stores, so switches, distances, durations, sensitivities
 * and time ranges all arrive as raw text for the caller to interpret.
 */
package com.jalnelix.sdk.model;

/**
 * Fields are declared in a different order from their accessors. Nothing here depends on
 * declaration order, so either can be rearranged freely.
 */
public class LockSettingsInfo {
    /**
     * 强制开锁预警
     */
    private String compelUnlockWarning;
    /**
     * 识别距离
     */
    private String faceDetectionSensingDistance;
    /**
     * 解锁二次确认
     */
    private String unlockReconfirm;
    /**
     * 陌生人视频长度
     */
    private String strangerDetectionVideoDuration;
    /**
     * 未锁超时预警
     */
    private String unlockedTimeoutWarning;
    /**
     * 陌生人侦测启动时段
     */
    private String strangerDetectionStartupTime;
    /**
     * 移动侦测
     */
    private String bodyMotionDetection;
    /**
     * 防误触保护
     */
    private String lockAccidentalTouchProtection;
    /**
     * 陌生人侦测
     */
    private String strangerDetection;
    /**
     * 刹车预警
     */
    private String brakeWarning;
    /**
     * 移动侦测灵敏度
     */
    private String bodyMotionDetectionSensitivity;
    /**
     * 移动侦测时段
     */
    private String bodyMotionDetectionTimeRange;

    /**
     * Returns null until set, so a caller reading a switch-like value must treat null as unknown
     * rather than as off.
     */
    public String getCompelUnlockWarning() {
        return compelUnlockWarning;
    }

    public void setCompelUnlockWarning(String compelUnlockWarning) {
        this.compelUnlockWarning = compelUnlockWarning;
    }

    /**
     * The distance is kept as a string, so any numeric comparison needs the caller to parse it
     * first and to handle text that is not a number.
     */
    public String getFaceDetectionSensingDistance() {
        return faceDetectionSensingDistance;
    }

    public void setFaceDetectionSensingDistance(String faceDetectionSensingDistance) {
        this.faceDetectionSensingDistance = faceDetectionSensingDistance;
    }

    public String getUnlockReconfirm() {
        return unlockReconfirm;
    }

    public void setUnlockReconfirm(String unlockReconfirm) {
        this.unlockReconfirm = unlockReconfirm;
    }

    public String getStrangerDetectionStartupTime() {
        return strangerDetectionStartupTime;
    }

    public void setStrangerDetectionStartupTime(String strangerDetectionStartupTime) {
        this.strangerDetectionStartupTime = strangerDetectionStartupTime;
    }

    public String getBodyMotionDetection() {
        return bodyMotionDetection;
    }

    public void setBodyMotionDetection(String bodyMotionDetection) {
        this.bodyMotionDetection = bodyMotionDetection;
    }

    /**
     * The duration is stored as text with no unit attached, and whatever unit the producer used
     * passes through unchanged.
     */
    public String getStrangerDetectionVideoDuration() {
        return strangerDetectionVideoDuration;
    }

    public void setStrangerDetectionVideoDuration(String strangerDetectionVideoDuration) {
        this.strangerDetectionVideoDuration = strangerDetectionVideoDuration;
    }

    public String getLockAccidentalTouchProtection() {
        return lockAccidentalTouchProtection;
    }

    public void setLockAccidentalTouchProtection(String lockAccidentalTouchProtection) {
        this.lockAccidentalTouchProtection = lockAccidentalTouchProtection;
    }

    /**
     * Sensitivity is a string too, so comparing two levels with compareTo orders them by
     * characters, not by value; for example, "10" sorts before "9".
     */
    public String getBodyMotionDetectionSensitivity() {
        return bodyMotionDetectionSensitivity;
    }

    public void setBodyMotionDetectionSensitivity(String bodyMotionDetectionSensitivity) {
        this.bodyMotionDetectionSensitivity = bodyMotionDetectionSensitivity;
    }

    public String getStrangerDetection() {
        return strangerDetection;
    }

    public void setStrangerDetection(String strangerDetection) {
        this.strangerDetection = strangerDetection;
    }

    public String getUnlockedTimeoutWarning() {
        return unlockedTimeoutWarning;
    }

    public void setUnlockedTimeoutWarning(String unlockedTimeoutWarning) {
        this.unlockedTimeoutWarning = unlockedTimeoutWarning;
    }

    public String getBrakeWarning() {
        return brakeWarning;
    }

    public void setBrakeWarning(String brakeWarning) {
        this.brakeWarning = brakeWarning;
    }

    /**
     * The time range comes back exactly as stored, and its start and end are not split out or
     * checked for order here.
     */
    public String getBodyMotionDetectionTimeRange() {
        return bodyMotionDetectionTimeRange;
    }

    public void setBodyMotionDetectionTimeRange(String bodyMotionDetectionTimeRange) {
        this.bodyMotionDetectionTimeRange = bodyMotionDetectionTimeRange;
    }
}
