/*
 * Builds the System-Info header text once from the platform release, brand, model and the app's
 * version name, and keeps it in a static field for every later call.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.lanbetix.mobile.BaseAppConfig;

/**
 * The "System-Info" header of the app's API calls.
 */
public final class BshDeviceInfoUtils {

    private static String sSystemInfo;

    private BshDeviceInfoUtils() {
    }

    /** "Android;&lt;release&gt;;&lt;brand&gt;;&lt;model&gt;;&lt;app version&gt;". */
    public static String getBshSystemInfo() {
        // Only the first call builds the text, so an empty version from a failed lookup also stays
        // in the stored text.
        if (sSystemInfo == null) {
            sSystemInfo = "Android;" + Build.VERSION.RELEASE + ";" + Build.BRAND + ";" + Build.MODEL + ";" + getAppVersion();
        }
        return sSystemInfo;
    }

    private static String getAppVersion() {
        Context context = BaseAppConfig.getApplication();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // A missing application context or a failed package lookup gives an empty version
            // instead of an exception.
            return "";
        }
    }
}
