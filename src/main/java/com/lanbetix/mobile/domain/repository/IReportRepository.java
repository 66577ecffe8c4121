/*
 * Declares two report calls that signal only completion or error.
 */
package com.lanbetix.mobile.domain.repository;

import io.reactivex.Completable;

/**
 * 数据上报
 */
public interface IReportRepository {
    /**
     * All eight parameters are Strings, so swapping any two still compiles; keep the argument
     * order.
     */
    Completable reportData(String userId, String productId, String ad_position_b, String traceId,
                                                String channelId, String ad_id, String reportType,
                                                String jsonData);
    Completable reportNotificationEvent(String eventName);
}
