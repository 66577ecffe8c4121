/*
 * Declares one lookup that emits a config for an outer ad position code through an Observable.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.bannerad.AdBaiHeZhiConfig;

import io.reactivex.Observable;

/**
 * 短视频
 */
public interface IShortPlayRepository {
    Observable<AdBaiHeZhiConfig> getBaiHeZhiConfig(String outerAdPositionCode);
}
