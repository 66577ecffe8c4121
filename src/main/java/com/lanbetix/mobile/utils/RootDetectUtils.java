/*
 * Judges whether the device appears rooted by combining two independent checks: whether an su file
 * exists in a fixed set of system directories, and whether Build.TAGS contains "test-keys".
 * isRootDevice short-circuits, so the tag check runs only when no su file was found.
 */
package com.lanbetix.mobile.utils;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class RootDetectUtils {

    private static final String TAG = "RootDetectUtils";

    /**
     * 检测当前系统是否已root
     * 1.利用Build.TAGS检测
     * 2.检测常见的系统目录下是否有su文件
     * @return 设备已root返回true，否则返回false
     */
    public static boolean isRootDevice() {

        Log.d(TAG,  " --- isEmulator-检测当前系统是否已root --- ");
        if (ishaveSuPath() || isDeviceCanDebug()) {
            return true;
        }

        return false;
    }


    /**
     * 检测常见的系统目录下是否有su文件
     */
    public static boolean ishaveSuPath() {

        ArrayList<String> mStrings = new ArrayList<>();

        mStrings.add("/system/bin/");
        mStrings.add("/system/xbin/");
        mStrings.add("/system/sbin/");
        mStrings.add("/sbin/");
        mStrings.add("/vendor/bin/");


        // Directories are probed in list order and the first existing su file returns true; an
        // exception on any path stops the scan with false.
        for (String string : mStrings) {
            try {
                File su = new File(string + "su");
                if (su.exists()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * 检测手机是否可以debug
     * 如果系统Build标签中包含"test-keys"，那么说明设备已经获得了ROOT权限。
     */
    public static boolean isDeviceCanDebug(){
        String tags = Build.TAGS;
        // A null TAGS value counts as no match.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }else {
            return false;
        }


    }

}
