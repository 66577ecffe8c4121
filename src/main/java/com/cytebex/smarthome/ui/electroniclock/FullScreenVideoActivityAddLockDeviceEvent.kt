/*
 * Builds a JSON body holding the device code, a nested eventData object with the picture URL, the
 * fixed identity "p2pCapture" and the current time in milliseconds, then posts it through the home
 * API service and logs the result. Code 0 counts as success; any other code logs the server
 * message. Exceptions are caught and only logged, so the caller gets no sign of failure.
 */
package com.cytebex.smarthome.ui.electroniclock

import com.google.gson.JsonObject
import com.cytebex.smarthome.net.getApiHomeService
import com.cytebex.smarthome.utils.LogUtil

/**
 * 添加门锁事件记录到服务器
 *
 * 记录包含事件数据，identity为"p2pCapture"
 *
 * @param deviceCode 设备编码
 * @param picUrl 图片URL
 */
suspend fun addLockDeviceEvent(
    deviceCode: String,
    picUrl: String,
) {
    try {
        val requestBody = JsonObject().apply {
            addProperty("deviceCode", deviceCode)
            // eventData包含图片URL信息
            val eventDataObj = JsonObject().apply {
                addProperty("picUrl", picUrl)
            }
            add("eventData", eventDataObj)
            addProperty("identity", "p2pCapture")
            // 添加时间戳
            addProperty("timestamp", System.currentTimeMillis())
        }

        LogUtil.d(
            "FullScreenVideoActivity",
            "开始添加门锁事件记录: deviceCode=$deviceCode, picUrl=$picUrl"
        )

        val response = getApiHomeService().addLockDeviceEvent(requestBody)

        if (response.code == 0) {
            LogUtil.d("FullScreenVideoActivity", "门锁事件记录添加成功")
        } else {
            LogUtil.e("FullScreenVideoActivity", "门锁事件记录添加失败: ${response.message}")
        }
    } catch (e: Exception) {
        LogUtil.e("FullScreenVideoActivity", "添加门锁事件记录异常: ${e.message}")
    }
}
