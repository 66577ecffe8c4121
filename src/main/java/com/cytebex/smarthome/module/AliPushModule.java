/*
 * An app-lifecycle module that, when the app is created, registers LockCallPhoneBroadcastReceiver
 * for a call-state action and starts the Ali push SDK through AliMqttUtils. The SDK starts at once
 * if the new agreement is already accepted. Otherwise the module subscribes to EventBus and starts
 * it when a UserAgreeProtocolEvent arrives. The login, logout, exit and language callbacks do
 * nothing.
 */
package com.cytebex.smarthome.module;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.events.UserAgreeProtocolEvent;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;
import com.cytebex.smarthome.receiver.LockCallPhoneBroadcastReceiver;
import com.cytebex.smarthome.utils.AliMqttUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AliPushModule implements IModuleLife {

    private Context mContext;
    private boolean isInitSDK;

    @Override
    public void onAppCreate(Context context) {
        mContext = context;
        // The SDK's call-state broadcast, as the door receiver gets it (DoorVideoModule): lock calls open the lock call page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter intentFilter = new IntentFilter("com.jalnelix.call.state");
            // Adding the package name as a category means only broadcasts that carry this app's
            // package category match the filter.
            intentFilter.addCategory(context.getPackageName());
            AppUtils.registerOwnReceiver(context, new LockCallPhoneBroadcastReceiver(), intentFilter);
        }
        if (NewAgreementDialog.isAcceptNewAgreement()) {
            initAliPushSDK();
        } else {
            // The module subscribes only when consent is still pending, and nothing shown here
            // unregisters it.
            EventBus.getDefault().register(this);
        }
    }

    private void initAliPushSDK() {
        isInitSDK = true;
        AliMqttUtils.initAliPush(mContext);
    }

    @Subscribe
    public void onUserAgreeEventProtocolEvent(UserAgreeProtocolEvent protocolEvent) {
        initAliPushSDK();
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {

    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onLanguageChange() {

    }
}
