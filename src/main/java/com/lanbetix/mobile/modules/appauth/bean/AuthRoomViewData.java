package com.lanbetix.mobile.modules.appauth.bean;

/**
 * 房产列表数据
 */
public class AuthRoomViewData {

    /**
     * 小区名称
     */
    public String depName;
    /**
     * 房屋名称
     */
    public String roomFullName;
    /**
     * 认证类型
     */
    public String authTypeName;
    /**
     * 授权有效期
     */
    public String authValidity;

}
