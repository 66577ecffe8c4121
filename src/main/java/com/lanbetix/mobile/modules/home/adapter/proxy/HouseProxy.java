/*
 * Maps each of five house view types to a holder class and layout. Both renting sides use one
 * holder class with different layouts. Holders added to the cache are kept per type in the
 * inherited lists.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.HouseRentTypeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.HouseRentingInfoViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.MyHouseEmptyViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.MyHouseFullViewHolder;

/**
 * Builds five kinds of house card: the user's houses (or none yet), the rent type and the two
 * renting sides.
 */
public class HouseProxy extends CacheProxy<IHomeViewData, BaseHomeViewHolder> {

    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        IHomeViewData.ViewType type = IHomeViewData.ViewType.valueOf(viewType);
        // Stays null for any type the switch does not list, and that null is returned.
        BaseHomeViewHolder baseHomeViewHolder = null;
        switch (type) {
            case HouseMySource:
                baseHomeViewHolder = new MyHouseFullViewHolder(inflater.inflate(R.layout.home_recycler_item_my_house, parent, false));
                break;
            case HouseEmpty:
                baseHomeViewHolder = new MyHouseEmptyViewHolder(inflater.inflate(R.layout.home_recycler_item_house_empty, parent, false));
                break;
            case HouseRentType:
                baseHomeViewHolder = new HouseRentTypeViewHolder(inflater.inflate(R.layout.home_recycler_item_renting_type, parent, false));
                break;
            // The left and right renting cards use the same holder class and differ only in
            // layout, so a change to one side's layout does not reach the other.
            case HouseRentingLeft:
                baseHomeViewHolder = new HouseRentingInfoViewHolder(inflater.inflate(R.layout.home_recycler_item_house_renting, parent, false));
                break;
            case HouseRentingRight:
                baseHomeViewHolder = new HouseRentingInfoViewHolder(inflater.inflate(R.layout.home_recycler_item_house_renting_right, parent, false));
                break;
        }
        return baseHomeViewHolder;
    }
}
