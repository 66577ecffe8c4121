/*
 * Retries starting the push service after connectivity broadcasts, but only for users who have
 * logged in at least once, on a ROM not classed as OTHER, and while XPush binding has not yet
 * succeeded. The observable is created once per receiver instance and kept in a field. It emits
 * three ticks ten seconds apart. Each qualifying broadcast subscribes again and so starts its own
 * run of three ticks, each tick starting the service unless binding has succeeded by then.
 */
package com.lanbetix.mobile.component.xpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.RomFactory;
import com.lanbetix.mobile.component.xpush.XPush;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SubmitTokenBroadCast extends BroadcastReceiver {
    /**
     * Cold interval source shared by every subscription made from this receiver; built on the
     * first broadcast that passes the login check.
     */
    Observable obsrvable;

    @Override
    public void onReceive(final Context context, Intent intent) {



        if(!UserBusiness.getInstance().isOnceLogin()){
            return;
        }



        if (obsrvable == null) {
            //间隔10秒 执行三次回调
            obsrvable = Observable.interval(0, 10, TimeUnit.SECONDS).take(3);
        }


        // Every condition must hold: a connectivity-change action, a known ROM factory, and no
        // successful binding yet.
        boolean isActionSysConnectChange = intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && !BSHConfig.getRomFactory().equals(RomFactory.OTHER) &&
                !XPush.instance().IS_BINDDING_SUCC;


        if (isActionSysConnectChange) {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();


            //网络不存在.或者不可用
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return;
            }

            obsrvable.subscribe(new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    // The binding flag is read again on each tick, so once binding succeeds the
                    // remaining ticks skip the service start.
                    if (XPush.instance().IS_BINDDING_SUCC) {
                        onComplete();
                    } else {
                        XPush.instance().startXPushService(context);

                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        }

    }
}
