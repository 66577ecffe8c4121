/*
 * Checks and requests Android runtime permissions through the AndPermission library, reporting
 * results either through a RequestPermission callback or as RxJava Observables of Boolean, and
 * also checks overlay and notification settings. A request first filters the permissions through
 * RxPermissions.isGranted; if all are granted it reports success at once, otherwise RxPermissions
 * builds an AndPermission runtime request on the application context. PermissionAction handlers
 * receive AndPermission's granted or denied result and forward it through a
 * PermissionCallbackWrapper, then drop their references. The static CHECKER inside RxPermissions
 * is shared by every instance and created lazily on the first permission check.
 */
package com.lanbetix.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StandardChecker;
import com.yanzhenjie.permission.checker.StrictChecker;
import com.yanzhenjie.permission.option.Option;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限器
 * 6.0以下权限：
 * 权限会在安装app时被询问
 * 6.0及6.0以上权限：
 * 当app正常安装后，在app第一次请求某权限时才动态询问用户是否授予该权限。
 */

public class PermissionUtil {

    public static final String TAG = "Permission";

    /**
     * Throwing here, instead of only hiding the constructor, also stops instantiation through
     * reflection; every member is static or a nested type.
     */
    private PermissionUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }
    /**
     * 用于拍照的权限请求
     */
    final static String[] CAMERA = new String[]{Manifest.permission.CAMERA};

    /**
     * 用于读写磁盘的权限请求
     */
    final static String[] STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * 用于声音录制的权限请求
     */
    final static String[] MIC = {Manifest.permission.RECORD_AUDIO};
    /**
     * Both coarse and fine location are requested together, so the request succeeds only if the
     * user grants both.
     */
    final static String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Result contract for the callback-style request methods; implementations may be null when
     * passed into the wrapper, but the static requestPermission(callback, ...) calls it directly
     * when everything is already granted.
     */
    public interface RequestPermission {

        void onRequestPermissionSuccess();

        /**
         * 如果列表中有权限授权失败的，均会回调这个方法，包括以不在提示的形式拒绝
         */
        void onRequestPermissionFailure(List<String> deniedPermissions);

        /**
         * Within this file PermissionAction calls only the success and failure methods; the
         * Observable variant maps this one to false as well.
         */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions);

    }

    /**
     * Null-safe forwarder: every method checks callback first, so PermissionAction can clear
     * callback after the first result and later calls become no-ops.
     */
    static class PermissionCallbackWrapper implements RequestPermission {
        RequestPermission callback;

        public PermissionCallbackWrapper(RequestPermission callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestPermissionSuccess() {
            if (callback != null) {
                callback.onRequestPermissionSuccess();
            }
        }

        @Override
        public void onRequestPermissionFailure(List<String> deniedPermissions) {
            if (callback != null) {
                callback.onRequestPermissionFailure(deniedPermissions);
            }
        }

        @Override
        public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
            if (callback != null) {
                callback.onRequestPermissionFailureWithAskNeverAgain(deniedPermissions);
            }
        }
    }

    public static class RxPermissions {
        /**
         * Static, so one checker instance is shared by all RxPermissions objects; since the SDK
         * level is fixed for the process, only one of the two lazy-creation branches in isGranted
         * ever runs.
         */
        private static PermissionChecker CHECKER;
        private Fragment mFragment;
        private Context mContext;

        public RxPermissions(Fragment fragment) {
            this.mFragment = fragment;
        }

        public RxPermissions(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Returns false rather than throwing when no context is available, e.g. a fragment not
         * attached to an activity, so callers treat the permission as missing and request it.
         */
        public boolean isGranted(String permission) {
            if (getContext() == null) {
                return false;
            }
            // Below API 23 permissions are install-time, so StrictChecker is used; from API 26
            // StandardChecker; for API 23–25 AndPermission.hasPermissions is called directly
            // without touching CHECKER.
            if (isBeforeM()) {
                if (CHECKER == null) {
                    CHECKER = new StrictChecker();
                }
                return CHECKER.hasPermission(getContext(), permission);
            } else if (isAfterO()) {
                if (CHECKER == null) {
                    CHECKER = new StandardChecker();
                }
                return CHECKER.hasPermission(getContext(), permission);
            } else {
                return AndPermission.hasPermissions(getContext(), permission);
            }

        }

        static boolean isAfterO() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }


        static boolean isBeforeM() {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        }

        private Context getContext() {
            // A context given to the constructor wins; otherwise the fragment's activity is used,
            // which is null while the fragment is detached.
            return mContext == null ? mFragment.getActivity() : mContext;
        }

        /**
         * Exactly one of mFragment and mContext is set, depending on the constructor used, which
         * decides the overload chosen here.
         */
        public void requestPermission(RequestPermission callback, String... permissions) {
            if (mFragment != null) {
                request(mFragment, callback, permissions);
            } else {
                request(mContext, callback, permissions);
            }
        }

        private void request(Fragment fragment, RequestPermission callback, String... permissions) {
            Activity activity = fragment.getActivity();
            // If the host activity is gone or going away, no request is started and every
            // requested permission is reported as denied, e.g. CAMERA and STORAGE both appear in
            // the failure list.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                if (callback != null) {
                    callback.onRequestPermissionFailure(Arrays.asList(permissions));
                }
                return;
            }
            // The application context is passed so the pending request does not hold the
            // fragment's activity.
            realRequest(AndPermission.with(activity.getApplicationContext()), callback, permissions);
        }

        private void request(Context context, RequestPermission callback, String... permissions) {
            realRequest(AndPermission.with(context.getApplicationContext()), callback, permissions);
        }

        /**
         * One wrapper is shared by the denied and granted handlers, so whichever fires first
         * clears the callback and any later result is swallowed.
         */
        private void realRequest(Option requestBuilder, RequestPermission callback, String... permissions) {
            PermissionCallbackWrapper action = new PermissionCallbackWrapper(callback);
            // start() launches the AndPermission runtime request; the result arrives later through
            // the PermissionAction handlers, not as a return value.
            requestBuilder.runtime()
                    .permission(permissions)
                    .onDenied(new PermissionAction(action, false))
                    .onGranted(new PermissionAction(action, true))
                    .start();
        }

    }

    static class PermissionAction implements Action<List<String>> {

        private PermissionCallbackWrapper mCallback;
        /**
         * Fixed at construction: true for the onGranted handler, false for onDenied, selecting
         * which callback method is invoked.
         */
        private boolean success;

        public PermissionAction(PermissionCallbackWrapper action, boolean success) {
            this.mCallback = action;
            this.success = success;
        }

        /**
         * The list is whatever AndPermission hands to the handler; only the failure path forwards
         * it.
         */
        @Override
        public void onAction(List<String> list) {
            if (mCallback != null ) {
                if (success) {
                    mCallback.onRequestPermissionSuccess();
                } else {
                    mCallback.onRequestPermissionFailure(list);
                }
                // Clearing the shared wrapper's callback releases the caller's callback and makes
                // the other handler a no-op if it ever fires.
                mCallback.callback = null;
            }
            mCallback = null;
        }
    }

    /**
     * Returns silently for null or empty input without calling the callback; a non-null
     * rxPermissions is required for the granted check.
     */
    public static void requestPermission(RequestPermission callback, RxPermissions rxPermissions, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }

        // Collects only permissions not yet granted, to decide whether any request is needed at
        // all.
        List<String> requestList = new ArrayList<>();
        for (String r : permissions) {
            if (!rxPermissions.isGranted(r)) {
                requestList.add(r);
            }
        }

        if (requestList.isEmpty()) {
            //全部授予，就执行请求成功
            callback.onRequestPermissionSuccess();
        } else {
            // The full permissions array is passed on here, not just requestList.
            rxPermissions.requestPermission(callback, permissions);
        }
    }


    /**
     * Emits true for null or empty input, false for a null or finishing activity, and true
     * immediately when everything is already granted; otherwise the request starts only when the
     * Observable is subscribed.
     */
    public static Observable<Boolean> requestPermission(final Activity activity, final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            //permissions is null or length is 0
            return Observable.just(true);
        }
        if (activity == null || activity.isFinishing()) {
            //wow,activity is null or is finishing
            return Observable.just(false);
        }
        // Uses the Context constructor, so the request goes through the context overload and skips
        // the fragment liveness check.
        final RxPermissions rxPermissions = new RxPermissions(activity);
        final List<String> needRequest = new ArrayList<>();
        for (String r : permissions) {
            if (!rxPermissions.isGranted(r)) {
                needRequest.add(r);
            }
        }
        if (needRequest.isEmpty()) {
            //success
            return Observable.just(true);
        } else {
            // Each subscription starts a new permission request, so subscribing twice prompts
            // twice.
            return Observable.create(new ObservableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                    // Only the still-missing permissions are requested, e.g. if CAMERA is granted
                    // and STORAGE is not, only the STORAGE entries go to AndPermission.
                    rxPermissions.requestPermission(new RequestPermission() {
                        @Override
                        public void onRequestPermissionSuccess() {
                            // The isDisposed guard drops a result that arrives after the
                            // subscriber has unsubscribed; each path emits a single value.
                            if (!emitter.isDisposed()) {
                                //onRequestPermissionSuccess,emitted: true
                                emitter.onNext(true);
                            }
                        }

                        @Override
                        public void onRequestPermissionFailure(List<String> deniedPermissions) {
                            // False is emitted whether or not a rationale is due for the denied
                            // permission.
                            if (!emitter.isDisposed()) {
                                //onRequestPermissionFailure,emitted: false
                                emitter.onNext(false);
                            }
                        }

                        @Override
                        public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
                            if (!emitter.isDisposed()) {
                                //onRequestPermissionFailureWithAskNeverAgain,emitted:false
                                emitter.onNext(false);
                            }
                        }
                    }, needRequest.toArray(new String[needRequest.size()]));

                }
            });
        }
    }

    /**
     * 验证相机权限
     */
    public static Observable<Boolean> launchCamera(Activity activity) {
        // Storage write is bundled with camera, so the emitted value is true only if both end up
        // granted; launchCameraOnly asks for camera alone.
        return requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    public static Observable<Boolean> launchCameraOnly (Activity activity) {
        return requestPermission(activity, Manifest.permission.CAMERA);
    }

    public static Observable<Boolean> requestStorage(Activity activity) {
        // The STORAGE array is passed as the varargs array itself, so both storage entries are
        // checked and requested.
        return requestPermission(activity, STORAGE);
    }

    /**
     * 验证语音录制权限
     */
    public static Observable<Boolean> launchMic(Activity activity) {
        return requestPermission(activity, MIC);
    }

    public static Observable<Boolean> contactsReadAndWrite(Activity activity) {
        return requestPermission(activity, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Returns true when permissions or activity is null, and also for an empty array since the
     * loop never runs; otherwise stops at the first permission not granted.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        if (permissions == null || activity == null) {
            return true;
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        for (String s : permissions) {
            if (!rxPermissions.isGranted(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rules as the Activity overload, but the fragment's activity supplies the context, so a
     * detached fragment yields false for any listed permission.
     */
    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        if (permissions == null || fragment == null) {
            return true;
        }
        RxPermissions rxPermissions = new RxPermissions(fragment);
        for (String s : permissions) {
            if (!rxPermissions.isGranted(s)) {
                return false;
            }
        }
        return true;
    }

    public static Observable<Boolean> launchLocation(Activity activity) {
        return requestPermission(activity, LOCATION);
    }

    /**
     * Callback counterpart of launchCamera(Activity): storage write and camera are checked
     * together.
     */
    public static void launchCamera(RequestPermission callback, RxPermissions rxPermissions) {
        requestPermission(callback, rxPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 存储读写权限
     */
    public static void externalStorage(RequestPermission callback, RxPermissions rxPermissions) {
        requestPermission(callback, rxPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 发送短信
     */
    public static void sendSms(RequestPermission callback, RxPermissions rxPermissions) {
        requestPermission(callback, rxPermissions, Manifest.permission.SEND_SMS);
    }

    /**
     * 拨打电话
     */
    public static void callPhone(RequestPermission callback, RxPermissions rxPermissions) {
        requestPermission(callback, rxPermissions, Manifest.permission.CALL_PHONE);
    }

    /**
     * 读取手机状态
     */
    public static void readPhonestate(RequestPermission callback, RxPermissions rxPermissions) {
        requestPermission(callback, rxPermissions, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 蓝牙权限
     */
    public static void readBluetoothState(RequestPermission callback, RxPermissions rxPermissions) {
        // Requests location permissions under a Bluetooth-named method; the granted check and
        // request are identical to a location request.
        requestPermission(callback, rxPermissions, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * 6.0动态获取悬浮框权限
     */
    public static void requestWindowPermission(Context context) {
        // Opens the system screen where the user can allow drawing over other apps for this
        // package; the result is not reported back.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 是否允许通知
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isNotificationEnabled(Context context) {
        // From API 26 a channel-level importance of IMPORTANCE_NONE counts as disabled; if that
        // call throws, the exception is printed and the check falls through to
        // areNotificationsEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         try {
                if (((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).getImportance() == NotificationManager.IMPORTANCE_NONE){
                    //关闭了应用的通知权限
                    return false;
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
            return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        }
        // Below API 26 the app-op for posting notifications is read through reflection on
        // AppOpsManager, using this app's uid and package name.
        AppOpsManager mAppOps = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class<?> appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument to get is ignored and the op code is read
                // from the class.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other mode returns false.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
                // Any reflection failure, such as the method or field not being found, is printed
                // and the method reports notifications as disabled.
                e.printStackTrace();
            }return false;}
}
