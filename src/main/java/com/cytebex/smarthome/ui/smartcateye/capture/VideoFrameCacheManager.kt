/*
 * Saves one JPEG snapshot per device code in a "last_frames" folder inside the app cache
 * directory, rotating the bitmap first when asked, and offers lookup, deletion, listing and size
 * totals over that folder. Save, lookup and delete all build the path from getCacheDir plus
 * getFileName, so the sanitized file name is the key they share. Listing reverses that name by
 * stripping the prefix and extension, so it returns the sanitized code rather than the original
 * one. Failures are logged and returned as false, 0 or an empty result instead of being thrown.
 */
package com.cytebex.smarthome.ui.smartcateye.capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.cytebex.smarthome.utils.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 视频最后一帧缓存管理器
 * 用于保存和获取设备的最后一帧图片
 */
object VideoFrameCacheManager {
    private const val TAG = "VideoFrameCacheManager"
    private const val CACHE_DIR_NAME = "last_frames"
    /**
     * Also acts as the filter in clearAllCache, getCacheSize and getCachedDevices, so files with
     * other extensions are never counted or removed.
     */
    private const val FILE_EXTENSION = ".jpg"
    /**
     * JPEG quality on the 0–100 scale that Bitmap.compress accepts.
     */
    private const val IMAGE_QUALITY = 75

    /**
     * deviceCount is the number of matching .jpg files, and totalSize is their combined length in
     * bytes.
     */
    data class CacheInfo(
        val deviceCount: Int,
        val totalSize: Long,
        val cacheDirPath: String
    )
    
    /**
     * 保存设备的最后一帧
     * @param context 上下文
     * @param deviceCode 设备码
     * @param bitmap 图片
     * @param rotationDegrees 旋转角度
     * @return 是否保存成功
     */
    @JvmOverloads
    fun saveLastFrame(context: Context, deviceCode: String, bitmap: Bitmap , rotationDegrees: Int = 0): Boolean {
        return try {
            // 获取缓存目录
            val cacheDir = getCacheDir(context)
            // The folder is created only when it is missing; if that fails, the method returns
            // before any file is touched.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                LogUtil.e(TAG, "创建缓存目录失败: ${cacheDir.absolutePath}")
                return false
            }
            
            // 生成文件名（使用设备码）
            val fileName = getFileName(deviceCode)
            val file = File(cacheDir, fileName)
            
            // 删除旧文件（如果存在）
            if (file.exists()) {
                // The result of delete is not checked; opening the FileOutputStream below writes
                // over any leftover file anyway.
                file.delete()
            }

            // 旋转图片（如果需要）
            val rotatedBitmap = if (rotationDegrees != 0) {
                // rotateBitmap returns null on OutOfMemoryError or any exception, so the caller's
                // bitmap is saved unrotated in that case.
                rotateBitmap(bitmap, rotationDegrees.toFloat())?.also {
                    LogUtil.d(TAG, "图片旋转成功: ${rotationDegrees}度, 尺寸: ${bitmap.width}x${bitmap.height} → ${it.width}x${it.height}")
                } ?: run {
                    LogUtil.w(TAG, "图片旋转失败，使用原始图片")
                    bitmap
                }
            } else {
                bitmap
            }
            
            // 压缩并保存图片
            try {
                // use is inline, so the returns inside the lambda leave saveLastFrame directly,
                // and the stream is still closed before the finally block runs.
                FileOutputStream(file).use { out ->
                    val compressed = rotatedBitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        IMAGE_QUALITY,
                        out
                    )
                    out.flush()
                    
                    if (compressed) {
                        // The length is read after flush but before the stream closes.
                        LogUtil.d(TAG, "最后一帧保存成功: ${file.absolutePath}, 大小: ${file.length()} bytes")
                        return true
                    } else {
                        LogUtil.e(TAG, "图片压缩失败")
                        return false
                    }
                }
            } finally {
                // 如果是新创建的旋转后bitmap，需要回收
                if (rotatedBitmap != bitmap) {
                    // Only a bitmap created for rotation is recycled, after compression has
                    // finished or thrown; the caller's bitmap is never recycled here.
                    rotatedBitmap.recycle()
                }
            }
        } catch (e: IOException) {
            // Both catch branches log the error and return false, so callers only ever see the
            // Boolean.
            LogUtil.e(TAG, "保存最后一帧失败: ${e.message}")
            false
        } catch (e: Exception) {
            LogUtil.e(TAG, "保存最后一帧异常: ${e.message}")
            false
        }
    }
    
    /**
     * 获取设备的最后一帧路径
     * @param context 上下文
     * @param deviceCode 设备码
     * @return 文件路径
     */
    fun getLastFramePath(context: Context, deviceCode: String): String {
        val cacheDir = getCacheDir(context)
        val fileName = getFileName(deviceCode)
        val file = File(cacheDir, fileName)

        // The path is returned whether or not the file exists; hasLastFrame is the existence
        // check.
        return file.absolutePath
    }
    
    /**
     * 检查设备是否有最后一帧缓存
     * @param context 上下文
     * @param deviceCode 设备码
     * @return 是否存在
     */
    fun hasLastFrame(context: Context, deviceCode: String): Boolean {
        val path = getLastFramePath(context, deviceCode)
        val file = File(path)
        // A zero-length file is treated as having no frame.
        return file.exists() && file.length() > 0
    }
    
    /**
     * 删除指定设备的最后一帧
     * @param context 上下文
     * @param deviceCode 设备码
     * @return 是否删除成功
     */
    fun deleteLastFrame(context: Context, deviceCode: String): Boolean {
        return try {
            val path = getLastFramePath(context, deviceCode)
            val file = File(path)
            
            if (file.exists()) {
                val deleted = file.delete()
                LogUtil.d(TAG, "删除最后一帧${if (deleted) "成功" else "失败"}: $path")
                deleted
            } else {
                LogUtil.d(TAG, "最后一帧文件不存在: $path")
                // A missing file counts as success, so deleting the same device twice returns true
                // both times.
                true // 文件不存在也算成功
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "删除最后一帧异常: ${e.message}")
            false
        }
    }
    
    /**
     * 清理所有缓存的最后一帧
     * @param context 上下文
     * @return 清理的文件数量
     */
    fun clearAllCache(context: Context): Int {
        return try {
            val cacheDir = getCacheDir(context)
            if (!cacheDir.exists()) {
                LogUtil.d(TAG, "缓存目录不存在，无需清理")
                return 0
            }
            
            // listFiles returns null when the path is not a directory or cannot be read, and that
            // case is handled like an empty folder.
            val files = cacheDir.listFiles()
            if (files == null || files.isEmpty()) {
                LogUtil.d(TAG, "缓存目录为空，无需清理")
                return 0
            }
            
            var deletedCount = 0
            files.forEach { file ->
                if (file.isFile && file.name.endsWith(FILE_EXTENSION)) {
                    if (file.delete()) {
                        deletedCount++
                    }
                }
            }
            
            LogUtil.d(TAG, "清理缓存完成，删除 $deletedCount 个文件")
            deletedCount
        } catch (e: Exception) {
            LogUtil.e(TAG, "清理缓存异常: ${e.message}")
            0
        }
    }
    
    /**
     * 获取缓存目录大小（字节）
     * @param context 上下文
     * @return 缓存大小，0表示空或不存在
     */
    fun getCacheSize(context: Context): Long {
        return try {
            val cacheDir = getCacheDir(context)
            if (!cacheDir.exists()) return 0L
            
            val files = cacheDir.listFiles()
            if (files == null || files.isEmpty()) return 0L
            
            var totalSize = 0L
            files.forEach { file ->
                if (file.isFile && file.name.endsWith(FILE_EXTENSION)) {
                    totalSize += file.length()
                }
            }
            
            totalSize
        } catch (e: Exception) {
            LogUtil.e(TAG, "获取缓存大小异常: ${e.message}")
            0L
        }
    }
    
    /**
     * 获取缓存的所有设备码
     * @param context 上下文
     * @return 设备码列表
     */
    fun getCachedDevices(context: Context): List<String> {
        return try {
            val cacheDir = getCacheDir(context)
            if (!cacheDir.exists()) return emptyList()
            
            val files = cacheDir.listFiles()
            if (files == null || files.isEmpty()) return emptyList()
            
            files.filter { it.isFile && it.name.endsWith(FILE_EXTENSION) }
                .map { 
                    // For example, device code "AB:12" is stored as last_frame_AB_12.jpg and is
                    // listed as "AB_12". A .jpg without the prefix is listed under its full base
                    // name.
                    it.name.removePrefix("last_frame_")
                        .removeSuffix(FILE_EXTENSION)
                }
        } catch (e: Exception) {
            LogUtil.e(TAG, "获取已缓存设备列表异常: ${e.message}")
            emptyList()
        }
    }
    
    /**
     * 获取缓存目录
     */
    private fun getCacheDir(context: Context): File {
        return File(context.cacheDir, CACHE_DIR_NAME)
    }
    
    /**
     * 生成文件名（处理特殊字符）
     */
    private fun getFileName(deviceCode: String): String {
        // 移除可能影响文件名的特殊字符
        val safeCode = deviceCode.replace("[^a-zA-Z0-9_\\-]".toRegex(), "_")
        return "last_frame_${safeCode}${FILE_EXTENSION}"
    }

    /**
     * 获取缓存信息
     */
    fun getCacheInfo(context: Context): CacheInfo {
        // Each call lists the folder separately, so the count and the size can disagree if files
        // change between the calls.
        val devices = getCachedDevices(context)
        val totalSize = getCacheSize(context)
        return CacheInfo(devices.size, totalSize, getCacheDir(context).absolutePath)
    }

    /**
     * 旋转bitmap
     * @param bitmap 原始bitmap
     * @param degrees 旋转角度
     * @return 旋转后的bitmap，失败返回null
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap? {
        if (degrees == 0f) {
            // A return of this same object tells saveLastFrame that there is nothing to recycle.
            return bitmap
        }
        
        return try {
            // 已回收的bitmap直接返回
            if (bitmap.isRecycled) {
                // Returning the recycled input lets saveLastFrame go on to compress it, and that
                // failure is caught there.
                return bitmap
            }
            
            val matrix = Matrix().apply {
                // The rotation is about the origin; createBitmap shifts the result back into
                // bounds and sizes it to fit, so a 640x480 frame rotated 90 degrees becomes
                // 480x640.
                postRotate(degrees)
            }
            
            // 创建旋转后的bitmap
            val rotatedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.width, bitmap.height,
                matrix, true
            )
            
            LogUtil.d(TAG, "bitmap旋转成功: ${degrees}度")
            rotatedBitmap
        } catch (e: OutOfMemoryError) {
            LogUtil.e(TAG, "旋转bitmap时内存不足: ${e.message}")
            null
        } catch (e: Exception) {
            LogUtil.e(TAG, "旋转bitmap异常: ${e.message}")
            null
        }
    }
}
