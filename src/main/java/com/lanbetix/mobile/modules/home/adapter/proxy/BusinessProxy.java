/*
 * Builds the two business card holders, a multi-app one and a single-business one, each given the
 * outer RecyclerView. It keeps one pre-built holder per kind. A cached holder is handed out once
 * and then its slot is cleared; when a slot is empty, a new holder is inflated.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.BusinessViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.SingleBusinessViewHolder;

public class BusinessProxy extends BaseProxy<IHomeViewData, BaseHomeViewHolder> {

    private RecyclerView mRecyclerView;
    /**
     * One slot per kind. Each slot holds a single holder, and a new add replaces the old one.
     */
    private BaseHomeViewHolder singleBusinessCache;
    private BaseHomeViewHolder moreBusinessCache;

    public BusinessProxy(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
                                               int viewType) {
        IHomeViewData.ViewType type = IHomeViewData.ViewType.valueOf(viewType);
        switch (type) {
            case BusinessApps:
                return new BusinessViewHolder(inflater.inflate(R.layout.home_recycler_item_business, parent, false), mRecyclerView);
            case SingleBusiness:
                return new SingleBusinessViewHolder(inflater.inflate(R.layout.home_recycler_item_single_business, parent, false), mRecyclerView);
        }
        // Any other view type yields no holder.
        return null;
    }

    @Override
    public BaseHomeViewHolder getViewHolderFromCache(int viewType) {
        IHomeViewData.ViewType type = IHomeViewData.ViewType.valueOf(viewType);
        switch (type) {
            case BusinessApps:
                // Takes the holder and clears the slot, so the next BusinessApps request inflates
                // a new one unless the slot is refilled.
                if (moreBusinessCache != null) {
                    BaseHomeViewHolder businessViewHolder = moreBusinessCache;
                    moreBusinessCache = null;
                    return businessViewHolder;
                }
                break;
            case SingleBusiness:
                if (singleBusinessCache != null) {
                    BaseHomeViewHolder businessViewHolder = singleBusinessCache;
                    singleBusinessCache = null;
                    return businessViewHolder;
                }
                break;
        }
        return null;
    }

    @Override
    public void addCacheHolder(int viewType, BaseHomeViewHolder holder) {
        // Only SingleBusiness is matched; every other view type is stored in the multi-app slot.
        if (IHomeViewData.ViewType.SingleBusiness.getType() == viewType) {
            singleBusinessCache = holder;
        } else {
            moreBusinessCache = holder;
        }
    }
}
