/*
 * Decides whether the app runs on an emulator by chaining four checks in isEmulator and stopping
 * at the first one that flags an emulator. The checks are, in order: build properties matching
 * known emulator strings, no default light sensor, no Bluetooth adapter or one with an empty name,
 * and CPU info that is empty or mentions intel or amd. Each check is a public static method that
 * can also be called on its own. Beyond the log tag, nothing holds state. readCpuInfo feeds
 * isRealPhone by running cat in a child process.
 */
package com.lanbetix.mobile.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class EmulatorDetectUtils {
    private static final String TAG="EmulatorDetectUtils";

    /**
     * 鉴别硬件是否是模拟器
     * @param context
     * @return
     */
    public static boolean isEmulator(Context context) {
        Log.d(TAG," --- isEmulator-检测当前是否在模拟器上运行 --- ");

        /**
         * 条件1：设备信息含有模拟器特征
         * 是则是模拟器
         */
        boolean hasFeatures = isHaveEmulatorFeatures();
        // Returns true as soon as any build property matches, so the sensor lookup, the Bluetooth
        // query and the child process below are skipped.
        if(hasFeatures)
            return hasFeatures;

        /**
         * 条件2：当前一定要安装了光感传感器
         * 否则就是模拟器
         */
        boolean noLightSensor = ! isHaveLightSensor(context);
        if(noLightSensor)
            return noLightSensor;

        /**
         * 条件3：当前设备一定要有蓝牙
         * 否则就是模拟器
         */
        boolean noBlueTooth = ! isHaveBlueTooth();
        if(noBlueTooth)
            return noBlueTooth;

        /**
         * 条件4：当前设备cpu信息不能为空，且不能含有intel或amd
         * 不是则是模拟器
         */
        boolean notRealPhone = ! isRealPhone();
        if(notRealPhone)
            return notRealPhone;

        // Reached only when all four checks pass: no build match, a light sensor present, a named
        // Bluetooth adapter, and CPU info that is non-empty with no intel or amd.
        return false;
    }

    /**
     *  判断是否是模拟器
     * @return
     */
    public static boolean isHaveEmulatorFeatures() {
        // 运行于模拟器的 是 true
        // 运行于真机的 是 false
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     *  判断真机要有光线传感器
     * @return
     */
    public static Boolean isHaveLightSensor(Context context) {
        // Needs a non-null context. getDefaultSensor returns null when the device reports no light
        // sensor, and isEmulator treats that as emulator evidence.
        SensorManager sm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        // 光线传感器
        Sensor lightSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor == null) {
            return false;
        }
        return true;
    }

    /**
     *  判断真机要有蓝牙
     * @return
     */
    public static boolean isHaveBlueTooth() {
        // getDefaultAdapter returns null when the device has no Bluetooth hardware, which counts
        // as no Bluetooth here.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        } else {// 蓝牙名称为空则视为没有蓝牙
            return !TextUtils.isEmpty(bluetoothAdapter.getName());
        }
    }

    /**
     *  根据cpu信息判断是否是真机
     * @return
     */
    public static boolean isRealPhone() {
        String cpuInfo = readCpuInfo();
        Log.d(TAG," --- isRealPhone-cpuInfo --- " + cpuInfo );
        // The lowercase substrings match because readCpuInfo lowercases its whole output. For
        // example, "Intel(R)" becomes "intel(r)" and fails the check. An empty string, which
        // readCpuInfo also returns after any IOException, counts as not a real phone too.
        if (TextUtils.isEmpty(cpuInfo)
                || cpuInfo.contains("intel") || cpuInfo
                .contains("amd")) {
            return false;
        }

        return true;
    }

    /**
     *   读取cpu信息
     * @return
     */
    public static String readCpuInfo() {
        // Stays "" when starting the process or reading fails, because the catch below swallows
        // the IOException.
        String result = "";
        try {
            // Lines are appended without separators, so only substring checks on the result are
            // meaningful, not line-based parsing.
            String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(),"utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            // Only the reader is closed and the exit code is never read, so a cat that prints
            // nothing gives an empty result.
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return result;
    }

}
