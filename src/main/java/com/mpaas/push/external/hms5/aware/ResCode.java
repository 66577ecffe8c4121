/*
 * Result codes for barrier construction. Each pairs a code string equal to the constant's name
 * with an English message that MpaasHmsBarrierFactory copies into its results.
 */
package com.mpaas.push.external.hms5.aware;

public enum ResCode {
    /**
     * 处理成功
     */
    SUCCESS("SUCCESS", "Success"),

    /**
     * 安卓系统版本不匹配
     */
    ANDROID_SDK_VERSION_ERR("ANDROID_SDK_VERSION_ERR", "Android sdk level is below 24"),

    /**
     * 状态栏的类型错误
     */
    SCREEN_TYPE_ERR("SCREEN_TYPE_ERR", "Error screen type"),

    /**
     * 位置栅栏类型错误
     */
    LOCATION_TYPE_ERR("LOCATION_TYPE_ERR", "Error location type"),

    /**
     * 进行位置信息查询时无权限
     */
    LOCATION_PERMISSION_ERR("LOCATION_PERMISSION_ERR", "No permission ACCESS_FINE_LOCATION"),

    CREATE_LOCATION_BARRIER_ERR("CREATE_LOCATION_BARRIER_ERR", "Create location barrier error");

    private final String code;
    private final String msg;

    ResCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Returns the same text as name(), for example "LOCATION_TYPE_ERR".
     */
    public final String getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    @Override
    public final String toString() {
        // Formats as ResCode{code='SUCCESS', msg=Success}; the code is quoted but the msg is not.
        return "ResCode{" +
                "code='" + code + "'" +
                ", msg=" + msg +
                '}';
    }
}
