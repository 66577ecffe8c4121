/*
 * Contract for querying connectivity and for waiting on it through RxJava Observables, with
 * integer codes for the network kind and mobile generation reported in NetworkData.
 */
package com.lanbetix.mobile.utils;

import io.reactivex.Observable;

public interface INetWorkTools {

    int NET_TYPE_NONE = 0;
    int NET_TYPE_UNKNOWN = 1;
    int NET_TYPE_MOBILE = 2;
    int NET_TYPE_WIFI = 3;
    int NET_TYPE_ETHERNET = 4;

    /**
     * Subtype codes step by 0x10 from 0x10 to 0x50, so none equals a net type code, which run from
     * 0 to 4.
     */
    int SUB_TYPE_NONE = 0x10;
    int SUB_TYPE_2G = 0x20;
    int SUB_TYPE_3G = 0x30;
    int SUB_TYPE_4G = 0x40;
    int SUB_TYPE_5G = 0x50;

    interface NetworkData {
        int getNetType();

        int getSubType();

        String getNetTypeName();

        boolean isAvailable();
    }

    boolean isNetworkEnable();

    NetworkData getNetworkInfo();

    boolean isWifiConnected();

    boolean isMobileConnected();

    Observable<NetworkData> takeIfNetworkOk();

    Observable<Boolean> takeWaitIfNetworkOk();

    Observable<NetworkData> takeWaitForNetType(int type);

    Observable<Boolean> asyncPing();

    /**
     * 同步 ping，需要在子线程中调用避免卡顿
     */
    boolean ping();

    /**
     * 需要在子线程中调用避免卡顿
     */
    boolean ping(String host);
}
