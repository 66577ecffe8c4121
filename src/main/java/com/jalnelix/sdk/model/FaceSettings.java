/*
 * Holds face-capture parameters (quality, blur and head-pose thresholds, face rectangle scale and
 * a camera flag) as raw strings, and isAllowCamera turns the camera flag into a boolean.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：动态人脸参数
 */
public class FaceSettings {


    /**
     * The thresholds stay strings, so callers convert them to numbers, and nothing here checks
     * their range.
     */
    private String facequalityThreshold;
    private String blurThreshold;
    private String allowCamera;
    private String faceRectangleScale;
    private String headposeThreshold;//人脸角度

    public String getFacequalityThreshold() {
        return facequalityThreshold;
    }

    public void setFacequalityThreshold(String facequalityThreshold) {
        this.facequalityThreshold = facequalityThreshold;
    }

    public String getBlurThreshold() {
        return blurThreshold;
    }

    public void setBlurThreshold(String blurThreshold) {
        this.blurThreshold = blurThreshold;
    }

    public String getAllowCamera() {
        return allowCamera;
    }

    public void setAllowCamera(String allowCamera) {
        this.allowCamera = allowCamera;
    }

    // "true" 或 "1" 视为允许
    public boolean isAllowCamera() {
        // Matching is exact and case-sensitive: "true" and "1" give true, while "TRUE", " 1", "0"
        // or null give false.
        if ("true".equals(allowCamera) || "1".equals(allowCamera)) {
            return true;
        }
        return false;
    }

    public String getFaceRectangleScale() {
        return faceRectangleScale;
    }

    public void setFaceRectangleScale(String faceRectangleScale) {
        this.faceRectangleScale = faceRectangleScale;
    }

    public String getHeadposeThreshold() {
        return headposeThreshold;
    }

    public void setHeadposeThreshold(String headposeThreshold) {
        this.headposeThreshold = headposeThreshold;
    }
}
