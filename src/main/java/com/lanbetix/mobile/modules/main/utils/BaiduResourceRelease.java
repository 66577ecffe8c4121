/*
 * Keeps a weak reference to the most recently destroyed main activity. The next onDestroyMain, or
 * an explicit releaseLastMain, passes that activity to releaseAllDependencies if it has not been
 * collected. That method walks a map of lists, forEachList removes the first element whose
 * reflected "a" value is the activity, and the elapsed time is logged.
 */
package com.lanbetix.mobile.modules.main.utils;

import android.app.Activity;
import android.util.Log;

import com.lanbetix.mobile.utils.Reflect;
import com.lanbetix.mobile.utils.ReflectException;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaiduResourceRelease {

    private static final String TAG = "Bsh.BDResRelease";
    /**
     * Being weak, this reference does not keep a destroyed activity reachable; only one activity
     * is tracked at a time.
     */
    private static WeakReference<Activity> lastMain;

    public static void releaseLastMain() {
        if (lastMain != null) {
            Activity lastMainAct = lastMain.get();
            if (lastMainAct != null) {
                releaseAllDependencies(lastMainAct);
            }
            // Cleared even when the activity was already collected, so each tracked activity is
            // processed at most once.
            lastMain = null;
        }
    }

    public static void onDestroyMain(Activity oldValue) {
        if (lastMain != null) {
            releaseLastMain();
        }

        // Example: destroying A stores A; destroying B later first releases A's entries, then
        // stores B.
        lastMain = new WeakReference<>(oldValue);
    }

    private static void releaseAllDependencies(Activity lastMainAct) {
        long startTime = System.currentTimeMillis();
        // no layer map source is available, so the loop below never runs
        Object mMapLayerListValue = null;
        if (mMapLayerListValue instanceof Map) {
            try {
                Map<Object, Object> mMapLayerListMap = (Map<Object, Object>) mMapLayerListValue;
                Iterator<Map.Entry<Object, Object>> iterator = mMapLayerListMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Object, Object> next = iterator.next();
                    Object value = next.getValue();
                    forEachList(value, lastMainAct);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, " each time : " + (System.currentTimeMillis() - startTime));
    }

    private static void forEachList(Object value, Activity lastMainAct) {
        if (value instanceof List<?>) {
            List<Object> vList = (List<Object>) value;
            for (int i = 0; i < vList.size(); i++) {
                Object v = vList.get(i);
                if (v != null) {
                    Object mActivityField = null;
                    try {
                        // A ReflectException leaves the value null, which cannot equal the
                        // non-null activity passed down, so such elements are skipped.
                        mActivityField = Reflect.on(v).get("a");
                    } catch (ReflectException e) {
                        e.printStackTrace();
                    }
                    // This is an identity comparison. remove(Object) then deletes the first
                    // element equal to v, and returning ends the walk after one removal per list.
                    if (mActivityField == lastMainAct) {
                        Log.d(TAG, " remove One Reference " + i);
                        vList.remove(v);
                        return;
                    }
                }
            }
        }
    }
}
