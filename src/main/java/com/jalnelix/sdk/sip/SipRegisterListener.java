/*
 * Turns SIP registration failures with status 503 or 408 into a delayed re-registration cycle,
 * bounded by MAX_COUNT. OnRegistrationFailed posts message 0 to a main-looper Handler, which marks
 * the network unreachable and then posts message 1. Message 1 marks the network reachable again
 * and calls tryRegisterSipAccount. That method either resets the transport and broadcasts a retry,
 * counting up, or, once the count reaches the limit, deregisters, stops the SIP engine, clears the
 * count and pings the SIP domain on an RxJava io thread. The ping only logs reachability and DNS
 * resolution.
 */
package com.jalnelix.sdk.sip;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cloudwebrtc.voip.sipenginev2.SipProfile;
import com.jalnelix.log.DLog;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.jalnelix.sdk.JalneLixSipRuntime;
import com.jalnelix.sdk.RegisterState;
import com.jalnelix.sdk.ServiceInternal;
import com.jalnelix.sdk.SipInfoManager;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.utils.NetWorkUtils;
import com.jalnelix.utils.Utils;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

public class SipRegisterListener implements JalneLixPhoneContract.RetryRegistrationListener {

    /**
     * 最大重试次数
     */
    private final static int MAX_COUNT = 5;

    /**
     * Counts retries since the last reset; resetListener and the give-up branch set it back to 0.
     */
    private AtomicInteger retry_reg_count = new AtomicInteger();

    public final static SipRegisterListener singleListener = new SipRegisterListener();

    public SipRegisterListener() {
    }

    /**
     * Volatile because it is set on the main thread and cleared on the io thread that runs the
     * ping.
     */
    private volatile boolean isPing;

    @Override
    public void OnRegistrationProgress(Context context, SipProfile profile) {
    }

    @Override
    public void OnRegistrationCleared(Context context, SipProfile profile) {
    }

    @Override
    public void OnRegistrationSuccess(Context context, SipProfile profile) {
    }

    @Override
    public void OnRegistrationFailed(Context context, SipProfile profile, int code, String reason) {
        Log.e(TAG, "注册失败,code=" + code + ",reason=" + reason);

        // Only timeout (408) and service-unavailable (503) codes start a retry, and only while the
        // service is ready; any other code is just logged.
        if ((503 == code ||
                408 == code) && JalneLixPhoneService.isReady()) {
            // Removing a pending message 0 first collapses a burst of failures into one cycle
            // timed from the latest. Failures at 0 ms and 500 ms give one message 0 at 1500 ms and
            // message 1 at 3000 ms.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Called only from the Handler, so it runs on the main looper one call at a time. With
     * MAX_COUNT 5, the count climbs from 0 to 5 over five retries; the sixth call sees 5, gives up
     * and resets the count to 0.
     */
    private void tryRegisterSipAccount(Context context) {

        if (!JalneLixPhoneService.instance().sipCreator.isCreateSip()) {
            return;
        }

        ServiceInternal service = JalneLixSipRuntime.getServiceInternal();

        Log.e(TAG, String.format("tryRegisterSip c[%d] isReady[%b]", retry_reg_count.get(),
                JalneLixPhoneService.isReady()));
        if (JalneLixPhoneService.isReady() && retry_reg_count.get() < MAX_COUNT) {
            JalneLixPhoneService.instance().printlnServiceInfo();
            /**
             * 重置传输
             */
            service.ResetTransport();
            /**
             * 重置状态
             */
            service.setRegisterState(RegisterState.none);
            // The retry itself is handed to SipRegisterReceiver through a broadcast tagged
            // sip_register=retry; the count rises only after the broadcast is sent.
            Intent it = new Intent(context, SipRegisterReceiver.class);
            it.putExtra("sip_register", "retry");
            Utils.sendBroadcast(context, it);
            retry_reg_count.addAndGet(1);
        } else if (JalneLixPhoneService.isReady()) {
            retry_reg_count.set(0);
            JalneLixPhoneService.instance().printlnServiceInfo();
            service.makeDeRegister(SipInfoManager.getInstance().getSipUserName());
            /**
             * 终止SIP引擎
             */
            service.terminateSipEngine();
            // Deregistration and engine shutdown above still happen while a ping is running; only
            // a second ping is skipped.
            if (isPing) {
                return;
            }
            Log.i(TAG, "start ping sip domain");
            isPing = true;
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    String sipDomain = null;
                    LoginInfo.SipInfoData infoData = SipInfoManager.getInstance()
                            .getLoginInfo().getSdkInfo();
                    if (null != infoData) {
                        sipDomain = SipInfoManager.getInstance().getLoginInfo().getSdkInfo()
                                .getSipDomain();
                    }

                    // With no SIP data or an empty domain there is nothing to ping, so the flag is
                    // cleared here, because the finally below is never reached.
                    if (TextUtils.isEmpty(sipDomain)) {
                        isPing = false;
                        return;
                    }

                    try {
                        isPing = true;
                        SipRegisterListener.ping(sipDomain);

                        // 解析IP
                        InetAddress inetAddress = null;

                        try {
                            inetAddress = InetAddress.getByName(sipDomain);
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                        if (null != inetAddress) {
                            Log.e(TAG, "find ip : " + inetAddress.getHostAddress());
                        } else {
                            Log.e(TAG, sipDomain + " host no find");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "ping failure: " + e.getMessage());
                    } finally {
                        // Cleared whatever the ping or lookup did, so the next give-up can ping
                        // again.
                        isPing = false;
                    }
                }
            });

        }

    }

    public void resetListener() {
        retry_reg_count.set(0);
    }

    static final String TAG = "SipRegisterListener";

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // True between posting message 1 and handling it; while it is set, a new message 0 falls
        // into the else branch instead of starting another pause.
        boolean isSleep = false;

        @Override
        public void handleMessage(Message msg) {
            // If the service is not ready, the message is dropped and isSleep keeps its value.
            if (!JalneLixPhoneService.isReady()) {
                return;
            }
            ServiceInternal service = JalneLixSipRuntime.getServiceInternal();
            if (msg.what == 0 && !isSleep) {
                if (JalneLixPhoneService.instance().sipCreator.isCreateSip()
                        && NetWorkUtils.isNetWorkEnable(JalnelixSDKManager.getApp())) {
                    // Marks the network unreachable for 1.5 seconds before message 1 restores it.
                    // If SIP is not created or the network is off, nothing is scheduled and no
                    // retry follows.
                    isSleep = true;
                    service.setNetworkReachable(false);

                    mHandler.sendEmptyMessageDelayed(1, 1500);
                }
            } else {
                // Reached by message 1, and also by a message 0 that arrives while isSleep is set,
                // which then re-registers at once instead of waiting.
                isSleep = false;
                if (JalneLixPhoneService.instance().sipCreator.isCreateSip()
                        && NetWorkUtils.isNetWorkEnable(JalnelixSDKManager.getApp())) {
                    service.setNetworkReachable(true);
                    tryRegisterSipAccount(JalnelixSDKManager.getApp());
                }
            }

        }
    };


    /**
     * @param ipAddress 需要 ping 的地址
     * @return true 成功 , false 失败
     */
    private static boolean ping(String ipAddress) {
        boolean deviceIsConnectable = false;
        String result = null;
        Process p = null;
        try {
            // Runs the system ping command with three echo requests (-c 3) and a five-second
            // deadline (-w 5); exit status 0 counts as reachable.
            String ping = "ping -c 3 -w 5 " + ipAddress;
            p =
                    Runtime.getRuntime()
                            .exec(ping);

            // Output is collected and logged only when DLog.isDebug is set, with the lines joined
            // without separators.
            if (DLog.isDebug) {
                InputStream input = p.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(input));
                StringBuffer stringBuffer = new StringBuffer();
                String content = "";
                while ((content = in.readLine()) != null) {
                    stringBuffer.append(content);
                }
                DLog.i(TAG, "result content : " + stringBuffer.toString());
            }

            int status = p.waitFor();

            if (status == 0) {
                result = "successful~";
                deviceIsConnectable = true;
            } else {
                result = "failed~ cannot reach the IP address";
            }

        } catch (IOException e) {
            result = "failed~ IOException " + e.getMessage();
        } catch (InterruptedException e) {
            result = "failed~ InterruptedException";
        } finally {
            if (p != null) {
                // The process is destroyed on every path; after an IOException from exec, p is
                // still null and this step is skipped.
                p.destroy();
            }
            Log.e(TAG, "ping result = " + result);
        }
        return deviceIsConnectable;
    }

}
