/*
 * Navigates between app screens: to the home main page through ARouter with tabIndex set to 2, or
 * to a URL page through WebRouter, always passing a non-null Bundle.
 */
package com.lanbetix.mobile.utils;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.component.router.WebRouter;

public class CycleRouterUtils {

    public static void gotoCycleMainPage(Activity activity) {
        ARouter.getInstance().build("/home/main/act").withInt("tabIndex", 2).navigation(activity);
    }

    public static void cycleToNextPage(Activity activity, String url, Bundle data) {
        if (data == null) {
            data = new Bundle();
        }
        WebRouter.navigation(activity, url, data);
    }

}
