/*
 * Reports the device's connection as NetworkData values, which readNetworkData builds from the
 * active NetworkInfo. A BehaviorSubject seeded in the constructor holds the latest value. Two
 * things push fresh data into it: the connectivity receiver while it is registered, and every
 * getNetworkInfo() call. The waiting observables therefore see the current state at once and later
 * changes as they come. The static methods query ConnectivityManager directly and never touch the
 * subject. ping tests whether a host is reachable through InetAddress.
 */
package com.lanbetix.mobile.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.lanbetix.mobile.BSHConfig;

import java.net.InetAddress;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The network state of the device. The instance follows connectivity broadcasts while
 * registered and replays the latest state to its observables; the static methods ask the
 * system directly.
 */
public class NetWorkUtils implements INetWorkTools {

    /**
     * registerReceiver and unregisterReceiver both go through this same application context.
     */
    private final Application mApplication;
    /**
     * The subject always holds a value after construction, so each new subscriber first receives
     * the latest state.
     */
    private final BehaviorSubject<NetworkData> mNetworkSubject = BehaviorSubject.create();
    /**
     * Non-null only while registered; it also stops a second registration.
     */
    private BroadcastReceiver mReceiver;

    public NetWorkUtils(Application application) {
        mApplication = application;
        // Seeding here lets the waiting observables finish at once when the network is already up.
        mNetworkSubject.onNext(readNetworkData(application));
    }

    public void registerNetBroadcast() {
        // A second call while registered does nothing, so at most one receiver is ever registered.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts arrive on the main thread, so subscribers are called there for these
                // updates.
                mNetworkSubject.onNext(readNetworkData(context));
            }
        };
        mApplication.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetBroadcast() {
        if (mReceiver != null) {
            try {
                mApplication.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mReceiver = null;
        }
    }

    /**
     * A null context reads as disconnected, and the subject is not updated.
     */
    public static boolean isNetWorkEnable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which every caller here treats as disconnected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isNetworkEnable() {
        return isNetWorkEnable(mApplication);
    }

    @Override
    public NetworkData getNetworkInfo() {
        // Each call reads fresh state and also publishes it. Callers of isMobileConnected and
        // takeIfNetworkOk therefore also wake any waiting subscribers.
        NetworkData data = readNetworkData(mApplication);
        mNetworkSubject.onNext(data);
        return data;
    }

    @Override
    public boolean isWifiConnected() {
        return isWifiConnected(mApplication);
    }

    @Override
    public boolean isMobileConnected() {
        // This goes through getNetworkInfo(), so it also publishes the state it reads.
        return getNetworkInfo().getNetType() == NET_TYPE_MOBILE;
    }

    /** The current state if the network is available, else nothing. */
    @Override
    public Observable<NetworkData> takeIfNetworkOk() {
        NetworkData data = getNetworkInfo();
        // The state is read when this method runs, not when the observable is subscribed. A
        // network that comes up later is not seen here.
        return data.isAvailable() ? Observable.just(data) : Observable.<NetworkData>empty();
    }

    /** Emits true once, as soon as the network is available. */
    @Override
    public Observable<Boolean> takeWaitIfNetworkOk() {
        // take(1) completes on the first available state, and an already-up network satisfies it
        // at once through the replayed value. New states come only from the receiver or from
        // getNetworkInfo() calls, so reacting to changes needs registerNetBroadcast to be active.
        return mNetworkSubject.filter(NetworkData::isAvailable).take(1).map(data -> true);
    }

    /** Emits once, as soon as the network of the given type is available. */
    @Override
    public Observable<NetworkData> takeWaitForNetType(int type) {
        // Only netType is compared. For example, waiting for NET_TYPE_WIFI skips available mobile
        // states and completes on the first available Wi-Fi state.
        return mNetworkSubject.filter(data -> data.isAvailable() && data.getNetType() == type).take(1);
    }

    @Override
    public Observable<Boolean> asyncPing() {
        // The blocking ping runs on an io scheduler thread, so the calling thread is not held up.
        return Observable.fromCallable(this::ping).subscribeOn(Schedulers.io());
    }

    /** Whether the app's server answers. */
    @Override
    public boolean ping() {
        // Only the host of the configured server URL is used; the scheme, port and path are
        // dropped.
        return ping(Uri.parse(BSHConfig.getServer()).getHost());
    }

    @Override
    public boolean ping(String host) {
        try {
            // isReachable blocks for up to 3000 ms. An unknown host or any other error gives
            // false.
            return InetAddress.getByName(host).isReachable(3000);
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private static NetworkData readNetworkData(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // No active network, or one that is not yet connected, gives the NONE state with available
        // false.
        if (info == null || !info.isConnected()) {
            return new SimpleNetworkData(NET_TYPE_NONE, SUB_TYPE_NONE, "NONE", false);
        }
        int netType;
        int subType = SUB_TYPE_NONE;
        // Only Wi-Fi, Ethernet and mobile are mapped. Any other connected type, such as Bluetooth
        // or VPN, is reported as NET_TYPE_UNKNOWN but still available.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                netType = NET_TYPE_WIFI;
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                netType = NET_TYPE_ETHERNET;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                netType = NET_TYPE_MOBILE;
                // Only a mobile connection gets a generation; the other types keep SUB_TYPE_NONE.
                subType = mobileSubType(info.getSubtype());
                break;
            default:
                netType = NET_TYPE_UNKNOWN;
                break;
        }
        return new SimpleNetworkData(netType, subType, info.getTypeName(), true);
    }

    private static int mobileSubType(int networkType) {
        // The listed 2G, LTE and NR radio types are matched. Every other value, such as
        // NETWORK_TYPE_UMTS or NETWORK_TYPE_UNKNOWN, counts as SUB_TYPE_3G.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return SUB_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return SUB_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return SUB_TYPE_5G;
            default:
                return SUB_TYPE_3G;
        }
    }

    /**
     * Immutable value made by readNetworkData and passed through the subject and to callers.
     */
    private static class SimpleNetworkData implements NetworkData {
        final int netType;
        final int subType;
        final String netTypeName;
        final boolean available;

        SimpleNetworkData(int netType, int subType, String netTypeName, boolean available) {
            this.netType = netType;
            this.subType = subType;
            this.netTypeName = netTypeName;
            this.available = available;
        }

        @Override
        public int getNetType() {
            return netType;
        }

        @Override
        public int getSubType() {
            return subType;
        }

        @Override
        public String getNetTypeName() {
            return netTypeName;
        }

        @Override
        public boolean isAvailable() {
            return available;
        }
    }
}
