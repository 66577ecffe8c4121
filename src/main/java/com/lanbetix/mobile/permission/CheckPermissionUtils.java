/*
 * Checks whether runtime permissions are held, either one at a time or as a group, and reports a
 * group as held only when every member is. The static arrays group the camera and storage
 * permissions, and the photo and album checks combine those groups.
 */
package com.lanbetix.mobile.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * @describe :检查所需权限
 */
public class CheckPermissionUtils {

    //摄像头＋存储权限
    public static String[] mPhotoPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //存储权限
    public static String[] mStoragePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //摄像头权限
    public static String[] mCameraPermission = new String[]{
            Manifest.permission.CAMERA};

    /**
     * 判断是否获取了权限
     *
     * @param context    context
     * @param permission 需要判断的权限
     * @return 是否获取了权限
     */
    public static boolean isGetPermission(Context context, String permission) {
        // Compares against PERMISSION_DENIED rather than PERMISSION_GRANTED, so any result other
        // than denied counts as held.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * 是否获取权限，任何一个权限没有获得，就是没有获得，直到获取全部权限才返回true
     *
     * @param context     context
     * @param permissions 所有需要判断的权限
     * @return 是否获取了所有权限
     */
    public static boolean isGetPermissions(Context context, String[] permissions) {
        // Returns false at the first missing permission. An empty array has nothing that can fail,
        // so it yields true.
        for (String permission : permissions) {
            if (!isGetPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否获取了拍照所需的权限
     */
    public static boolean isGetTakePhotoPermission(Context context) {
        // Both groups are needed, and the && skips the storage query when the camera is missing.
        // For example, camera granted but storage denied returns false.
        return isGetPermissions(context, mCameraPermission)
                && isGetPermissions(context, mStoragePermissions);
    }

    /**
     * 是否获取了相册所需的权限
     */
    public static boolean isGetAlbumPermission(Context context) {
        // Equivalent to returning the storage-group result directly; taking photos also needs the
        // camera.
        if (isGetPermissions(context, mStoragePermissions)) {
            return true;
        }
        return false;
    }
}
