/*
 * All callers share one instance, and none of its methods changes it. The preference and version
 * lookups take their context from JalnelixSDKManager.getApp(). The model and Android version come
 * straight from Build.
 */
package com.jalnelix.sdk.systemrom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.lanbetix.mobile.utils.RomUtils;

import java.util.UUID;

/**
 * Facts about this device and app: vendor ROM, an install id, model, Android version and the
 * app's version name.
 */
public class SystemParm {
    private static final String SP_NAME = "jalnelix_sdk_system";
    private static final String KEY_GUID = "guid";
    private static final SystemParm INSTANCE = new SystemParm();

    public static SystemParm instance() {
        return INSTANCE;
    }

    /**
     * The first matching check wins, in the order Huawei, Flyme, MIUI, Vivo, Oppo. A device that
     * matches none gets OTHER.
     */
    public RomFactory getRomFactory() {
        if (RomUtils.isHuawei()) {
            return RomFactory.HUAWEI;
        } else if (RomUtils.isFlyme()) {
            return RomFactory.MEIZU;
        } else if (RomUtils.isMiui()) {
            return RomFactory.MIUI;
        } else if (RomUtils.isVivo()) {
            return RomFactory.VIVO;
        } else if (RomUtils.isOppo()) {
            return RomFactory.OPPO;
        }
        return RomFactory.OTHER;
    }

    /** An id made once per install and kept in the SDK's preferences. */
    public synchronized String getGuId() {
        // The method is synchronized, so two first calls cannot each make and store a different
        // id. apply() writes to disk in the background. The in-memory preferences return the new
        // id right away. Clearing the app's data removes the key, so the next call makes a new id.
        SharedPreferences preferences = JalnelixSDKManager.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String guid = preferences.getString(KEY_GUID, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }

    public String getSystemModelNum() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * On any failure, such as the package not being found, this returns an empty string rather
     * than throwing.
     */
    public String getVersionName() {
        Context context = JalnelixSDKManager.getApp();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
