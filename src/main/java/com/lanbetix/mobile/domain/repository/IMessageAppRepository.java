/*
 * Declares message notice access through RxJava Observables, which may emit more than one value.
 * Alongside them are void calls that change a read time or a cache directly.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.message.MessageAppData;
import com.lanbetix.mobile.domain.model.message.MessageCache;

import io.reactivex.Observable;

public interface IMessageAppRepository {

    Observable<MessageCache> loadMessageAppCache(String page);

    Observable<MessageCache> getMessageApps(String userId, String lastId, String noticeType, String pageSize);

    Observable<MessageAppData> getNewNotice(final String lastTime, final String noticeType, final String pageSize);

    Observable<String> updateNoticeReadTime();

    /**
     * Void, unlike updateNoticeReadTime, so it gives the caller no result or error.
     */
    void setNoticeNewReadTime(String readTime);

    void clearCache();

    /**
     * 更新本地缓存的阅读状态
     *
     * @param pushId  pushId
     * @param sign    sign
     */
    void updateAppLocalCacheReadingStatus(int pushId, String sign);
}
