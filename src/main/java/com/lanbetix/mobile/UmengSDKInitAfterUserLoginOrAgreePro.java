/*
 * Starts the data-collection SDKs through XPGMobileApplication.startCollectsSdk once the user has
 * accepted the new agreement. This happens at app creation when the agreement was already
 * accepted, or later when a UserAgreeProtocolEvent arrives on EventBus. A user login also starts
 * the SDKs, without checking the agreement.
 */
package com.lanbetix.mobile;

import android.content.Context;
import android.util.Log;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.events.UserAgreeProtocolEvent;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UmengSDKInitAfterUserLoginOrAgreePro implements IModuleLife {

    @Override
    public void onAppCreate(Context context) {
        boolean acceptNewAgreement = NewAgreementDialog.isAcceptNewAgreement();
        if (!acceptNewAgreement) {
            // Subscribes only while the agreement is still pending, so
            // onUserAgreeEventProtocolEvent is delivered just in that case; without this,
            // accepting during this session would not start the SDKs until the next launch.
            EventBus.getDefault().register(this);
            Log.d("BSH_SDK_INIT", "onAppCreate: 友盟-未同意协议, 不初始化");
        } else {
            XPGMobileApplication.startCollectsSdk(BaseApplication.getApplication());
        }
    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onUserLogin() {
        XPGMobileApplication.startCollectsSdk(BaseApplication.getApplication());
    }

    @Override
    public void onUserLogout() {

    }

    @Override
    public void onLanguageChange() {

    }

    @Subscribe
    public void onUserAgreeEventProtocolEvent(UserAgreeProtocolEvent event){
        XPGMobileApplication.startCollectsSdk(BaseApplication.getApplication());
        Log.d("BSH_SDK_INIT", "同意协议: 初始化友盟和京东");
    }
}
