/*
 * A service that relaunches the app. sendRestartIntent starts it with intentCode 100, and
 * onStartCommand then posts the package's launch intent to the main thread after 1000 ms.
 * sendStopIntent stops the service only if ActivityManager lists it as running.
 */
package com.lanbetix.mobile.base.app;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 用于延迟重新启动应用的服务
 */
public class ToolsService extends Service {

  /**
   * Assigned in onCreate, which runs before any onStartCommand that uses it.
   */
  Handler mHandler;

  @Override public void onCreate() {
    super.onCreate();
    mHandler = new Handler(Looper.getMainLooper());
  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * 接收到重启命令, 1秒后启动应用的启动页
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {

    // 服务被系统重建时 intent 可能为 null
    int intentCode = intent != null ? intent.getIntExtra("intentCode", 0) : 0;
    // Any other code, including the 0 used for a missing intent, starts nothing.
    if (intentCode == 100) {
      mHandler.postDelayed(() -> {
        try {
          // Any failure to resolve or start the launch intent is caught and logged.
          Intent startActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
          startActivity(startActivity);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }, 1000);
    }

    // START_STICKY lets the system recreate the service with a null intent, which maps to code 0
    // and does not relaunch the app.
    return START_STICKY;
  }

  public static void sendRestartIntent(Context context) {
    Intent sendIntent = new Intent(context, ToolsService.class);
    sendIntent.putExtra("intentCode", 100);
    context.startService(sendIntent);
  }

  public static void sendStopIntent(Context context) {
    if (isServiceRun(context, ToolsService.class)) {
      Log.e("ToolsService", "工具服务运行中");
      try {
        Intent stopObserverService = new Intent(context, ToolsService.class);
        context.stopService(stopObserverService);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static boolean isServiceRun(Context context, Class clazz) {
    ActivityManager manager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningServiceInfo> runningServices = null;
    if (manager != null) {
      // Integer.MAX_VALUE places no limit on how many running services are returned.
      runningServices = manager.getRunningServices(Integer.MAX_VALUE);
    }
    if (runningServices == null) {
      return false;
    }
    String className = clazz.getName();
    for (int i = 0; i < runningServices.size(); i++) {
      // Matches on the fully qualified class name of each running service.
      if (className.equals(runningServices.get(i).service.getClassName())) {
        return true;
      }
    }
    return false;
  }
}
