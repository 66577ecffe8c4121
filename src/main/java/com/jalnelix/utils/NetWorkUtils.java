/*
 * Static checks on the active network, taken from ConnectivityManager.
 */
package com.jalnelix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * Returns null when the context is null, when there is no connectivity service, or when no
     * network is active.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetWorkEnable(Context context) {
        return isNetWorkEnable(getNetworkInfo(context));
    }

    /**
     * Only a connected network counts; one that is still connecting gives false.
     */
    public static boolean isNetWorkEnable(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // The check runs left to right, so info is never read when it is null.
        return isNetWorkEnable(info) && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
