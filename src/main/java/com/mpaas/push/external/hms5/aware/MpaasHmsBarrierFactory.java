/*
 * Builds Huawei Awareness barriers for screen-state and geofence triggers and wraps each in an
 * MpaasAwareBarrierResult that carries a ResCode message and code. Both static factories run their
 * guards in order and return early with the matching error code when one fails. They attach a
 * barrier only on the SUCCESS path, so callers should check the code before reading the barrier.
 */
package com.mpaas.push.external.hms5.aware;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.alipay.pushsdk.util.log.LogUtil;
import com.huawei.hms.kit.awareness.barrier.AwarenessBarrier;
import com.huawei.hms.kit.awareness.barrier.LocationBarrier;
import com.huawei.hms.kit.awareness.barrier.ScreenBarrier;

public class MpaasHmsBarrierFactory {
    private static String logTag = "MpaasHmsBarrierFactory";

    /**
     * 创建锁屏栅栏
     *
     * @param screenType 设置的锁屏状态，见ScreenType
     */
    public static MpaasAwareBarrierResult createScreenBarrier(ScreenType screenType) {
        // screenType is dereferenced here for logging before any branch runs, so it must be
        // non-null; the later else branch only catches values other than the three handled ones.
        LogUtil.d(logTag, "createScreenBarrier, screenType=" + screenType.desc);
        MpaasAwareBarrierResult result = new MpaasAwareBarrierResult();
        // Devices below API 24 are rejected: for example, SDK_INT 23 gives ANDROID_SDK_VERSION_ERR
        // and a result whose barrier was never set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //目前状态栏栅栏只支持7.0以上手机
            LogUtil.e(logTag, "no support low api level");
            LogUtil.d(logTag, "api level=" + Build.VERSION.SDK_INT);
            result.setMsg(ResCode.ANDROID_SDK_VERSION_ERR.getMsg());
            result.setMsgCode(ResCode.ANDROID_SDK_VERSION_ERR.getCode());
            return result;
        }
        AwarenessBarrier barrier;
        if (screenType == ScreenType.SCREEN_ON) {
            barrier = ScreenBarrier.screenOn();
        } else if (screenType == ScreenType.SCREEN_OFF) {
            barrier = ScreenBarrier.screenOff();
        } else if (screenType == ScreenType.SCREEN_UNLOCK) {
            barrier = ScreenBarrier.screenUnlock();
        } else {
            LogUtil.e(logTag, "error screenType, return null");
            result.setMsg(ResCode.SCREEN_TYPE_ERR.getMsg());
            result.setMsgCode(ResCode.SCREEN_TYPE_ERR.getCode());
            return result;
        }
        // Only this path sets a barrier; every early return leaves it at whatever
        // MpaasAwareBarrierResult starts with.
        result.setBarrier(barrier);
        result.setMsg(ResCode.SUCCESS.getMsg());
        result.setMsgCode(ResCode.SUCCESS.getCode());
        return result;
    }

    /**
     * 创建地理围栏栅栏
     *
     * @param context Context
     * @param locationType 地理围栏类型，见LocationType
     * @param latitude 纬度
     * @param longitude 经度
     * @param radius 半径
     * @param duration 长驻留限时，只有LocationType为LocationType.LOCATION_STAY时生效
     */
    public static MpaasAwareBarrierResult createLocationBarrier(Context context, LocationType locationType, double latitude, double longitude, double radius, long duration) {
        LogUtil.d(logTag, "createLocationBarrier, latitude=" + latitude + " longitude=" + longitude + " radius=" + radius);
        MpaasAwareBarrierResult result = new MpaasAwareBarrierResult();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //目前位置栅栏只支持7.0以上手机
            LogUtil.e(logTag, "no support low api level");
            LogUtil.d(logTag, "api level=" + Build.VERSION.SDK_INT);
            result.setMsg(ResCode.ANDROID_SDK_VERSION_ERR.getMsg());
            result.setMsgCode(ResCode.ANDROID_SDK_VERSION_ERR.getCode());
            return result;
        }
        // Fine location permission is checked after the API guard and before the type dispatch, so
        // on a device without it even an unknown locationType reports LOCATION_PERMISSION_ERR.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //需要 android.permission.ACCESS_FINE_LOCATION 权限
            LogUtil.e(logTag, "no ACCESS_FINE_LOCATION permission, return null");
            result.setMsg(ResCode.LOCATION_PERMISSION_ERR.getMsg());
            result.setMsgCode(ResCode.LOCATION_PERMISSION_ERR.getCode());
            return result;
        }
        AwarenessBarrier barrier;
        // Exceptions thrown by the LocationBarrier factories become CREATE_LOCATION_BARRIER_ERR
        // instead of propagating; the type-error return inside the try is not affected by the
        // catch.
        try {
            if (locationType == LocationType.LOCATION_ENTER) {
                barrier = LocationBarrier.enter(latitude, longitude, radius);
            } else if (locationType == LocationType.LOCATION_STAY) {
                // duration is passed only for LOCATION_STAY; the ENTER and EXIT barriers ignore
                // it.
                barrier = LocationBarrier.stay(latitude, longitude, radius, duration);
            } else if (locationType == LocationType.LOCATION_EXIT) {
                barrier = LocationBarrier.exit(latitude, longitude, radius);
            } else {
                LogUtil.e(logTag, "error location Type, return null");
                result.setMsg(ResCode.LOCATION_TYPE_ERR.getMsg());
                result.setMsgCode(ResCode.LOCATION_TYPE_ERR.getCode());
                return result;
            }
        } catch (Exception e) {
            LogUtil.e(logTag, "create LocationBarrier err, msg=" + e.getMessage());
            result.setMsg(ResCode.CREATE_LOCATION_BARRIER_ERR.getMsg());
            result.setMsgCode(ResCode.CREATE_LOCATION_BARRIER_ERR.getCode());
            return result;
        }
        // The barrier is attached after the code and message here, the reverse of the screen
        // factory, which has no effect because nothing reads the result in between.
        result.setMsg(ResCode.SUCCESS.getMsg());
        result.setMsgCode(ResCode.SUCCESS.getCode());
        result.setBarrier(barrier);
        return result;
    }
}
