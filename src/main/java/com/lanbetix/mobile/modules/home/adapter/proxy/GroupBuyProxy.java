/*
 * Inflates the three group-buy card holders (warm-up, count-down and closed), each through its own
 * factory method on the holder class. Pre-built holders are cached per view type in the inherited
 * lists.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.GroupBuyViewHolder;

public class GroupBuyProxy extends CacheProxy<IHomeViewData, BaseHomeViewHolder> {

    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
                                               int viewType) {
        IHomeViewData.ViewType type = IHomeViewData.ViewType.valueOf(viewType);
        switch (type) {
            case GroupBuy_WarmUp:
                return GroupBuyViewHolder.createWarmUp(inflater.inflate(R.layout.home_recycler_item_group_buy_warm_up,
                        parent, false));
            case GroupBuy_CountDown:
                return GroupBuyViewHolder.createCountDown(inflater.inflate(R.layout.home_recycler_item_group_buy_count_down, parent, false));
            case GroupBuy_Close:
                return GroupBuyViewHolder.createClose(inflater.inflate(R.layout.home_recycler_item_group_buy_close,
                        parent, false));
        }
        // Any other view type yields null, which onCreateViewHolder returns as is when nothing is
        // cached.
        return null;
    }
}
