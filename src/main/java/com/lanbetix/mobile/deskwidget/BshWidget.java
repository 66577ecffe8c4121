/*
 * Drives a home-screen door-access widget. It chooses one sub-layout from the user's login state,
 * the room's authorisation and the stored door keys, and wires each button to a PendingIntent that
 * opens the app with an intentType and fromType "widget". The provider callbacks keep a preference
 * flag saying whether any widget is placed. App code calls postUpdateWidget, which debounces on
 * the main looper and then calls updateWidget; that method checks the flag before rebuilding.
 * Every rebuild starts from a fresh appwidget_widget RemoteViews, swaps one sub-layout into
 * fl_content and pushes it to all instances of this provider.
 */
package com.lanbetix.mobile.deskwidget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.GlobalConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.SplashActivity;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.BshBluetoothUtil;
import com.lanbetix.mobile.utils.ShareUtils;

import java.util.List;

/**
 * Implementation of appwidget functionality.
 */
public class BshWidget extends AppWidgetProvider {


    final static String TAG = "BshWidget";
    /**
     * Suffix appended to the package name to form the only action onReceive acts on; for package p
     * the action is p.widget.Main.
     */
    static final String NOTIFY_ACTION_PRE = ".widget.Main";
    /**
     * Preference key telling whether a widget is placed: set on enable and on any non-empty
     * update, cleared on disable, and read by updateWidget to skip rebuilding when it is false.
     */
    static final String WIDGET_ENABLE = "widget_enable";

    /**
     * Bound to the main looper, so debounced refreshes run on the main thread whichever thread
     * posted them.
     */
    private static Handler sWidgetUpdateHandler = new Handler(Looper.getMainLooper());
    /**
     * The refresh currently waiting to run, kept so a newer post can cancel it; updateWidget sets
     * it back to null once it runs.
     */
    private static Runnable sUpdateRunnable;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        ShareUtils.get().put(WIDGET_ENABLE, true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "onUpdate: ");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (appWidgetIds == null) {
            return;
        }
        // Sets the flag again when the system updates existing instances while the flag reads
        // false, so later app-driven refreshes are not skipped.
        if (appWidgetIds.length != 0 && !ShareUtils.get().getBoolean(WIDGET_ENABLE)) {
            ShareUtils.get().put(WIDGET_ENABLE, true);
        }
        // Each id gets its own fresh RemoteViews, but updateWidgetState pushes by ComponentName,
        // so each pass redraws all instances with the same content.
        for (int id : appWidgetIds) {
            updateWidgetState(context, appWidgetManager, id, new RemoteViews(context.getPackageName(), R.layout.appwidget_widget));
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        ShareUtils.get().put(WIDGET_ENABLE, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        super.onReceive(context, intent);
        // Only the app's own action is handled here; standard widget broadcasts have already been
        // dispatched by super.onReceive to onUpdate and the other callbacks.
        if (intent.getAction().equals(context.getPackageName() + NOTIFY_ACTION_PRE)) {
            String fromType = intent.getStringExtra("fromType");
            int intentType = intent.getIntExtra("intentType", 0);

            AppManager appManager = BaseApplication.getAppManager();
            // Without an AppManager the click starts nothing.
            if (appManager != null) {
                Activity activity;
                if (appManager.getCurrentActivity() != null) {
                    activity = appManager.getCurrentActivity();

                } else {
                    activity = appManager.getTopActivity();
                }
                // When neither a current nor a top activity is tracked, the flow starts at
                // SplashActivity. All incoming extras are copied, and then intentType (default 0)
                // and fromType are written over them.
                if (activity == null) {
                    Intent startMainIntent = new Intent(context, SplashActivity.class);
                    startMainIntent.putExtras(intent);
                    startMainIntent.putExtra("intentType", intentType);
                    startMainIntent.putExtra("fromType", "widget");
                    startMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(startMainIntent);
                } else {
                    RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
                    // While a forced pick is pending and the pick screen is showing, the app is
                    // only brought forward with its launch intent, and MainActivity is not opened
                    // over that screen.
                    if (roomService.isForcePick() && AppUtils.isPickAct(activity)) {
                        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                        return;
                    }
                    // An activity is alive, so MainActivity is started directly with the same
                    // extras.
                    Intent startMainIntent = new Intent(context, MainActivity.class);
                    startMainIntent.putExtras(intent);
                    startMainIntent.putExtra("intentType", intentType);
                    startMainIntent.putExtra("fromType", "widget");
                    startMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(startMainIntent);
                }
            }
        }
    }

    /**
     * Picks one of five sub-layouts in order: login, room authorisation, no keys, Bluetooth
     * opening, then the door list. Each branch first swaps its sub-layout into fl_content through
     * visibleLayout, because the ids it sets texts and clicks on live in that sub-layout. The
     * finished views are pushed by ComponentName, not by appWidgetId.
     */
    private static void updateWidgetState(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews remoteViews) {
        if (remoteViews != null) {
            if (!UserBusiness.getInstance().isOnceLogin()) {
                visibleLayout(R.layout.appwidget_layout_login_and_auth, remoteViews, context);
                remoteViews.setTextViewText(R.id.tv_login_and_auth, context.getString(R.string.widget_login_tips));
                remoteViews.setTextViewText(R.id.btn_login_and_auth, context.getString(R.string.widget_login_button));
                // Logged-out users get a launcher-style intent with request code 1000 rather than
                // a SplashActivity PendingIntent.
                remoteViews.setOnClickPendingIntent(R.id.btn_login_and_auth, getLaunchIntent(context));
            } else {
                RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
                DoorService doorService = ARouter.getInstance().navigation(DoorService.class);
                if (!roomService.isAuthRoom()) {
                    visibleLayout(R.layout.appwidget_layout_login_and_auth, remoteViews, context);
                    remoteViews.setTextViewText(R.id.tv_login_and_auth, context.getString(R.string.widget_auth_tips));
                    remoteViews.setTextViewText(R.id.btn_login_and_auth, context.getString(R.string.widget_auth_button));
                    // Request codes differ per button (100 to 102 for doors, 103 for Bluetooth,
                    // 104 for authorisation). PendingIntents that differ only in extras count as
                    // the same, so one shared code would let FLAG_UPDATE_CURRENT overwrite one
                    // button's extras with another's.
                    remoteViews.setOnClickPendingIntent(R.id.btn_login_and_auth, getMainPendingIntent(context, 104, GlobalConfig.WIDGET_SELFAUTH));
                } else {
                    DoorKeyList doorKeyList = doorService.getDoorKeyList(roomService.getRoomId());
                    // A null list and an empty key list both show the empty layout.
                    if (doorKeyList == null || AppUtils.isEmpty(doorKeyList.keyList)) {
                        visibleLayout(R.layout.appwidget_layout_empty, remoteViews, context);
                    } else {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        DoorPermissionService doorPermissionService = ARouter.getInstance().navigation(DoorPermissionService.class);
                        boolean canUseBleOpenDoor = doorPermissionService.isCanUseBleOpenDoor();
                        // Bluetooth mode needs all three conditions: the permission service allows
                        // it, the key list enables it, and BshBluetoothUtil reports support. If
                        // any one fails, the door-list layout with up to three doors is shown.
                        boolean useBleOpenDoor = canUseBleOpenDoor && doorKeyList.isEnableBle() && BshBluetoothUtil.isSupportBleOpenDoor();
                        Log.d(TAG, "updateWidgetState:supportBle=" + canUseBleOpenDoor);
                        if (useBleOpenDoor) {
                            // 蓝牙开门
                            visibleLayout(R.layout.appwidget_layout_ble, remoteViews, context);
                            // The tip reflects whether Bluetooth is on at build time; it changes
                            // only when the widget is rebuilt.
                            remoteViews.setTextViewText(R.id.tv_ble_tips, context.getString(bluetoothAdapter.isEnabled() ? R.string.widget_ble_tips : R.string.widget_ble_off_tips));
                            remoteViews.setOnClickPendingIntent(R.id.rl_ble, getMainPendingIntent(context, 103, GlobalConfig.WIDGET_BLE_OPEN_DOOR));
                        } else {
                            // 普通开门
                            visibleLayout(R.layout.appwidget_layout_normal, remoteViews, context);
                            List<DoorKeyModel> doorKeyModels = doorKeyList.keyList;
                            // There are exactly three fixed slots, and keys beyond the third are
                            // not shown. Example: with two keys, slots 0 and 1 are filled and slot
                            // 2 (ll_door_3) is set to GONE.
                            for (int i = 0; i < 3; i++) {
                                int imgId = 0;
                                String doorName = null;

                                DoorKeyModel doorKeyModel = doorKeyModels.size() > i ? doorKeyModels.get(i) : null;
                                Bundle bundle = null;
                                if (doorKeyModel != null) {
                                    // doorId travels in the PendingIntent extras so the launched
                                    // screen knows which door was tapped.
                                    bundle = new Bundle();
                                    bundle.putString("doorId",doorKeyModel.doorId);
                                    // A null or empty alias falls back to doorName.
                                    doorName = TextUtils.isEmpty(doorKeyModel.doorAlias) ? doorKeyModel.doorName : doorKeyModel.doorAlias;
                                    // doorType "3" shows the carport icon and "1" the gate icon;
                                    // any other value, null included, shows the unit icon.
                                    if ("3".equals(doorKeyModel.doorType)) {
                                        imgId = R.mipmap.widget_ic_carport;
                                    } else if ("1".equals(doorKeyModel.doorType)) {
                                        imgId = R.mipmap.widget_ic_gate;
                                    } else {
                                        imgId = R.mipmap.widget_ic_unit;
                                    }
                                }
                                // Maps the slot index to that slot's fixed view ids. A null model
                                // hides the slot; otherwise its name, icon and click intent are
                                // set.
                                switch (i) {
                                    case 0:

                                        if (doorKeyModel == null) {
                                            remoteViews.setViewVisibility(R.id.ll_door_1, View.GONE);
                                        } else {
                                            remoteViews.setViewVisibility(R.id.ll_door_1, View.VISIBLE);
                                            remoteViews.setTextViewText(R.id.tv_door_1, doorName);
                                            remoteViews.setImageViewResource(R.id.iv_door_1, imgId);
                                            remoteViews.setOnClickPendingIntent(R.id.ll_door_1, getMainPendingIntent(context, 100, GlobalConfig.WIDGET_OPEN_DOOR,bundle));
                                        }

                                        break;
                                    case 1:

                                        if (doorKeyModel == null) {
                                            remoteViews.setViewVisibility(R.id.ll_door_2, View.GONE);
                                        } else {
                                            remoteViews.setViewVisibility(R.id.ll_door_2, View.VISIBLE);
                                            remoteViews.setTextViewText(R.id.tv_door_2, doorName);
                                            remoteViews.setImageViewResource(R.id.iv_door_2, imgId);
                                            remoteViews.setOnClickPendingIntent(R.id.ll_door_2, getMainPendingIntent(context, 101, GlobalConfig.WIDGET_OPEN_DOOR,bundle));
                                        }

                                        break;
                                    case 2:
                                        if (doorKeyModel == null) {
                                            remoteViews.setViewVisibility(R.id.ll_door_3, View.GONE);
                                        } else {
                                            remoteViews.setViewVisibility(R.id.ll_door_3, View.VISIBLE);
                                            remoteViews.setTextViewText(R.id.tv_door_3, doorName);
                                            remoteViews.setImageViewResource(R.id.iv_door_3, imgId);
                                            remoteViews.setOnClickPendingIntent(R.id.ll_door_3, getMainPendingIntent(context, 102, GlobalConfig.WIDGET_OPEN_DOOR,bundle));
                                        }

                                        break;
                                }
                            }
                        }
                    }
                }
            }
            // Updating by ComponentName redraws every placed instance of this provider at once.
            if (appWidgetManager != null) {
                ComponentName componentName = new ComponentName(context, BshWidget.class);
                appWidgetManager.updateAppWidget(componentName, remoteViews);
            }
        }

    }


    /**
     * App-facing refresh that does nothing unless the enable flag is true and context is non-null.
     * The id 0 does not select an instance, because updateWidgetState pushes by ComponentName.
     * Clearing sUpdateRunnable last records that no refresh is pending.
     */
    public static void updateWidget(Context context) {
        boolean widget_enable = ShareUtils.get().getBoolean(WIDGET_ENABLE);
        if (widget_enable && context != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            updateWidgetState(context, appWidgetManager, 0,
                    new RemoteViews(context.getPackageName(), R.layout.appwidget_widget));
        }
        sUpdateRunnable = null;
    }

    /**
     * Debounces refreshes by 500 ms: each call cancels the waiting task and schedules a new one.
     * Example: calls at 0, 200 and 400 ms give a single rebuild at about 900 ms, using the context
     * from the last call.
     */
    public static void postUpdateWidget(Context context) {
        if (sUpdateRunnable != null)
            sWidgetUpdateHandler.removeCallbacks(sUpdateRunnable); // 去掉上一个刷新任务

        UpdateTask runnable = new UpdateTask(context);
        sWidgetUpdateHandler.postDelayed(runnable, 500);
        sUpdateRunnable = runnable;
    }

    private static class UpdateTask implements Runnable {

        /**
         * Holds the passed context until the task runs or is cancelled.
         */
        private Context mContext;

        UpdateTask(Context context) {
            this.mContext = context;
        }

        @Override
        public void run() {
            updateWidget(mContext);
        }
    }

    private static PendingIntent getMainPendingIntent(Context context, int requestCode, int type) {
        return getMainPendingIntent(context, requestCode, type, null);
    }

    /**
     * Request code 1000 keeps this PendingIntent apart from the SplashActivity ones (100 to 104).
     */
    private static PendingIntent getLaunchIntent(Context context) {
        int requestCode = 1000;
        Intent intent = getStartAppByLauncher(context, context.getPackageName());
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds an explicit intent for the first CATEGORY_LAUNCHER activity of packageName, flagged
     * like a launcher tap so an existing task is brought forward. If the package is not found, or
     * it has no launcher activity (next() on an empty list throws), the exception is printed and
     * getLaunchIntentForPackage is returned instead.
     */
    public static Intent getStartAppByLauncher(Context context, String packageName) {
        try {

            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String packName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                ComponentName cn = new ComponentName(packName, className);

                intent.setComponent(cn);
                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Every widget button except login goes through SplashActivity. Bundle extras are added first,
     * so an intentType or fromType key in bundle is overwritten. FLAG_UPDATE_CURRENT refreshes the
     * extras of an existing PendingIntent with the same request code, so a new doorId in a slot
     * replaces the old one.
     */
    private static PendingIntent getMainPendingIntent(Context context, int requestCode, int type, Bundle bundle) {
        Intent startMainIntent = new Intent(context, SplashActivity.class);
        if (bundle != null){
            startMainIntent.putExtras(bundle);
        }
        startMainIntent.putExtra("intentType", type);
        startMainIntent.putExtra("fromType", "widget");
        startMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, startMainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Clears fl_content before adding, so only one state sub-layout is ever inside it; the two
     * actions are recorded in this order and applied in the same order. A null remoteViews is
     * ignored.
     */
    private static void visibleLayout(int layout, RemoteViews remoteViews, Context context) {
        if (remoteViews != null) {
            remoteViews.removeAllViews(R.id.fl_content);
            remoteViews.addView(R.id.fl_content, new RemoteViews(context.getPackageName(), layout));
        }
    }
}
