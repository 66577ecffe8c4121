/*
 * Declares two calls, both Completable, so neither returns data to the caller.
 */
package com.lanbetix.mobile.domain.repository;

import io.reactivex.Completable;

public interface ISubscribeRepository {

    // 获取来电通知
    Completable getCallNotification();

    // 上报PV数据
    Completable reportPvData(String channelId, String pageView, String day);
}
