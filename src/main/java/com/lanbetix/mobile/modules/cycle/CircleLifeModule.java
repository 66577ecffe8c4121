/*
 * Connects the circle module to the app lifecycle. On app creation it registers itself with the
 * application for memory callbacks, and onAppExit unregisters it. After delayed creation it
 * subscribes to EventBus so it can receive room switches. Login and room-switch events pass the
 * user number and the current circle number to the push service obtained through ARouter. Logout
 * clears the cycle service state and stops the push if it is running.
 */
package com.lanbetix.mobile.modules.cycle;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.events.RoomSwitchEvent;
import com.lanbetix.mobile.modules.cycle.service.AsyncPushMessageService;
import com.lanbetix.mobile.modules.cycle.service.CycleServiceImpl;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.widget.emoji.EmojiconUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 圈子模块相关启动逻辑处理类
 */
public class CircleLifeModule implements IModuleLife, ComponentCallbacks2 {
  @Override
  public void onAppCreate(Context context) {
    // Without this registration onTrimMemory is never called, so the emoji cache would not be
    // released under memory pressure.
    BaseApplication.getApplication().registerComponentCallbacks(this);
  }

  @Override
  public void onAppCreateDelayed(Context context) {
    // This registration is what lets onRoomSwitchEvent receive RoomSwitchEvent posts.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onUserLogin() {
    // Assumes the user info is already available when login is reported, because getUserInfo() is
    // dereferenced directly.
    ARouter.getInstance().navigation(AsyncPushMessageService.class).setUserId(UserBusiness
      .getInstance().getUserInfo().getUserNo());
  }

  @Subscribe
  public void onRoomSwitchEvent(RoomSwitchEvent event) {
    CycleService cycleService = ARouter.getInstance().navigation(CycleService.class);
    // Reads the circle number again after each switch so that the push service follows the room
    // the user is now in.
    ARouter.getInstance().navigation(AsyncPushMessageService.class).setCircleNo(cycleService.getCycleNo());
  }

  @Override
  public void onUserLogout() {
    // The cast requires the routed CycleService to be CycleServiceImpl; any other implementation
    // throws ClassCastException here.
    CycleServiceImpl cycleService = (CycleServiceImpl) ARouter.getInstance().navigation(CycleService.class);
    cycleService.clear();

    AsyncPushMessageService asyncPushMessageService = ARouter.getInstance().navigation(AsyncPushMessageService.class);
    // stopPush is called only while the push service reports itself active.
    if (asyncPushMessageService.isActive()) {
      asyncPushMessageService.stopPush();
    }
  }

  @Override
  public void onLanguageChange() {

  }

  @Override
  public void onAppExit(Context context) {
    BaseApplication.getApplication().unregisterComponentCallbacks(this);
  }

  @Override
  public void onTrimMemory(int level) {
    // Levels at or above TRIM_MEMORY_BACKGROUND (40) clear the cache, so 60 (MODERATE) or 80
    // (COMPLETE) clears it, while 20 (UI_HIDDEN) keeps it.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      EmojiconUtils.clearEmojiSpannableCache();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

  }

  @Override
  public void onLowMemory() {

  }
}
