/*
 * Contract with one call that emits a single message-title result.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.bshmessage.BshMsgTitleData;

import io.reactivex.Single;

public interface IBshMessageRepository {
    Single<BshMsgTitleData> getBshMessage();
}
