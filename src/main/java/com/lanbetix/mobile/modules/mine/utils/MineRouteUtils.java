/*
 * Static helpers that open screens from the personal-centre area. Most of them build an ARouter
 * path string and navigate with no extras. Two of them take a Context and open a web page through
 * WebRouter. The nickname helper starts its screen for a result. Each path is matched as a plain
 * string against the @Route on the target activity, so a misspelt path is only caught at runtime.
 */
package com.lanbetix.mobile.modules.mine.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.component.router.WebRouter;

/**
 * @describe 路由
 */

public class MineRouteUtils {

    //=====================================主页面======================================

    //个人信息
    public static void gotoMineInfoAct() {
        // No Context is given here, so ARouter starts the activity from the context it was
        // initialised with, not from the caller's activity.
        ARouter.getInstance().build("/main/mineinfoact").navigation();
    }

    //个人设置
    public static void gotoMineSetAct() {
        ARouter.getInstance().build("/main/minesetact").navigation();
    }

    //我的房屋
    public static void gotoMyHouse() {
        ARouter.getInstance().build("/house/myHouseList").navigation();
    }

    //我的订单
    public static void gotoMyOrder(Context context) {
        String url = "https://shop.example/wsctrade/order/list?kdt_id=YOUR_KDT_ID&type=all";
        // Unlike the ARouter helpers, this one needs the caller's Context because the order list
        // is a web page opened through WebRouter.
        WebRouter.navigation(context,url,null,true);
    }


    //我的地址
    public static void gotoMyAddress(Context context) {
        // This is the web counterpart of gotoMyAddressAct, which opens a native screen at
        // /main/myaddressact. Both carry the same label, so callers must pick by which target they
        // want.
        String url = "https://shop.example/wsctrade/order/address/list?switchable=false";
        WebRouter.navigation(context,url,null,true);
    }

    //=====================================个人信息======================================

    //昵称修改
    public static void gotoMineModifyNickNameAct(Activity activity) {
        // The screen is started for a result with request code 10 against the given activity. That
        // activity's onActivityResult must check for 10 to receive what the nickname screen
        // returns.
        ARouter.getInstance().build("/main/minemodifynicknameact").navigation(activity,10);
    }

    //=====================================设置======================================

    //帮助与反馈
    public static void gotoMineHelpAct() {
        ARouter.getInstance().build("/main/minehelpact").navigation();
    }

    //产品介绍
    public static void gotoMineIntroduceAct() {
        ARouter.getInstance().build("/main/mineintroduceact").navigation();
    }

    //消息设置
    public static void gotoMineNotificationAct() {
        ARouter.getInstance().build("/main/notificationSetting").navigation();
    }

    //关于和隐私政策
    public static void gotoMineAboutAct() {
        ARouter.getInstance().build("/main/mineaboutact").navigation();
    }

    //推荐下载
    public static void gotoMineDownloadAct() {
        ARouter.getInstance().build("/main/minedownloadact").navigation();
    }

    //修改密码
    public static void gotoMineModifyPwdAct() {
        ARouter.getInstance().build("/main/minemodifypwdact").navigation();
    }

    //=====================================反馈======================================

    //意见反馈
    public static void gotoMineAdviceAct() {
        ARouter.getInstance().build("/main/mineadviceact").navigation();
    }

    //发表/分享
    public static void gotoMinePublishAct() {
        // This route is in the /cycle group rather than /main, unlike the settings screens around
        // it.
        ARouter.getInstance().build("/cycle/publish/mylist").navigation();
    }

    //房源收藏夹
    public static void gotoHouseCollect() {
        // This route is in the /house group, like gotoMyHouse.
        ARouter.getInstance().build("/house/collectList").navigation();
    }


    //权限管理
    public static void gotoMinePermissionManageAct() {
        ARouter.getInstance().build("/main/minepermissionmanageact").navigation();
    }

    //第三方SDK收集信息说明
    public static void gotoMineCollectExplainAct() {
        ARouter.getInstance().build("/main/minecollectexplainact").navigation();
    }

    //个人信息导出
    public static void gotoMineInfoExportAct() {
        ARouter.getInstance().build("/main/mineinfoexportact").navigation();
    }

    //我的地址
    public static void gotoMyAddressAct() {
        // This opens a native screen and takes no Context, unlike the web-based gotoMyAddress.
        ARouter.getInstance().build("/main/myaddressact").navigation();
    }

    //邮箱验证
    public static void gotoMineMailConfirmAct() {
        ARouter.getInstance().build("/main/minemailconfirmact").navigation();
    }

    //设备管理
    public static void gotoMineDeviceAct() {
        ARouter.getInstance().build("/main/minedeviceact").navigation();
    }

    //账号注销
    public static void gotoMinePostStateAct() {
        ARouter.getInstance().build("/main/minepoststateact").navigation();
    }

    //信息收集清单
    public static void gotoMineInfoCollectAct() {
        ARouter.getInstance().build("/main/mineinfocollectact").navigation();
    }

    //个人信息收集清单
    public static void gotoMinePersonalInfoAct() {
        ARouter.getInstance().build("/main/mineapersonalinfoact").navigation();
    }


}
