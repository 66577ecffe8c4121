/*
 * Wraps the system Vibrator so callers can check for vibration hardware and fire or cancel
 * one-shot vibrations. The shared instance is built from ContextHolder.context on first access, so
 * that context must be set first.
 */
package com.cytebex.smarthome.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * 震动管理器
 * 统一管理震动检查和震动执行
 */
class VibrationManager(context: Context) {

    private var vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    companion object {
        val instance = VibrationManager(ContextHolder.context)
    }

    /**
     * 检查设备是否支持震动
     * @return true 如果设备支持震动，否则返回 false
     */
    fun hasVibrator(): Boolean {
        return vibrator!!.hasVibrator()
    }

    /**
     * 执行震动
     * @param duration 震动持续时间（毫秒）
     */
    fun vibrate(duration: Long) {
        if (hasVibrator()) {
            // Vibrates once for duration milliseconds at the default strength. Devices without a
            // vibrator do nothing.
            vibrator!!.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * 取消震动
     */
    fun cancelVibration() {
        vibrator?.cancel()
    }
}
