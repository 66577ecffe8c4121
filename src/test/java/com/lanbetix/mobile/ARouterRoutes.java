package com.lanbetix.mobile;

import android.content.Context;
import android.content.pm.PackageInfo;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter finds its generated route tables by scanning the APK's dex files, which Robolectric
 * has not got. ARouter's own cache (used when not in debug mode and the app version is unchanged)
 * is a SharedPreferences set of class names: fill it from the class path before ARouter.init.
 */
public final class ARouterRoutes {
    private ARouterRoutes() {}

    static final String PKG = "com/alibaba/android/arouter/routes";

    public static Set<String> routeClasses() throws Exception {
        Set<String> names = new HashSet<>();
        Enumeration<URL> urls = ARouterRoutes.class.getClassLoader().getResources(PKG);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                if (files == null) continue;
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith(".class") && !n.contains("$$ARouter$$") && n.startsWith("ARouter$$")
                            && !n.matches(".*\\$\\d+\\.class")) {
                        names.add(PKG.replace('/', '.') + "." + n.substring(0, n.length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith(PKG + "/ARouter$$") && n.endsWith(".class") && !n.matches(".*\\$\\d+\\.class")) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return names;
    }

    /**
     * ARouter keeps its state in statics (init flag, Application, route tables), and Robolectric
     * loads app classes once per sandbox, not once per test: forget the previous test's init so
     * that ARouter.init runs again against this test's Application.
     */
    public static void resetStatics() throws Exception {
        setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        java.lang.reflect.Method clear =
                Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    private static void setStatic(Class<?> c, String field, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Call before ARouter.init (i.e. before Application.onCreate) and without ARouter.openDebug(). */
    @SuppressWarnings("deprecation")
    public static void seedCache(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", routeClasses())
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
    }
}
