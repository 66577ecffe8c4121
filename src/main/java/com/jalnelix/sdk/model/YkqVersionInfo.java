package com.jalnelix.sdk.model;

public class YkqVersionInfo implements java.io.Serializable {
}
