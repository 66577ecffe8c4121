/*
 * Measures the loudness of 16-bit little-endian PCM buffers and decides whether sound is present.
 * calculateRMS turns a buffer into a level from 0 to 1. hasVoice passes that level through
 * smoothLevel, an exponential moving average kept in one field of this singleton, and compares the
 * result with a threshold. Every caller shares that smoothed state; reset sets it back to zero so
 * a new stream does not start from an earlier level.
 */
package com.cytebex.smarthome.utils

import kotlin.math.sqrt

/**
 * 音量计算工具类
 */
object AudioVolumeCalculator {

    private const val MAX_AMPLITUDE = 32767.0 // 16位音频的最大振幅
    private const val DEFAULT_THRESHOLD = 0.1f // 默认音量阈值

    // 音量平滑处理参数
    private var smoothedLevel = 0f
    private const val SMOOTH_ALPHA = 0.3f // 平滑因子，值越小响应越慢但越平滑

    /**
     * 计算音频数据的RMS音量级别
     * @param buffer 音频数据
     * @return 归一化的音量级别 [0.0, 1.0]，其中1.0表示最大音量
     */
    fun calculateRMS(buffer: ByteArray): Float {
        if (buffer.isEmpty()) return 0f

        var sum = 0.0
        var sampleCount = 0

        try {
            // 处理16位PCM音频数据（小端序）
            for (i in 0 until buffer.size - 1 step 2) {
                // 将两个字节转换为一个short值（16位有符号）
                val sample = ((buffer[i].toInt() and 0xFF) or (buffer[i + 1].toInt() shl 8)).toShort().toDouble()
                sum += sample * sample
                sampleCount++
            }

            if (sampleCount == 0) return 0f

            // 计算均方根值
            val rms = sqrt(sum / sampleCount)
            // 归一化到[0.0, 1.0]范围
            return (rms / MAX_AMPLITUDE).toFloat().coerceIn(0f, 1f)
        } catch (e: Exception) {
            // 异常处理，避免崩溃
            LogUtil.e("AudioVolumeCalculator", "计算RMS时发生异常: ${e.message}")
            return 0f
        }
    }

    /**
     * 判断是否有声音输入（音量是否超过阈值）
     * @param buffer 音频数据
     * @param threshold 音量阈值，默认0.1
     * @return 是否有声音输入
     */
    fun hasVoice(buffer: ByteArray, threshold: Float = DEFAULT_THRESHOLD): Boolean {
        val level = calculateRMS(buffer)
        return smoothLevel(level) > threshold
    }

    /**
     * 平滑音量数据，避免噪声干扰
     * @param currentLevel 当前音量级别
     * @param alpha 平滑因子，值越小平滑效果越强
     * @return 平滑后的音量级别
     */
    fun smoothLevel(currentLevel: Float, alpha: Float = SMOOTH_ALPHA): Float {
        // With alpha 0.3 and a start of 0, a steady input of 0.5 gives 0.15, then 0.255, climbing
        // toward 0.5; with the 0.1 threshold, hasVoice already returns true on the first such
        // buffer.
        smoothedLevel = alpha * currentLevel + (1 - alpha) * smoothedLevel
        return smoothedLevel
    }

    /**
     * 重置平滑滤波器
     */
    fun reset() {
        smoothedLevel = 0f
    }

    /**
     * 获取当前平滑后的音量级别
     */
    fun getCurrentSmoothedLevel(): Float = smoothedLevel
}
