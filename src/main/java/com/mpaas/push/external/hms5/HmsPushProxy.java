/*
 * Connects the push SDK to the HMS token service. One process-wide instance is built on the first
 * getInstance call and overlays the agconnect config with the bundled agconnect-services.json
 * asset. init(RegisterInfo) records whether unsafe registration is allowed, then init runs
 * checkHms. When it is allowed the token is fetched directly; otherwise BridgeActivity is started
 * and fetches it. Every fetch runs on one shared single-thread executor, and a non-empty token
 * goes to UtilForProxy.notifyTokenSuccess with the HUAWEI type.
 */
package com.mpaas.push.external.hms5;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.pushsdk.RegisterInfo;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HmsPushProxy implements IExternalPushProxy {
    private static HmsPushProxy instance;
    private Context context;
    /**
     * One worker thread runs all token fetches in turn, so overlapping requests from init and
     * BridgeActivity never run at the same time.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Stays false until init(RegisterInfo) receives a non-null info; a null info keeps the
     * previous value.
     */
    private boolean allowHmsUnsafeRegister;

    private HmsPushProxy(Context context) {
        this.context = context;
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
        // If the asset cannot be opened, the stream supplier logs a warning and returns null.
        config.overlayWith(new LazyInputStream(this.context) {
            @Override
            public InputStream get(Context context) {
                try {
                    return context.getAssets().open("agconnect-services.json");
                } catch (IOException e) {
                    LogUtil.w("mHMS.HmsPushProxy", "error in opening config file");
                }
                return null;
            }
        });
        LogUtil.d("mHMS.HmsPushProxy", "HmsPushProxy is created.");
    }

    public static HmsPushProxy getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        // The context passed on the first call is kept for the life of the process; later calls
        // use their argument only for the null check.
        if (instance == null) {
            instance = new HmsPushProxy(context);
        }
        return instance;
    }

    @Override
    public void init() {
        LogUtil.d("mHMS.HmsPushProxy", "start fetching token...");
        checkHms();
    }

    @Override
    public synchronized void init(RegisterInfo info) {
        // The flag must be set before init() so that checkHms chooses the right path.
        if (info != null) {
            LogUtil.d("mHMS.HmsPushProxy", "register info is not null,is allow hms unsafe:" + info.isAllowHmsUnsafeRegister());
            allowHmsUnsafeRegister = info.isAllowHmsUnsafeRegister();
        } else {
            LogUtil.d("mHMS.HmsPushProxy", "register info is null");
        }
        init();
    }

    @Override
    public NotifierInfo processMessage(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // The notification payload is read from the com_huawei_push extra; a missing key
            // yields an empty string that is still passed to NotifierInfo.create.
            String ncProtocol = intent.getExtras().getString("com_huawei_push", "");
            LogUtil.d("mHMS.HmsPushProxy", "nc router handle" + ncProtocol);
            return NotifierInfo.create(ncProtocol);
        }
        return null;
    }

    @Override
    public PushOsType getType() {
        return PushOsType.HUAWEI;
    }

    private void checkHms() {
        LogUtil.d("mHMS.HmsPushProxy", "startCheckingHMS registerUnSafe:" + allowHmsUnsafeRegister);
        if (allowHmsUnsafeRegister) {
            fetchToken(context, new TokenCallback() {
                @Override
                public void onToken(String token) {
                    LogUtil.d("mHMS.HmsPushProxy", "onToken called " + token);
                    if (!TextUtils.isEmpty(token)) {
                        UtilForProxy.notifyTokenSuccess(context,
                            token,
                            HmsPushProxy.getInstance(context).getType());
                    }
                }

                @Override
                public void onException(Exception e) {
                    LogUtil.d("mHMS.HmsPushProxy", "onException called " + e.getMessage());
                }
            });
        } else {
            // NEW_TASK is required because the stored context may not be an activity.
            Intent intent = new Intent(context, BridgeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    void fetchToken(final Context context, final TokenCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The app id is read under the client/app_id key of the overlaid config and passed
                // with the HCM scope. Only ApiException reaches onException, and both callbacks
                // run on the worker thread.
                String APP_ID = "client/app_id";

                try {
                    String appId = AGConnectServicesConfig.fromContext(context).getString(APP_ID);
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    LogUtil.d("mHMS.HmsPushProxy", "get token:" + token);

                    callback.onToken(token);
                } catch (ApiException e) {
                    LogUtil.w("mHMS.HmsPushProxy", "get token failed, " + e);
                    callback.onException(e);
                }
            }
        });
    }
}
