package com.jalnelix.sdk.model;

public class FaceCountData implements java.io.Serializable {
}
