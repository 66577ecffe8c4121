package com.jalnelix.sdk.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.jalnelix.sdk.JalneLixSipRuntime;
import com.jalnelix.sdk.RegisterState;
import com.jalnelix.sdk.ServiceInternal;
import com.jalnelix.sdk.SipInfoManager;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.vo.SipProfileConfig;
import com.jalnelix.utils.Utils;

/**
 * Registers the user's SIP account (from the login's SIP info) when asked by broadcast: by
 * preCall, and by SipRegisterListener after a failed registration ("sip_register" = "retry").
 * Does nothing while the call service is down or a registration is running or done.
 */
public class SipRegisterReceiver extends BroadcastReceiver {
    private static final String TAG = "Jalnelix.SipRegister";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JalneLixPhoneService.isReady()) {
            DLog.d(TAG, "service not ready");
            return;
        }
        ServiceInternal service = JalneLixSipRuntime.getServiceInternal();
        RegisterState state = service.getRegisterState();
        if (state == RegisterState.registering || (state == RegisterState.success && service.ProfileIsRegistered())) {
            return;
        }
        SipProfileConfig config = buildProfileConfig(SipInfoManager.getInstance().getLoginInfo().getSdkInfo());
        if (config == null) {
            DLog.e(TAG, "no sip info to register");
            return;
        }
        DLog.d(TAG, "register " + config + " (" + intent.getStringExtra("sip_register") + ")");
        service.registerSipAccount(config);
    }

    /** The first port given of udp, tcp, tls (in that order) decides the transport. */
    static SipProfileConfig buildProfileConfig(LoginInfo.SipInfoData sipInfo) {
        if (sipInfo == null || TextUtils.isEmpty(sipInfo.sipNo) || TextUtils.isEmpty(sipInfo.sipDomain)) {
            return null;
        }
        String transport = "udp";
        String port = sipInfo.udpPort;
        if (TextUtils.isEmpty(port) && !TextUtils.isEmpty(sipInfo.tcpPort)) {
            transport = "tcp";
            port = sipInfo.tcpPort;
        } else if (TextUtils.isEmpty(port) && !TextUtils.isEmpty(sipInfo.tlspPort)) {
            transport = "tls";
            port = sipInfo.tlspPort;
        }
        SipProfileConfig config = new SipProfileConfig(sipInfo.sipNo, sipInfo.sipPassword, sipInfo.sipDomain,
                Utils.asInt(port, 5060), transport);
        config.displayName = sipInfo.appName;
        return config;
    }
}
