/*
 * Wraps one int count, which stays 0 if it is never set.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：人脸条数
 */
public class FaceCountData implements java.io.Serializable {
    private int faceCount;

    public int getFaceCount() {
        return faceCount;
    }
}
