/*
 * Declares ad loading as a Single plus two void calls for ad report data.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.home.RecommendData;

import io.reactivex.Single;

import java.util.List;

public interface ILDRepository {

    /**
     * 启动页等广告加载
     * @param type 广告位置
     * @return Single<List<RecommendData>>
     */
    Single<List<RecommendData>> loadRecommendAds(String type);

    /**
     * 把数据缓存到数据库
     */
    void addReportData(String adId, boolean expose, String sessionId);

    /**
     * Returns nothing, so a caller learns neither success nor failure.
     */
    void resetExposeReport();
}
