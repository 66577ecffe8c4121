/*
 * Static helpers that open service screens through ARouter by path; each path must match the
 * @Route of its target screen.
 */
package com.lanbetix.mobile.modules.service.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.NoticeDetailData;

public class ServiceRouterUtils {

    /**
     * 跳转到服务消息页面
     */
    public static void gotoServiceMessageAct() {
        ARouter.getInstance()
            .build("/service/messageact")
            .navigation();
    }

    /**
     * 跳转到服务信息列表页面
     */
    public static void gotoServiceMsgHistoryAct() {
        ARouter.getInstance()
            .build("/service/msghistoryact")
            .navigation();
    }

    /**
     * Key under which the notice object is passed; the detail screen must read this same key.
     */
    public static String DETAILKEY = "mDetailData";
    public static void gotoServiceCommunityDetailAct(NoticeDetailData detailData) {
        ARouter.getInstance()
            .build("/service/communitydetailact")
            .withObject(DETAILKEY, detailData)
            .navigation();
    }
}
