/*
 * Keeps the main screen's guide state and switches scheme-route interception in
 * SchemeRouterDispatcher on whether the guide may show. The static guide-status methods return
 * false and store nothing.
 */
package com.lanbetix.mobile.modules.main;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lanbetix.mobile.component.router.SchemeRouterDispatcher;

public class MainViewModel extends AndroidViewModel {

    public boolean canShowGuide;
    public boolean guideFinish;

    public MainViewModel(Application application) {
        super(application);
    }

    public static boolean isAutoGuide() {
        return false;
    }

    public static void setGuideDone() {
    }

    public static boolean isNoAuthGuide() {
        return false;
    }

    public static void setNoAuthGuideDone() {
    }

    /**
     * Allowing the guide turns interception on. Disallowing it marks the guide as finished and
     * turns interception off; nothing here clears guideFinish again.
     */
    public void setCanShowGuide(boolean can) {
        this.canShowGuide = can;

        if (canShowGuide) {
            SchemeRouterDispatcher.getInstance().setInterceptorRouter(true);
        } else {
            guideFinish = true;
            SchemeRouterDispatcher.getInstance().setInterceptorRouter(false);
        }
    }
}
