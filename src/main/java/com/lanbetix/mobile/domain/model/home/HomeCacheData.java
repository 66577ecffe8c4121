/*
 * Gathers the home page's entries, recommendation module, blocks, renting config and news config
 * into one object.
 */
package com.lanbetix.mobile.domain.model.home;

import java.util.List;

public class HomeCacheData {
    public List<HomeAppData> mHomeAppDataList;
    public ModuleListData<RecommendData> mRecommendDataList;
    public List<BusinessBlockData> mBlockDataList;
    public HouseConfig rentConfig;
    public HotInformationConfig informationConfig;
}
