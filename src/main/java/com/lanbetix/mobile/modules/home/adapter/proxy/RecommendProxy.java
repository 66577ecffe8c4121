/*
 * Builds and recycles home-list view holders for the two recommendation row types, Recommend and
 * SingleRecommend. createViewHolder inflates a fresh row and gives it the report callback passed
 * in at construction. addCacheHolder parks one finished holder per type, and
 * getViewHolderFromCache hands that holder back once and empties its slot. Each slot holds at most
 * one holder, so a second add for the same type replaces the first.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.RecommendViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.ReportItemCallback;
import com.lanbetix.mobile.modules.home.viewholder.home.SingleRecommendViewHolder;

/**
 * 采取缓存策略，每种类型缓存一个 ViewHolder
 */
public class RecommendProxy extends BaseProxy<IHomeViewData, BaseHomeViewHolder> {

    /**
     * Slot for the Recommend type; null when empty.
     */
    private BaseHomeViewHolder moreCache;
    private BaseHomeViewHolder singleCache;

    /**
     * Passed unchanged to every holder created here.
     */
    private ReportItemCallback mReportItemCallback;

    public RecommendProxy(ReportItemCallback reportItemCallback) {
        mReportItemCallback = reportItemCallback;
    }

    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (IHomeViewData.ViewType.valueOf(viewType)) {
            case Recommend: {
                View view = inflater.inflate(R.layout.home_recycler_item_recommend, parent, false);
                return new RecommendViewHolder(view, mReportItemCallback);
            }
            case SingleRecommend: {
                View view = inflater.inflate(R.layout.home_recycler_item_single_recommend, parent, false);
                return new SingleRecommendViewHolder(view, mReportItemCallback);
            }
        }
        // Any other type, including Unknown, yields no holder.
        return null;
    }

    @Override
    public BaseHomeViewHolder getViewHolderFromCache(int type) {
        switch (IHomeViewData.ViewType.valueOf(type)) {
            case Recommend: {
                if (moreCache != null) {
                    BaseHomeViewHolder tmp = moreCache;
                    // Clearing the slot means the same holder is not returned again until it is
                    // added back.
                    moreCache = null;
                    Log.i("TomYangTime", "moreRecommend Cache");
                    return tmp;
                }
                break;
            }
            case SingleRecommend: {
                if (singleCache != null) {
                    Log.i("TomYangTime", "singleRecommend Cache");
                    BaseHomeViewHolder tmp = singleCache;
                    singleCache = null;
                    return tmp;
                }
            }
        }
        return null;
    }

    @Override
    public void addCacheHolder(int viewType, BaseHomeViewHolder baseHomeViewHolder) {
        // Any viewType other than Recommend, not only SingleRecommend, lands in the single slot.
        if (IHomeViewData.ViewType.Recommend.getType() == viewType) {
            moreCache = baseHomeViewHolder;
        } else {
            singleCache = baseHomeViewHolder;
        }
    }

}
