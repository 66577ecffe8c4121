/*
 * Singleton that starts vendor push through XPushLibrary and submits device tokens to the bindPush
 * API. Tokens from onBinding are queued under obj2. If a user has logged in and a token in state
 * NONE or ERROR exists, a submission waits until the network is usable. startSubmitToken runs
 * under obj1 and submits the first such token. On success it records the bind state in memory and
 * ShareUtils, removes the token and saves it through XPushPre. On failure it marks the token
 * ERROR, so it can be picked again. clearToken undoes the queue and the stored state.
 */
package com.lanbetix.mobile.component.xpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalnelix.sdk.systemrom.RomFactory;
import com.jalnelix.sdk.systemrom.SystemParm;
import com.jalnelix.xpush.PushNotificationWake;
import com.jalnelix.xpush.XPushLibrary;
import com.jalnelix.xpush.interfaces.IPushTokenBinding;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.component.xpush.utils.NotificationWake;
import com.lanbetix.mobile.component.xpush.utils.SubmitStats;
import com.lanbetix.mobile.component.xpush.utils.TokenInfo;
import com.lanbetix.mobile.component.xpush.utils.XPushPre;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.ShareUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class XPush {
    private static final String TAG = "XPush";
    private static XPush xPush;

    private XPush() {
    }

    public static XPush instance() {
        // Created lazily on the first call.
        if (xPush == null) {
            xPush = new XPush();
        }
        return xPush;
    }

    void initPush(Context context) {
        Log.i(TAG, "initPush: ");
        // The library reports tokens through onBinding and asks isBinding whether a token is
        // already bound.
        XPushLibrary.init(context, new IPushTokenBinding() {
            @Override
            public void onBinding(String token, String system) {
                instance().addSubmitToken(new TokenInfo(token, system));
            }

            @Override
            public boolean isBinding() {
                return instance().isBindPushToken();
            }
        });
        XPushLibrary.setDebug(false);
        PushNotificationWake.setOnWakeUpListener(NotificationWake::wakeSDKService);
    }

    /**
     * Set only after a successful bindPush, and cleared by clearToken.
     */
    public boolean IS_BINDDING_SUCC = false;

    public boolean isBindPushToken() {
        // Counts as bound if this process bound a token since the last clearToken or an earlier run
        // stored the flag in ShareUtils.
        return IS_BINDDING_SUCC || ShareUtils.get().getBoolean("bsh_xpush_bind_state");
    }

    /**
     * 开始推送服务
     */
    public void startXPushService(Context context) {
        String typeName = getDeviceTypeName();
        if (typeName == null) {
            Log.e(TAG, "startPush: 不支持厂商推送");
            return;
        }
        Log.i(TAG, "startPush: " + typeName);
        XPushLibrary.instance().startXPush(typeName);
    }

    private String getDeviceTypeName() {
        // Only the five listed ROMs map to a vendor name. Any other ROM gives null, so start and
        // stop just log and return.
        RomFactory romFactory = SystemParm.instance().getRomFactory();
        if (romFactory == RomFactory.HUAWEI) {
            return "huawei";
        } else if (romFactory == RomFactory.MEIZU) {
            return "meizu";
        } else if (romFactory == RomFactory.MIUI) {
            return "xiaomi";
        } else if (romFactory == RomFactory.VIVO) {
            return "vivo";
        } else if (romFactory == RomFactory.OPPO) {
            return "oppo";
        }
        return null;
    }

    /**
     * 停止推送服务(注销后调用)
     *
     */
    public void stopXpush(Context context) {
        String typeName = getDeviceTypeName();
        if (typeName == null) {
            Log.e(TAG, "stopXpush: 不支持厂商推送");
            return;
        }
        Log.i(TAG, "stopXpush: " + typeName);
        XPushLibrary.instance().stopXPush(typeName);
    }

    /**
     * obj1 serialises startSubmitToken. obj2 guards the token list and mNetSubmitDisposable.
     */
    public final Object obj1 = new Object();
    public final Object obj2 = new Object();
    private ArrayList<TokenInfo> mSubmitTokenList = new ArrayList<>();

    public synchronized void removeSubmitToken(TokenInfo tokenInfo) {
        synchronized (obj2) {
            mSubmitTokenList.remove(tokenInfo);
        }
    }

    public void addSubmitToken(TokenInfo tokenInfo) {
        Log.d(TAG, "addSubmitToken: toke:" + (tokenInfo == null ? "null" : tokenInfo.getToken()));
        synchronized (obj2) {
            // Null or empty tokens are dropped before they reach the queue.
            if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.getToken())) {
                return;
            }
            // A token already queued, equal by TokenInfo.equals, is not added again, but a submit
            // check still runs.
            if (!mSubmitTokenList.contains(tokenInfo)) {
                mSubmitTokenList.add(tokenInfo);
            }
            boolean tokenSubmitIsNeed = checkTokenSubmitIsNeed();
            if (tokenSubmitIsNeed) {
                // Any earlier network wait is disposed before a new one is made, so at most one
                // pending wait is held.
                RxUtils.dispose(mNetSubmitDisposable);
                mNetSubmitDisposable = BaseApplication.getNetworkTools()
                        .takeWaitIfNetworkOk()
                        .subscribe(b -> startSubmitToken());
            } else {
                Log.i(TAG, "addSubmitToken: 不必");
            }
        }
    }

    /**
     * Runs the same checks as startSubmitToken, so nothing is scheduled when the later submit
     * would return early.
     */
    private boolean checkTokenSubmitIsNeed() {
        if (mSubmitTokenList == null || mSubmitTokenList.isEmpty()) {
            return false;
        }
        if (!UserBusiness.getInstance().isOnceLogin()) {//未登录
            return false;
        }
        TokenInfo maySubmitToken = instance().getMaySubmitToken();
        if (maySubmitToken == null) {
            return false;
        }
        String deviceToken = maySubmitToken.getToken();
        if (TextUtils.isEmpty(deviceToken)) {
            Log.d(TAG, "checkTokenSubmitIsNeed: 数据为空 device_token=>" + deviceToken);
            return false;
        }
        return true;
    }

    private Disposable mNetSubmitDisposable;

    private void startSubmitToken() {
        Log.d(TAG, "startSubmitToken: 开始提交");
        synchronized (obj1) {
            // The checks run again because login or the queue may change between scheduling and
            // the network becoming usable.
            if (mSubmitTokenList == null || mSubmitTokenList.isEmpty()) {
                return;
            }
            if (!UserBusiness.getInstance().isOnceLogin()) {//未登录
                return;
            }

            TokenInfo needSubmitToken = instance().getMaySubmitToken();
            if (needSubmitToken == null) {
                return;
            }
            String deviceToken = needSubmitToken.getToken();
            if (TextUtils.isEmpty(deviceToken)) {
                Log.d(TAG, "startSubmitToken: 数据为空 device_token=>" + deviceToken);
                return;
            }
            // Marked SUBMITFINISH before the call, so getMaySubmitToken skips this token while the
            // request is in flight and a second run picks another one.
            needSubmitToken.setSubmitStats(SubmitStats.SUBMITFINISH);
            JalnelixSDKBusiness.getInstance().getRxApi()
                    .bindPush(deviceToken, needSubmitToken.getPushSystemType())
                    .subscribe(new CompletableObserver() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onComplete() {
                            // On success the pending network wait ends if no other token waits, the
                            // binding is recorded in memory and in ShareUtils, and the token leaves the queue.
                            synchronized (obj2) {
                                // The wait is kept when another NONE or ERROR token still needs
                                // submitting.
                                if (getMaySubmitToken() == null) {
                                    RxUtils.dispose(mNetSubmitDisposable);
                                }
                            }
                            IS_BINDDING_SUCC = true;
                            ShareUtils.get().put("bsh_xpush_bind_state", true);
                            Log.i(TAG, "onSucc: 提交成功");
                            instance().removeSubmitToken(needSubmitToken);
                            XPushPre.saveToken(needSubmitToken.getToken());
                            if (needSubmitToken != null) {
                                needSubmitToken.setSubmitStats(SubmitStats.SUCCESS);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onFailure: 提交失败 ", e);
                            if (needSubmitToken != null) {
                                // The token stays queued in ERROR state, so the next
                                // addSubmitToken finds it through getMaySubmitToken and schedules
                                // it again.
                                needSubmitToken.setSubmitStats(SubmitStats.ERROR);
                            }

                        }
                    });
        }
    }

    /**
     * Drops queued tokens, cancels any pending network wait, and clears the in-memory and stored
     * bind flags and saved token.
     */
    public void clearToken() {
        synchronized (obj2) {
            RxUtils.dispose(mNetSubmitDisposable);
            mSubmitTokenList.clear();
            // Stored state is rewritten only when bound, but the in-memory flag is reset in every
            // case.
            if (isBindPushToken()) {
                ShareUtils.get().put("bsh_xpush_bind_state", false);
                XPushPre.saveToken(null);
            }
            IS_BINDDING_SUCC = false;
        }
    }

    /**
     * Returns the first queued token in insertion order whose state is NONE or ERROR. For example,
     * with [A SUBMITFINISH, B ERROR, C NONE] it returns B. It returns null when none match.
     */
    public TokenInfo getMaySubmitToken() {
        synchronized (obj2) {
            for (TokenInfo it : mSubmitTokenList) {
                SubmitStats status = it.getSubmitStats();
                if (SubmitStats.ERROR.equals(status) || SubmitStats.NONE.equals(status)) {
                    return it;
                }
            }
        }
        return null;
    }
}
