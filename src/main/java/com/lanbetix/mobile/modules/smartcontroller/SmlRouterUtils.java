/*
 * Static helpers that open screens through ARouter by path string, so callers need no direct
 * reference to the target classes. Most calls navigate with no extras. The room picker adds a
 * custom transition and a boolean extra, and the guide detail passes an int extra.
 */
package com.lanbetix.mobile.modules.smartcontroller;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;

public class SmlRouterUtils {


    /**
     * 选择房间页面
     */
    public static void gotoPickRoomPageForce(Activity activity) {
        // The activity is passed to navigation so the enter and exit animations given to
        // withTransition apply. The target page must read the flag under the key autoRefresh.
        ARouter.getInstance().build("/pick/room")
                .withTransition(R.anim.lock_call_video_bottom_in,R.anim. call_video_top_out)
                .withBoolean("autoRefresh", true)
                .navigation(activity);
    }

    /**
     * 密码管理 页面
     */
    public static void gotoPasswordList() {
        ARouter.getInstance().build("/pwdmanager/list").navigation();
    }

    /**
     * 访客照片列表页面
     */
    public static void gotoOpenRecordList() {
        ARouter.getInstance().build("/visitorphoto/list").navigation();
    }


    /**
     * 开门视频列表页面
     */
    public static void gotoVideoList() {
        ARouter.getInstance().build("/doorvideo/list").navigation();
    }

    /**
     * 呼叫设置
     */
    public static void gotoCallSetting() {
        ARouter.getInstance().build("/callsetting/disturb/onekey").navigation();
    }

    /**
     * 开门指南
     */
    public static void gotoOpenDoorGuide() {
        ARouter.getInstance().build("/oppendoor/guide").navigation();
    }

    /**
     * 开门授权
     */
    public static void gotoAuthManager() {
        ARouter.getInstance().build("/appauth/manager").navigation();
    }

    public static void gotoKeyManager() {
        ARouter.getInstance().build("/keymanager/home").navigation();
    }

    /**
     * 开门指南详情
     */
    public static void getoOpenDoorGuideDetail(int opendoorGuideDetail) {
        // The key string opendoor_item must match the one the target page reads, or the item
        // number is lost.
        ARouter.getInstance().build("/oppendoor/guide/detail").withInt("opendoor_item",opendoorGuideDetail).navigation();
    }
}
