/*
 * Declares lookups of open types and paged open records, both as RxJava Singles.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.openrecord.OpenRecordInfo;
import com.lanbetix.mobile.domain.model.openrecord.OpenType;

import io.reactivex.Single;

import java.util.List;

/**
 * 开门记录
 */
public interface IOpenRecordRepository {

    Single<List<OpenType>> getOpenTypeList();

    /**
     * Paging takes ints here, where several other repositories take page values as strings.
     */
    Single<List<OpenRecordInfo>> getOpenRecordListWithUser(final String mode, final String userName, int page, int perPage);
}
