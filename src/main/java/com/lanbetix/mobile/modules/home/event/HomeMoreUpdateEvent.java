/*
 * Event payload that carries more home page data in public fields: app entries, recommendations,
 * group-buy items, one business block and superior products. Any field the sender does not set
 * stays null.
 */
package com.lanbetix.mobile.modules.home.event;

import com.lanbetix.mobile.domain.model.home.BusinessBlockData;
import com.lanbetix.mobile.domain.model.home.HomeAppData;
import com.lanbetix.mobile.domain.model.home.RecommendData;
import com.lanbetix.mobile.modules.home.model.HomeGroupBuyViewData;
import com.lanbetix.mobile.modules.home.model.OneProductViewData;

import java.util.List;

/**
 * 获取更多数据广播
 */
public class HomeMoreUpdateEvent {
    public List<HomeAppData> mHomeAppDataList;

    public List<RecommendData> mRecommendDataList;

    public List<HomeGroupBuyViewData> mGroupBuyDataList;

    public BusinessBlockData mBlockData;

    public List<OneProductViewData> mSuperiorProductList;
}
