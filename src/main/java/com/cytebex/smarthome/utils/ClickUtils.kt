/*
 * Debounces clicks app-wide: isClick returns true and records the time unless the last accepted
 * click was under 500 ms ago; rejected clicks do not move that time.
 */
package com.cytebex.smarthome.utils

/**
 * 防止500毫秒内的重复点击
 */
object ClickUtils {

    private var lastClickTime: Long = 0L
    fun isClick(): Boolean {
        val timeStamp = System.currentTimeMillis()
        val status: Boolean
        if (lastClickTime != 0L && (timeStamp - lastClickTime) < 500) {
            status = false
        } else {
            status = true
            //记录点击时间
            lastClickTime = timeStamp
        }
        return status
    }

}
