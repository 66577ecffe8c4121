/*
 * Defines three dotted string identifiers naming home-page notices for MQTT apply, refresh and
 * heartbeat messages.
 */
package com.cytebex.smarthome.constant;

public class LockConstant {

    /**
     * 首页接收到apply。通知apply。
     */
    public static final String HomePage_Mqtt_Apply = "com.android.main.mqtt_apply";

    /**
     * 首页接收到需要刷新的表示
     */
    public static final String HomePage_Mqtt_Refresh = "com.android.main.mqtt_refresh";

    /**
     * 首页接收到心跳信息
     */
    public static final String HomePage_Mqtt_Heart = "com.android.main.mqtt_heart";

}
