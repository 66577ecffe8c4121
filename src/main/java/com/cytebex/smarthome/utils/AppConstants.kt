/*
 * Holds the string keys and fixed values the app shares: data keys for face, password, door, user
 * and gateway records, user role values, web page addresses for light, curtain, trace and camera
 * panels, ESP device type identifiers, and ESP parameter types. Every entry is a compile-time
 * constant in the companion object, so callers read AppConstants.NAME without creating an
 * instance. The values are plain strings, so any code comparing against them depends on the exact
 * text, including case and punctuation.
 */
package com.cytebex.smarthome.utils

class AppConstants {
    companion object {

        const val KEY_XPZW: String = "key_xpzw"
        const val FACE_DATA: String = "face_data"
        const val PWD_DATA: String = "pwd_data"
        const val DOOR_DATA: String = "door_data"
        const val USER_DATA: String = "user_data"
        const val DEVICE_LOCK = "device_lock"
        const val DOOR_CONFIG = "door_config"
        const val USER_TYPE = "user_type"
        const val USER_ADMIN = "admin"
        const val USER_NORMAL = "normal"
        const val USER_VISITOR = "visitor"
        const val USER_CODE = "user_code"
        const val MANAGE_PWD: String = "manager_pwd"
        /**
         * Each of these four entries is a full page address rather than a key; they differ only in
         * the path segment naming the device page.
         */
        const val WEB_URL_SMART_LIGHT: String =
            "https://static-files.example/ceiling_lamp_pro/index.html"
        const val WEB_URL_SMART_CURTAIN: String =
            "https://static-files.example/electric_curtain/index.html"
        const val WEB_URL_SMART_TRACE: String =
            "https://static-files.example/track_sens/index.html"
        const val WEB_URL_SMART_CONTROL: String =
            "https://static-files.example/video_cameras/index.html"

        /**
         * Device type identifiers use the dotted esp.device prefix, unlike the esp.param
         * identifiers below.
         */
        const val ESP_DEVICE_TEMP_SENSOR: String = "esp.device.temperature-sensor" //温度传感器
        const val ESP_DEVICE_LIGHT: String = "esp.device.light" //灯
        const val ESP_DEVICE_SWITCH: String = "esp.device.switch" //开关

        const val ELECTRIC_DEVICE: String = "electric_device"
        const val ELECTRIC_DEVICE_CONFIG: String = "device_config"//设备配置
        const val DEVICE_CONTROL: String = "device_control"//设备控制和智能场景

        /**
         * ==================PARAM_TYPE 开始===================
         */
        const val PARAM_TYPE_ADD_DEVICE: String = "esp.param.add_device"//配网
        /**
         * The door battery identifier extends the door one, so a startsWith check for
         * "esp.param.door" also matches "esp.param.door.electric"; only an exact comparison tells
         * them apart.
         */
        const val PARAM_TYPE_DOOR: String = "esp.param.door"//道闸
        const val PARAM_TYPE_ELECTRIC: String = "esp.param.door.electric"//道闸电池状态
        const val PARAM_TYPE_CONTROL_DEVICE: String = "esp.param.control.device"//智能控制器
        /**
         * ==================PARAM_TYPE 结束===================
         */

        const val TIMER_REPEAT_SHOW: String = "repeat_time_show"

        const val TIMER_REPEAT: String = "repeat_time"

        /**
         * 静音自动挂断时间间隔
         */
        const val Lock_AutoHangupTimelong: String = "Lock_AutoHangupTimelong"


        const val KEY_GATEWAY_DEVICE: String = "gateway_device"

        /**
         * This is the intent extra that VideoPlayActivity reads to get the address it exchanges
         * and plays.
         */
        const val KEY_VIDEO_URL: String = "video_url"
        const val KEY_IMAGE_URL: String = "image_url"
    }
}
