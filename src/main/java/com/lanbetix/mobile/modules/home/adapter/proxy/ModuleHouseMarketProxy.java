/*
 * Builds the row view for house-market entries on the home list. Every call inflates the same
 * layout and wraps it in a ModuleHouseMarketViewHolder, whatever view type is passed in.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.ModuleHouseMarketViewHolder;

public class ModuleHouseMarketProxy extends CacheProxy<IHomeViewData, BaseHomeViewHolder> {
    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The parent is passed only so the row's layout params resolve against it; with
        // attachToRoot false, the view is not added to the parent here.
        View view = inflater.inflate(R.layout.recycler_home_item_house_market, parent, false);
        return new ModuleHouseMarketViewHolder(view);
    }
}
