/*
 * Inflates hot information holders, using one layout for the single-item type and another for the
 * three-item type. Pre-built holders are cached per type in the inherited lists.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.HotInformationOneViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.HotInformationThreeViewHolder;

public class HotInformationProxy extends CacheProxy<IHomeViewData, BaseHomeViewHolder> {

    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater,
                                               ViewGroup parent,
                                               int viewType) {
        IHomeViewData.ViewType type = IHomeViewData.ViewType.valueOf(viewType);
        switch (type) {
            case HotInformationOne:
                return new HotInformationOneViewHolder(inflater.inflate(R.layout.home_recycler_item_hot_information_one,
                        parent, false));
            // The three-item type inflates the "more" layout into its own holder class.
            case HotInformationThree:
                return new HotInformationThreeViewHolder(inflater.inflate(R.layout.home_recycler_item_hot_information_more, parent, false));
        }
        // Other view types yield null.
        return null;
    }
}
