/*
 * Returns the HmsPushProxy singleton for the given context only when the system property
 * ro.build.version.emui is non-empty, and null otherwise; the property is read reflectively
 * through android.os.SystemProperties.get(String).
 */
package com.mpaas.push.external.hms5;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.v2.IExternalPushProxy;

public class Creator {
    public static IExternalPushProxy create(Context context) {
        if (isEmui()) {
            return HmsPushProxy.getInstance(context);
        }
        return null;
    }

    private static boolean isEmui() {
        return !TextUtils.isEmpty(getEmuiVersion());
    }

    private static String getEmuiVersion() {
        String version = "";
        try {
            Class[] paramTypes = new Class[]{String.class};
            Object[] arguments = new Object[]{"ro.build.version.emui"};
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object value = cls.getDeclaredMethod("get", paramTypes).invoke(cls, arguments);
            if (!TextUtils.isEmpty((CharSequence) value)) {
                version = (String) value;
            }
            return version;
        } catch (Throwable e) {
            e.printStackTrace();
            return version;
        }
    }
}
