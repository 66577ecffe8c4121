/*
 * Builds cache directory paths and measures the cache size. The root is the external cache when
 * SDCardUtil reports a card and the internal cache otherwise. The temp-data folder and its Camera
 * and Picture subfolders, and the image cache folder, all sit under that root and are created when
 * first asked for. Each path getter returns null when the root directory is unavailable.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;

import com.lanbetix.mobile.base.BaseApplication;

import java.io.File;

public class DiskUtils {
    final static String TEMP_DATA = "tempData";
    final static String CAMERA_CACHE = "Camera";
    final static String PICTURE_CACHE = "Picture";
    final static String IMG_CACHE = "BshImgCache";

    public static String getCachePath(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and in that
        // case every derived path is null.
        File file = SDCardUtil.isSDCardExist() ? context.getExternalCacheDir() : context.getCacheDir();
        return file != null ? file.getAbsolutePath() : null;
    }

    public static String getTempDataPath(Context context) {
        String path = getCachePath(context);
        return path == null ? null : makeDirs(path + File.separator + TEMP_DATA);
    }

    public static String getCameraTempDataPath(Context context) {
        String path = getTempDataPath(context);
        return path == null ? null : makeDirs(path + File.separator + CAMERA_CACHE);
    }

    public static String getPictureTempDataPath(Context context) {
        String path = getTempDataPath(context);
        return path == null ? null : makeDirs(path + File.separator + PICTURE_CACHE);
    }

    public static String getBshImageCachePath(Context context) {
        String path = getCachePath(context);
        return path == null ? null : makeDirs(path + File.separator + IMG_CACHE);
    }

    /**
     * 多级文件夹创建
     *
     * @param filePath 文件夹路径
     */
    public static String makeDirs(String filePath) {
        // Returns the given path whether or not mkdirs succeeded, and passes null or empty input
        // back unchanged.
        if (filePath != null && !filePath.isEmpty()) {
            File folder = new File(filePath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        return filePath;
    }

    /**
     * 获取缓存文件大小
     */
    public static long getCacheBytesSize() {
        // Measures the same root that getCachePath picks, using the application context, so every
        // subfolder is counted. It returns 0 when there is no path or on any exception.
        String filePath;
        try {
            filePath = DiskUtils.getCachePath(BaseApplication.getApplication());
            if (filePath == null || filePath.isEmpty()) return 0;
            return FileUtils.getFolderSize(new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
