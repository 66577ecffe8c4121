package com.lanbetix.mobile.utils;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * The YunOS system calls YunOSReflectHelper makes: window flags, and the system-bar colour manager
 * of the YunOS framework, reached by reflection (absent on other systems, where newInstance gives
 * null).
 */
final class ACA {

    private ACA() {
    }

    static final class Window {
        static final int FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        static void addFlags(android.view.Window window, int flags) {
            window.addFlags(flags);
        }

        static void clearFlags(android.view.Window window, int flags) {
            window.clearFlags(flags);
        }
    }

    static final class SystemBarColorManager {
        static final String CLASS_NAME = "hwdroid.widget.SystemBarColorManager";

        /** The framework's manager for activity, or null where the framework has none. */
        static Object newInstance(Activity activity) {
            try {
                return Class.forName(CLASS_NAME).getConstructor(Activity.class).newInstance(activity);
            } catch (Exception e) {
                return null;
            }
        }

        static void setStatusBarDarkMode(Object manager, Activity activity, boolean darkMode) {
            try {
                Method method = manager.getClass().getMethod("setStatusBarDarkMode", Activity.class, boolean.class);
                method.invoke(manager, activity, darkMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
