/*
 * Checks whether runtime permission groups (photo, storage, camera, location and Bluetooth) are
 * granted, using ContextCompat.checkSelfPermission on each entry. A group counts as granted only
 * when every permission in it is granted. The Bluetooth group is rebuilt on each check from the
 * SDK level: scan, advertise and connect on S and above, and BLUETOOTH plus BLUETOOTH_ADMIN below
 * it.
 */
package com.lanbetix.mobile.component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class CheckPermissionUtils {
    /**
     * 获取拍照状态
     */
    public static String[] mPhotoPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 存储权限
     */
    public static String[] mStoragePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 获取相机使用
     */
    public static String[] mCameraPermission = {
            Manifest.permission.CAMERA};


    /**
     * Holds only the fine location permission; coarse location alone does not satisfy this check.
     */
    public static String[] mLocationPermission = {
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Stays empty until isGetBluetootPermission first runs; each call overwrites it to match the
     * running SDK level.
     */
    public static String[] bluetoothPermissions = new String[0];


    /**
     * 判定权限是否开启
     */
    public static boolean isGetPermission(Context context, String permisson) {
        int i = ContextCompat.checkSelfPermission(context, permisson);
        // Any result other than PERMISSION_DENIED is treated as granted.
        if (i != PackageManager.PERMISSION_DENIED) {
            return true;
        }
        return false;

    }

    /**
     * 判定权限是否开启
     */
    public static boolean isGetPermissions(Context context, String[] permisson) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String p : permisson) {
            if (!isGetPermission(context, p))
                return false;
        }
        return true;

    }

    /**
     * Checks camera and then storage, which is the same set as mPhotoPermissions.
     */
    public static boolean isGetTakePhotoPermission(Context context) {
        if (isGetPermissions(context, mCameraPermission)) {
            if (isGetPermissions(context, mStoragePermissions))
                return true;
        }
        return false;
    }

    public static boolean isGetAlbumPermission(Context context) {
        if (isGetPermissions(context, mStoragePermissions)) {
            return true;
        }
        return false;
    }

    public static boolean isGetCameraPermission(Context context) {
        if (isGetPermissions(context, mCameraPermission)) {
            return true;
        }
        return false;
    }

    public static boolean isGetLocationPermission(Context context) {
        if (isGetPermissions(context, mLocationPermission)) {
            return true;
        }
        return false;
    }

    public static boolean isGetBluetootPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            bluetoothPermissions = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
        }
        if (isGetPermissions(context, bluetoothPermissions)) {
            return true;
        }
        return false;
    }
}
