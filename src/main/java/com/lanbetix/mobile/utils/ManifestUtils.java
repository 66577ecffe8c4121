/*
 * Reads one value from the meta-data entries of the app's manifest through PackageManager.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ManifestUtils {

    private ManifestUtils() {
    }

    /**
     * The application meta-data value under key, as text; "" when the manifest has none.
     */
    public static String getManifestConfig(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A null metaData means the manifest declares no meta-data. Numbers and booleans come
            // back through String.valueOf, so an integer 5 becomes "5".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package is not found; it gives the same empty text as
            // a missing key.
            return "";
        }
    }
}
