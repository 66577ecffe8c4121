/*
 * Holds the string keys that name door-lock settings, plus isOpen, which reads a setting's string
 * status as a Boolean.
 */
package com.cytebex.smarthome.utils

/**
 * @Description  门锁配置key
 */
object LockSettingUtils {
    /**
     * 请输入门锁配置key 注意：1."0"：关 2. "1"：开
     * 应答门锁配置key集合
     */

    const val SETTING_STRANGER_DETECTION = "strangerDetection"
    const val SETTING_BODY_MOTION_DETECTION = "bodyMotionDetection"

    const val SETTING_LOCK_ACCIDENTAL_TOUCH = "lockAccidentalTouchProtection"
    const val SETTING_BODY_MOTION_DETECTION_SENSITIVITY = "bodyMotionDetectionSensitivity"
    const val SETTING_BODY_MOTION_DETECTION_TIME_RANGE = "bodyMotionDetectionTimeRange"

    const val SETTING_STRANGER_DETECTION_START_TIME = "strangerDetectionStartupTime"
    const val SETTING_STRANGER_DETECTION_VIDEO_DURATION = "strangerDetectionVideoDuration"
    const val SETTING_BRAKE_WARNING = "brakeWarning"
    const val SETTING_COMPE_UNLOCK_WARNING = "compelUnlockwarning"
    const val SETTING_UNLOCK_TIMEOUT_WARNING = "unlockedTimeoutWarning"
    const val SETTING_LOW_ENERGY_WARNING = "lowEnergyWarning"

    const val SETTING_FACE_DETECTION_DISTANCE = "faceDetectionSensingDistance"


    const val SETTING_UNLOCK_RECONFIM_WARNING = "unlockReconfirm"

    /**
     * Only the exact string "1" counts as open. Null, "0", "", " 1" and every other value give
     * false, so callers cannot tell a missing value from a closed one.
     */
    fun isOpen(status:String?):Boolean{
        return  if(status==null){
            false
        }else status == "1"
    }
}
