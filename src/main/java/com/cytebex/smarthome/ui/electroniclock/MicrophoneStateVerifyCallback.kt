/*
 * Handles a microphone check result. Only when the microphone is not working and currentRetryCount
 * is 0 does it ask the activity to apply the state again with count 1, so this callback causes at
 * most one retry.
 */
package com.cytebex.smarthome.ui.electroniclock

import com.cytebex.smarthome.utils.LogUtil

/**
 * 麦克风状态验证结果回调
 *
 * 验证失败时重试一次初始化。
 *
 * @param currentRetryCount 当前重试计数
 * @param activity 父Activity
 */
class MicrophoneStateVerifyCallback(
    private val currentRetryCount: Int,
    private val activity: FullScreenVideoActivity,
) : (Boolean) -> Unit {
    override fun invoke(isWorking: Boolean) {
        LogUtil.d("FullScreenVideoActivity", "麦克风验证结果: isWorking=$isWorking")

        // 如果麦克风工作异常，进行一次重试
        if (!isWorking && currentRetryCount < 1) {
            // With count 0, the log names attempt 2, because the first initialization was attempt
            // 1.
            LogUtil.w(
                "FullScreenVideoActivity",
                "麦克风验证失败，准备进行第${currentRetryCount + 2}次初始化尝试"
            )
            activity.applyMicrophoneStateWithRetry(currentRetryCount + 1)
        }
    }
}
