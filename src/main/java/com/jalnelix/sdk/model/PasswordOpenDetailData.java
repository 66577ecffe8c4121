package com.jalnelix.sdk.model;

public class PasswordOpenDetailData implements java.io.Serializable {
}
