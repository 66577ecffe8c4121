/*
 * A singleton that records video frame timing and device memory while a monitoring flag is set.
 * startMonitoring sets the flag and queues a loop on one background thread that checks memory and
 * thread count every five seconds. recordFrame, called from the caller's thread, updates the frame
 * count and average interval, which getPerformanceStats and the final report read. stopMonitoring
 * clears the flag, so the loop ends after its current sleep, and logs the totals. destroy also
 * shuts down the executor and unregisters the singleton, so the next getInstance builds a fresh
 * monitor.
 */
package com.cytebex.smarthome.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 视频播放性能监控器
 * 监控内存使用、CPU使用、视频播放稳定性等
 */
class VideoPerformanceMonitor private constructor() {

    private val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The sampling loop reads this flag on each pass, and recordFrame reads it on each call; start
     * and stop are the only methods that change it.
     */
    private val isMonitoring = AtomicBoolean(false)

    // 性能统计
    private var memoryUsage = 0L
    private var frameCount = 0L
    /**
     * Zero means no frame has been seen yet, so the first frame only stores its timestamp.
     */
    private var lastFrameTime = 0L
    private var avgFrameInterval = 0L

    companion object {
        private const val TAG = "VideoPerformanceMonitor"

        private var instance: VideoPerformanceMonitor? = null

        /**
         * The outer check skips locking once an instance exists; the inner check stops two threads
         * that both saw null from each building one.
         */
        fun getInstance(): VideoPerformanceMonitor {
            if (instance == null) {
                synchronized(VideoPerformanceMonitor::class.java) {
                    if (instance == null) {
                        instance = VideoPerformanceMonitor()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 开始监控
     */
    fun startMonitoring(context: Context) {
        if (isMonitoring.get()) {
            LogUtil.d(TAG, "监控已在运行中")
            return
        }

        isMonitoring.set(true)
        LogUtil.d(TAG, "开始视频性能监控")

        startPerformanceTask(context)
    }

    /**
     * 停止监控
     */
    fun stopMonitoring() {
        // Stopping when not running returns before the report, so destroy after stopMonitoring
        // does not print the totals twice.
        if (!isMonitoring.get()) return

        isMonitoring.set(false)
        LogUtil.d(TAG, "停止视频性能监控")

        // Nothing is reset here or in startMonitoring, so a later run keeps adding to these
        // totals, and its first interval spans the idle gap.
        printFinalStats()
    }

    /**
     * 记录视频帧
     */
    fun recordFrame() {
        if (!isMonitoring.get()) return

        val currentTime = System.currentTimeMillis()
        frameCount++

        if (lastFrameTime > 0) {
            val interval = currentTime - lastFrameTime
            // The first interval seeds the average; after that each new interval is averaged with
            // the stored value, so older intervals lose half their weight per frame, e.g. average
            // 40 and interval 20 give 30.
            avgFrameInterval = if (avgFrameInterval == 0L) {
                interval
            } else {
                (avgFrameInterval + interval) / 2 // 简单移动平均
            }
        }

        lastFrameTime = currentTime

        // 每100帧输出一次统计
        if (frameCount % 100 == 0L) {
            LogUtil.d(TAG, "视频帧统计: 总帧数=$frameCount, 平均间隔=${avgFrameInterval}ms")
        }
    }

    /**
     * 启动监控任务
     */
    private fun startPerformanceTask(context: Context) {
        backgroundExecutor.execute {
            // The flag is rechecked only after the five-second sleep, so the thread can keep
            // running up to five seconds after stopMonitoring.
            while (isMonitoring.get()) {
                try {
                    monitorMemoryUsage(context)
                    monitorCPUUsage()

                    Thread.sleep(5000) // 5秒监控一次
                } catch (e: Exception) {
                    LogUtil.e(TAG, "性能监控任务异常: ${e.message}")
                }
            }
        }
    }

    /**
     * 监控内存使用
     */
    private fun monitorMemoryUsage(context: Context) {
        try {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)

            val usedMemory = memoryInfo.totalMem - memoryInfo.availMem
            // Integer division truncates: 8 GiB total with 2 GiB free gives 6 × 100 / 8 = 75.
            val memoryPercent = (usedMemory * 100 / memoryInfo.totalMem).toInt()

            memoryUsage = usedMemory

            // 如果内存使用超过80%，发出警告
            if (memoryPercent > 80) {
                LogUtil.w(TAG, "内存使用过高: ${memoryPercent}% (${usedMemory / 1024 / 1024}MB)")

                mainHandler.post {

                }
            }

            LogUtil.d(TAG, "内存使用: ${memoryPercent}% (${usedMemory / 1024 / 1024}MB)")

        } catch (e: Exception) {
            LogUtil.e(TAG, "监控内存使用失败: ${e.message}")
        }
    }

    /**
     * 监控CPU使用
     */
    private fun monitorCPUUsage() {
        try {
            // Thread.activeCount is an estimate for the current thread's group, here the sampling
            // thread's group.
            val activeThreads = Thread.activeCount()

            if (activeThreads > 50) {
                LogUtil.w(TAG, "活跃线程数过多: $activeThreads")
            }

        } catch (e: Exception) {
            LogUtil.e(TAG, "监控CPU使用失败: ${e.message}")
        }
    }

    /**
     * 打印最终统计
     */
    private fun printFinalStats() {
        LogUtil.d(TAG, "=== 视频性能监控最终报告 ===")
        LogUtil.d(TAG, "总视频帧数: $frameCount")
        LogUtil.d(TAG, "平均帧间隔: ${avgFrameInterval}ms")
        LogUtil.d(TAG, "最终内存使用: ${memoryUsage / 1024 / 1024}MB")
        LogUtil.d(TAG, "================================")
    }

    /**
     * 获取当前性能统计
     */
    fun getPerformanceStats(): Map<String, Any> {
        // Returns the values as they are at the time of the call; later frames do not change the
        // returned map.
        return mapOf(
            "frameCount" to frameCount,
            "avgFrameInterval" to avgFrameInterval,
            "memoryUsage" to memoryUsage,
            "isMonitoring" to isMonitoring.get()
        )
    }

    /**
     * 销毁监控器
     */
    fun destroy() {
        stopMonitoring()

        try {
            // shutdown does not wait; the loop exits on its own once its sleep ends and it sees
            // the cleared flag.
            backgroundExecutor.shutdown()
        } catch (e: Exception) {
            LogUtil.e(TAG, "销毁监控器失败: ${e.message}")
        }

        synchronized(VideoPerformanceMonitor::class.java) {
            // The identity check clears the slot only if this object is still the registered
            // singleton.
            if (instance === this) {
                instance = null
            }
        }
    }
}
