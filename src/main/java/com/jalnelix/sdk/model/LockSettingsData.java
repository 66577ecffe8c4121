/*
 * Holds a lock's configurable settings, each stored as a String, and has no parceling, so it is
 * used only as a plain Java object. Getters and setters copy references without checks, so unset
 * settings stay null, and any conversion to numbers, switches or time values happens outside this
 * class. toString gives a single-line dump of all twelve values.
 */
package com.jalnelix.sdk.model;

/**
 * @描述： 门锁设置的相关参数
 */
public class LockSettingsData {

    /**
     * The labels in toString are string literals, so renaming any field here also means editing
     * its label there, or the dump keeps showing the old name.
     */
    private String compelUnlockWarning;
    private String faceDetectionSensingDistance;
    private String unlockReconfirm;
    /**
     * Time and duration settings are plain strings too, with no unit stored alongside them.
     */
    private String strangerDetectionStartupTime;
    private String bodyMotionDetection;
    private String strangerDetectionVideoDuration;
    private String lockAccidentalTouchProtection;
    private String bodyMotionDetectionSensitivity;
    private String strangerDetection;
    private String unlockedTimeoutWarning;
    private String brakeWarning;
    /**
     * This range is kept as one string; the class defines no format for it and never splits it.
     */
    private String bodyMotionDetectionTimeRange;

    public String getCompelUnlockWarning() {
        return compelUnlockWarning;
    }

    public void setCompelUnlockWarning(String compelUnlockWarning) {
        this.compelUnlockWarning = compelUnlockWarning;
    }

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

    public String getBodyMotionDetectionTimeRange() {
        return bodyMotionDetectionTimeRange;
    }

    public void setBodyMotionDetectionTimeRange(String bodyMotionDetectionTimeRange) {
        this.bodyMotionDetectionTimeRange = bodyMotionDetectionTimeRange;
    }

    /**
     * Wraps each value in single quotes, and a null field is concatenated as the text null, so an
     * unset setting prints as 'null' and cannot be told apart from one set to the string "null".
     * For example, with only brakeWarning set to "1", the output contains brakeWarning='1' while
     * the other eleven show 'null'.
     */
    @Override
    public String toString() {
        // Quotes inside values are printed unchanged, so the output is meant to be read, not
        // parsed back.
        return "LockSettingsData{" +
                "compelUnlockWarning='" + compelUnlockWarning + '\'' +
                ", faceDetectionSensingDistance='" + faceDetectionSensingDistance + '\'' +
                ", unlockReconfirm='" + unlockReconfirm + '\'' +
                ", strangerDetectionStartupTime='" + strangerDetectionStartupTime + '\'' +
                ", bodyMotionDetection='" + bodyMotionDetection + '\'' +
                ", strangerDetectionVideoDuration='" + strangerDetectionVideoDuration + '\'' +
                ", lockAccidentalTouchProtection='" + lockAccidentalTouchProtection + '\'' +
                ", bodyMotionDetectionSensitivity='" + bodyMotionDetectionSensitivity + '\'' +
                ", strangerDetection='" + strangerDetection + '\'' +
                ", unlockedTimeoutWarning='" + unlockedTimeoutWarning + '\'' +
                ", brakeWarning='" + brakeWarning + '\'' +
                ", bodyMotionDetectionTimeRange='" + bodyMotionDetectionTimeRange + '\'' +
                '}';
    }
}
