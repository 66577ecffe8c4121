/*
 * Contract for paging through call records and counting the unread ones.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.callrecord.CallRecordData;
import com.lanbetix.mobile.domain.model.callrecord.NotReadCallRecordData;

import io.reactivex.Observable;

import java.util.List;

/**
 * <pre>
 *     desc   : 邻里互帮（呼叫记录/住户信息）
 * </pre>
 */

public interface ICallRecordRepository {

    /**
     * pageNo and pageSize pick which page of records is returned.
     */
    Observable<List<CallRecordData>> getCallRecordList(int pageNo, int pageSize);

    Observable<NotReadCallRecordData> getNotReadCallRecordCount(String messageId);
}
