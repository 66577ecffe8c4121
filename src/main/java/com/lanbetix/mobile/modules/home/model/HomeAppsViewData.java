/*
 * Wraps a list of home app entries for the home page's app area and exposes each entry through a
 * wrapper whose getters tolerate null. The object can be built from real data or as a number of
 * empty placeholders. Equality and hash depend only on the source list, so any two placeholders
 * compare equal whatever their size.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.domain.model.home.HomeAppData;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.List;

/**
 * 首页应用区域数据
 *
 */
public class HomeAppsViewData implements IHomeViewData {

    /**
     * Read-only view over one app entry. Every getter returns null, or false, when the wrapped
     * entry is null, as it is for placeholders.
     */
    public static class SingleHomeAppViewData {
        /**
         * 名称
         */
        public String getName() {
            return mAppData == null ? null : mAppData.title;
        }

        /**
         * 图标
         */
        public String getIconUrl() {
            return mAppData == null ? null : mAppData.apIcon;
        }

        /**
         * 跳转的url
         */
        public String getApUrl() {
            return mAppData == null ? null : mAppData.apUrl;
        }

        /**
         * 按钮类型 活动列表  or  文本框
         * 如果是活动,需要活动Id
         */
        public String getActivityId() {
            return mAppData != null ? mAppData.activityId : null;
        }

        public boolean isActivityBox() {
            // Only content type "2" counts as an activity box. A null content type gives false
            // because the literal is the receiver of equals.
            return mAppData != null && "2".equals(mAppData.contentType);
        }

        public String getId() {
            return mAppData == null ? null : mAppData.id;
        }

        /**
         * 特殊标签
         */
        public String getSpecialTag() {
            return mAppData == null ? null : mAppData.specialTag;
        }

        private HomeAppData mAppData;

        public SingleHomeAppViewData(HomeAppData data) {
            this.mAppData = data;
        }
    }

    private List<HomeAppData> mHomeAppDataList;
    SingleHomeAppViewData[] mWrappers;

    public HomeAppsViewData(List<HomeAppData> dataList) {
        mHomeAppDataList = dataList;
        // One wrapper per entry, in list order. Each wrapper holds the list's own entry object,
        // not a copy.
        mWrappers = new SingleHomeAppViewData[ListUtil.sizeOf(dataList)];
        for (int index = 0; index < mWrappers.length; index++) {
            mWrappers[index] = new SingleHomeAppViewData(dataList.get(index));
        }
    }

    /**
     * Placeholder form: it makes sizeOfDefault wrappers around null and leaves the source list
     * null, so objectJSON returns null. A negative size throws when the array is created.
     */
    public HomeAppsViewData(int sizeOfDefault) {
        mWrappers = new SingleHomeAppViewData[sizeOfDefault];

        for (int index = 0; index < sizeOfDefault; index++) {
            mWrappers[index] = new SingleHomeAppViewData(null);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeAppsViewData that = (HomeAppsViewData) o;

        return mHomeAppDataList != null ? mHomeAppDataList.equals(that.mHomeAppDataList) : that.mHomeAppDataList == null;

    }

    @Override
    public int hashCode() {
        return mHomeAppDataList != null ? mHomeAppDataList.hashCode() : 0;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.HomeApps;
    }

    /**
     * Counts wrappers rather than list entries, so a placeholder reports its default size even
     * though its list is null.
     */
    public int getSize() {
        return mWrappers.length;
    }

    /**
     * A null or empty list yields null instead of a serialized empty array.
     */
    public String objectJSON() {
        if (mHomeAppDataList == null || mHomeAppDataList.isEmpty()) {
            return null;
        }

        return GsonUtils.toJson(mHomeAppDataList);
    }

    public SingleHomeAppViewData[] getApps() {
        return mWrappers;
    }
}
