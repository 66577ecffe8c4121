package com.lanbetix.mobile.model;

public class DeviceItemBean {

}
