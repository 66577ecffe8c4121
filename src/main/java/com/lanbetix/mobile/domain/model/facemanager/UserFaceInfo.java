/*
 * Holds a user's name, phone, face image and guide URLs, the face-check thresholds as strings, and
 * whether the camera may be used.
 */
package com.lanbetix.mobile.domain.model.facemanager;

public class UserFaceInfo {
    public String userName;
    public String mobileNo;
    public String faceimgUrl;
    public String faceOpenDoorDescUrl;
    public String faceQualityThreshold;
    public String blurThreshold;
    public String angleThreshold;
    public String faceScaleThreshold;
    public boolean isAllowCamera;
}
