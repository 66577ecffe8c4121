/*
 * Home view data for a quick-business block: it keeps the block and wraps each of the block's apps
 * for binding. The data constructor and updateData rebuild the wrapper array from the block's app
 * list. The size constructor instead builds placeholders backed by null, marks them as mock data
 * and takes their title from a string resource. The number of wrappers picks the view type, and
 * equality and hash depend only on the block.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.BaseAppConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.domain.model.home.BusinessAppData;
import com.lanbetix.mobile.domain.model.home.BusinessBlockData;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ListUtil;

/**
 * 首页快捷业务模块ViewData
 */
public class HomeBusinessViewData implements IHomeViewData {
    /**
     * View over one business app. Every getter returns null when the wrapper is a placeholder
     * around null.
     */
    public static class SingleBizViewData {
        private BusinessAppData mAppData;

        public SingleBizViewData(BusinessAppData data) {
            mAppData = data;
        }

        public String getCover() {
            return mAppData == null ? null : mAppData.apIcon;
        }

        public String getTitle() {
            return mAppData == null ? null : mAppData.apTitle;
        }

        /**
         * 图标下面小字体
         */
        public String getDesc() {
            return mAppData == null ? null : mAppData.apTitleSub;
        }

        public String getUrl() {
            return mAppData == null ? null : mAppData.apUrl;
        }

        public String getId() {
            return mAppData == null ? null : mAppData.id;
        }
    }

    private BusinessBlockData mBlockData;

    public BusinessBlockData getBlockData() {
        return mBlockData;
    }

    private SingleBizViewData[] mDataWrappers;

    /**
     * The block must not be null, because its app list is read here. The wrappers follow the
     * list's order.
     */
    public HomeBusinessViewData(BusinessBlockData data) {
        mBlockData = data;
        mDataWrappers = new SingleBizViewData[ListUtil.sizeOf(data.appsList)];
        for (int index = 0; index < mDataWrappers.length; index++) {
            mDataWrappers[index] = new SingleBizViewData(data.appsList.get(index));
        }
    }

    /**
     * 特殊逻辑：生成占位数据
     */
    public HomeBusinessViewData(int size) {
        // mBlockData stays null here, so getBlockId and objectJSON return null and all
        // placeholders compare equal. A size of 1 yields the SingleBusiness view type.
        mDataWrappers = new SingleBizViewData[size];

        for (int index = 0; index < size; index++) {
            mDataWrappers[index] = new SingleBizViewData(null);
        }

        isMockData = true;
        mockName = BaseAppConfig.getApplication().getString(R.string.home_recommend_business_def_title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeBusinessViewData that = (HomeBusinessViewData) o;

        return mBlockData != null ? mBlockData.equals(that.mBlockData) : that.mBlockData == null;

    }

    @Override
    public int hashCode() {
        return mBlockData != null ? mBlockData.hashCode() : 0;
    }

    /**
     * Replaces the block and rebuilds every wrapper, but leaves isMockData as it was, so a
     * placeholder updated here still returns the resource title from getName.
     */
    public void updateData(BusinessBlockData data) {
        mBlockData = data;
        mDataWrappers = new SingleBizViewData[ListUtil.sizeOf(data.appsList)];
        for (int index = 0; index < mDataWrappers.length; index++) {
            mDataWrappers[index] = new SingleBizViewData(data.appsList.get(index));
        }
    }


    public String objectJSON() {

        return mBlockData == null ? null : GsonUtils.toJson(mBlockData);
    }

    public SingleBizViewData[] getDataWrappers() {
        return mDataWrappers;
    }

    /**
     * 特殊处理
     */
    private String mockName;
    public boolean isMockData = false;

    /**
     * While isMockData is set, the mock name is returned whatever the block holds.
     */
    public String getName() {
        if (isMockData) {
            return mockName;
        }
        return mBlockData == null ? null : mBlockData.blockName;
    }

    public String getBlockId() {
        return mBlockData == null ? null : mBlockData.id;
    }

    /**
     * Zero wrappers map to Unknown, one to SingleBusiness, and two or more to BusinessApps; for
     * example, a block with 3 apps is BusinessApps.
     */
    @Override
    public ViewType getViewType() {
        if (mDataWrappers.length == 0) {
            return ViewType.Unknown;
        }
        if (mDataWrappers.length == 1) {
            return ViewType.SingleBusiness;
        }

        return ViewType.BusinessApps;
    }
}
