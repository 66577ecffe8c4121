/*
 * Detects a YunOS device and, when a vendor color resource exists, switches the status bar to dark
 * mode. isYunOS reads two system properties by reflection on the hidden
 * android.os.SystemProperties class. setStatusBarDarkMode first asks hasDarkModeFeature, which
 * looks up a public static field through getConstant; getConstant loads classes through clz, which
 * caches each Class in a map shared by all callers.
 */
package com.lanbetix.mobile.utils;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class YunOSReflectHelper {
    static final String TAG = "YunOSReflectHelper";


    public static boolean isYunOS() {
        String SYSTEM_PROPERTIES_GET_METHOD = "get";
        String KEY_YUN_OS_VERSION = "ro.yunos.version";
        String KEY_YUNOS_RUNTIME = "java.vm.name";

        // The strings start empty, so if reflection throws, the test below returns false. If only
        // the second invoke fails, a version already read still counts.
        Class systemPropClz = null;
        Method getStringMethod = null;
        String operatingSystem = "";
        String vmName = "";
        try {
            systemPropClz = Class.forName("android.os.SystemProperties");
            getStringMethod = systemPropClz.getMethod(SYSTEM_PROPERTIES_GET_METHOD, new Class<?>[] { String.class });
            operatingSystem = (String) getStringMethod.invoke(null, new Object[] { KEY_YUN_OS_VERSION });
            vmName = (String) getStringMethod.invoke(null, new Object[] { KEY_YUNOS_RUNTIME });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // && binds tighter than ||, so either test alone gives true: a VM name containing "lemur"
        // in any case, or any non-blank version property.
        if(vmName != null && vmName.toLowerCase().contains("lemur") || 
                operatingSystem != null && operatingSystem.trim().length() > 0) {
            return true;
        }
        return false;
    }


    private static ConcurrentHashMap<String, Class<?>> clzMap =
            new ConcurrentHashMap<>();
    private static Object getConstant(final String clzName, final String fieldName) {
        try {
            Class<?> clz = clz(clzName);

            final Field f = clz.getField(fieldName);
            // Passing the Class as the instance works only for static fields. An instance field
            // makes get throw IllegalArgumentException, which is logged like the other caught
            // cases and gives null.
            return f.get(clz);

        } catch (ClassNotFoundException e) {
            Log.d(TAG, "e = " + e.toString());
        } catch (NoSuchFieldException e) {
            Log.d(TAG, "e = " + e.toString());
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "e = " + e.toString());
        } catch (IllegalAccessException e) {
            Log.d(TAG, "e = " + e.toString());
        }
        return null;
    }

    /**
     * A name that fails to load throws before put, so misses are never cached and are tried again
     * on the next call.
     */
    private static Class<?> clz(final String className)
            throws ClassNotFoundException {
        Class<?> cls = null;
        cls = clzMap.get(className);
        if (cls != null) {
            return cls;
        }
        cls = Class.forName(className);
        clzMap.put(className, cls);
        return cls;
    }

    public static boolean hasDarkModeFeature() {
        // True only when the nested class hwdroid.R$color has a readable public hw_color_primary
        // field; any lookup failure gives false.
        return getConstant("hwdroid.R$color", DynColorSetting.HW_COLOR_PRIMARY) != null;
    }

    final static class DynColorSetting {
        public final static String HW_COLOR_PRIMARY = "hw_color_primary";
    }

    public static void setStatusBarDarkMode(Activity activity) {
        if (!hasDarkModeFeature()) {
            return;
        }
        // The flag is added before the manager is built. If newInstance returns null, the flag is
        // cleared again so the window is not left translucent.
        ACA.Window.addFlags(activity.getWindow(), ACA.Window.FLAG_TRANSLUCENT_STATUS);
        Object systemBarColorManager = ACA.SystemBarColorManager.newInstance(activity);
        if (systemBarColorManager != null) {
            ACA.SystemBarColorManager.setStatusBarDarkMode(systemBarColorManager, activity, true);
        }else {
            ACA.Window.clearFlags(activity.getWindow(), ACA.Window.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
