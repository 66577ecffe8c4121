/*
 * A singleton that keeps the SDK token fresh by chaining one-shot timers: start schedules a single
 * refresh on a background Timer, and refresh requests a new token over the network. On success the
 * token is saved and start is called again with the new lifetime, so renewal keeps repeating
 * without any outside call. On failure a short retry is scheduled instead. start and stop are
 * synchronized, so the caller's thread and the callback threads never swap mTimer under each
 * other.
 */
package com.jalnelix.sdk.core;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.Contants;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.core.net.HttpType;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.jalnelix.utils.RxUtil;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.functions.Consumer;

/**
 * Renews the SDK's access token shortly before it expires: start(expiresIn) (seconds) schedules
 * a new getAccessToken one minute before the end; the new token is saved and timed again.
 */
public class TokenCheckTimer {
    private static final String TAG = "TokenCheckTimer";
    /**
     * Lead time before expiry; the failure path also uses it, retrying with a lifetime of twice
     * this value.
     */
    private static final long AHEAD_SECONDS = 60;
    private static final TokenCheckTimer INSTANCE = new TokenCheckTimer();
    private Timer mTimer;

    public static TokenCheckTimer getInstance() {
        return INSTANCE;
    }

    public synchronized void start(long expiresIn) {
        stop();
        // Example: expiresIn 7200 gives a 7140 s delay; expiresIn 30 gives -30, which is raised to
        // 1 s, because Timer.schedule rejects a negative delay.
        long delaySeconds = Math.max(1, expiresIn - AHEAD_SECONDS);
        // A fresh Timer each time, because a cancelled Timer cannot take new tasks; the daemon
        // flag keeps it from holding the process alive.
        mTimer = new Timer("TokenCheckTimer", true);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refresh();
            }
        }, delaySeconds * 1000);
    }

    public synchronized void stop() {
        if (mTimer != null) {
            // Cancel drops any pending refresh; nulling the field lets a second stop do nothing.
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void refresh() {
        new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType).getApi()
                .getAccessToken(JalnelixSDKManager.getAppId(), JalnelixSDKManager.getAppSecret(), Contants.getPackageName())
                .compose(RxUtil.<TokenInfoData>handlerNetResult())
                .subscribe(new Consumer<TokenInfoData>() {
                    @Override
                    public void accept(TokenInfoData tokenInfoData) {
                        // A zero lifetime is neither saved nor rescheduled, so the renewal chain
                        // ends here until start is called again.
                        if (tokenInfoData.getExpiresIn() != 0) {
                            TokenManager.getInstance().saveToken(tokenInfoData);
                            start(tokenInfoData.getExpiresIn());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DLog.e(TAG, "refresh token failed: " + throwable);
                        // With a lifetime of 120 s, start waits 120 - 60 = 60 s before retrying.
                        start(2 * AHEAD_SECONDS);
                    }
                });
    }
}
