/*
 * Guesses which vendor ROM the device runs by checking android.os.Build fields and system
 * properties. Each isXxx check stands alone. Most of them search a lowercased Build.MANUFACTURER
 * or BRAND for a vendor substring, and several fall back to a vendor property read through
 * getSystemProperty. That method runs the getprop command and returns the first line it prints,
 * and a property counts as present only when that line is neither null nor empty. The Lenovo and
 * Motorola checks use getBrand, getManufacturer and isRightRom instead, which put "unknown" in
 * place of missing values.
 */
package com.lanbetix.mobile.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    /**
     * Log tag used only by getSystemProperty when reading or closing fails.
     */
    final static String TAG = "RoomCheck";
    final static String MEIZU_FLAG = "ro.build.display.id";
    final static String FLYME = "flyme";
    private static final String ERROR = "unknown";



    /**
     * 检测 rom 是否是 flyme
     */
    public static boolean isFlyme() {
        boolean isFlyme = false;
        // Build.DISPLAY is checked first because it needs no child process; the
        // ro.build.display.id property is read only when DISPLAY lacks "flyme", so a DISPLAY such
        // as "Flyme 8.0" matches at once.
        isFlyme = Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains(FLYME);
        if (!isFlyme) {
            final String displayId = getSystemProperty(MEIZU_FLAG);
            isFlyme = !TextUtils.isEmpty(displayId) && (displayId.toLowerCase().contains(FLYME));
        }
        return isFlyme;
    }

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String XIAOMI_MIUI = "xiaomi/miui";
    private static final String MIUI = "miui";
    private static final String XIAOMI = "xiaomi";

    /**
     * 检测 rom 是否是 miui
     */
    public static boolean isMiui  (){
        boolean isMIUI = false;
        final String miuiVerName = getSystemProperty(KEY_MIUI_VERSION_NAME);
        // A non-empty MIUI version property is enough on its own; otherwise a manufacturer
        // containing "xiaomi" or "miui" counts.
        isMIUI = !TextUtils.isEmpty(miuiVerName) || (Build.MANUFACTURER != null && (Build.MANUFACTURER.toLowerCase().contains(XIAOMI)
                || Build.MANUFACTURER.toLowerCase().contains(MIUI)));
        if (!isMIUI) {
            // This fallback compares whole lowercased strings, not substrings: the brand must
            // equal "xiaomi" or "miui", or the board must equal "xiaomi/miui".
            isMIUI = Build.BRAND != null && (XIAOMI.equals(Build.BRAND.toLowerCase()) ||
                    XIAOMI_MIUI.equals(Build.BOARD.toLowerCase()) ||
                    MIUI.equals(Build.BRAND.toLowerCase()));
        }
        return isMIUI;
    }

    private static final String HUAWEI = "huawei";
    private static final String HUAWEI_EMUI_LEVEL = "ro.build.hw_emui_api_level";
    private static final String HUAWEI_EMUI_VERSION = "ro.build.version.emui";

    /**
     * 检测 rom 是否是 华为
     */
    public static boolean isHuawei (){
        // The manufacturer is checked first, then the EMUI API level property, and the EMUI
        // version property only if the level is empty, so at most two getprop processes start.
        boolean isHuawei = Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(HUAWEI);
        if (!isHuawei) {
            final String emuiVersionName = getSystemProperty(HUAWEI_EMUI_LEVEL);
            if (!TextUtils.isEmpty(emuiVersionName)) {
                isHuawei = true;
            }else {
                final String emuiVersionName2 = getSystemProperty(HUAWEI_EMUI_VERSION);
                if (!TextUtils.isEmpty(emuiVersionName2)) {
                    isHuawei = true;
                }
            }
        }
        return isHuawei;
    }

    private final static String OPPO = "oppo";
    private final static String OPPO_ROOM_FLAG = "ro.build.version.opporom";

    /**
     * 检测 rom 是否是 oppo
     */
    public static boolean isOppo (){
        boolean isOppo = Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(OPPO);
        if (!isOppo) {
            // Reached only when the manufacturer lacks "oppo"; any non-empty OPPO ROM version
            // property then counts.
            final String oppoBuild = getSystemProperty(OPPO_ROOM_FLAG);
            isOppo = !TextUtils.isEmpty(oppoBuild);
        }
        return isOppo;
    }
    private static final String QIKU = "QIKU";
    private static final String QIHOO360 = "360";

    /**
     * 检测 rom 是否是 360
     */
    public static boolean isQihoo () {
        String value = Build.MANUFACTURER;
        // Unlike the other checks, this one does not lowercase, so it is case-sensitive: a
        // manufacturer of "QIKU" or one containing "360" matches, but "qiku" does not.
        if (value != null && (value.contains(QIKU) || value.contains(QIHOO360))) {
            return  true;
        }
        return  false;
    }

    private static final String VIVO_OS_FLAG = "ro.vivo.os.version";

    /**
     * 检测 rom 是否是 vivo
     */
    public static boolean isVivo (){
        // Vivo is found only through its OS version property, with no Build field fallback.
        return !TextUtils.isEmpty(getSystemProperty(VIVO_OS_FLAG));
    }

    private final static String SMARTISAN_VERSION = "ro.smartisan.version";
    private static final String SMARTISAN = "smartisan";

    /**
     * 检测 rom 是否是 smartisan
     */
    public static boolean isSmartisan() {
        // The property is read first, and the manufacturer test runs only when it is empty.
        return !TextUtils.isEmpty(getSystemProperty(SMARTISAN_VERSION))
                || (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(SMARTISAN));
    }

    private static final String ONEPLUS = "oneplus";

    /**
     * 检测 rom 是否是 OnePlus
     */
    public static boolean isOnePlus (){
        // Only the manufacturer is checked; no system property is read.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(ONEPLUS);
    }

    private static final String LENOVO = "lenovo";

    /**
     * 检测 rom 是否是联想
     */
    public static boolean isLenovo() {
        // Both values arrive lowercased or as "unknown", so isRightRom can call contains without
        // null checks.
        String brand = getBrand();
        String manufacturer = getManufacturer();
        return isRightRom(brand, manufacturer, LENOVO);
    }



    private static final String MOTOROLA = "motorola";

    /**
     * 检测 rom 是否是 摩托罗拉
     */
    public static boolean isMotorola (){
        String brand = getBrand();
        String manufacturer = getManufacturer();
        return isRightRom(brand, manufacturer, MOTOROLA);
    }



    /**
     * Returns the lowercased manufacturer, or "unknown" when it is null, empty or reading it
     * throws.
     */
    private static String getManufacturer() {
        String manufacturer = ERROR;
        try {
            final String manu = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manu)) {
                manufacturer = manu.toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        return manufacturer;
    }

    private static String getBrand() {
        String brand = ERROR;
        try {
            final String b = Build.BRAND;
            if (!TextUtils.isEmpty(b)) {
                brand = b.toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        return brand;
    }

    /**
     * Matches each name as a substring of either string, so names must be lowercase to match the
     * lowercased inputs; for example brand "unknown" with manufacturer "motorola mobility" and
     * name "motorola" returns true, and an empty names array returns false.
     */
    private static boolean isRightRom(String brand, String manufacturer, String... names) {
        for (String name : names) {
            if (brand.contains(name) ||
                    manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }



    /**
     * Starts one getprop child process per call and returns the first line of its output; an
     * IOException while starting or reading is logged and gives null, and readLine also gives null
     * when nothing is printed, so callers test the result with TextUtils.isEmpty.
     */
    public static String getSystemProperty(String key) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + key);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read sysprop " + key, ex);
            return null;
        } finally {
            // The reader is closed on both the success and the failure path, and a failure while
            // closing is only logged, so a line that was already read is still returned.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }


}
