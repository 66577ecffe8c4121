/*
 * Builds the row view for neighbour-share entries on the home list. Every call inflates the same
 * market item layout and wraps it in a ModuleNeighborShareViewHolder, ignoring the view type.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.ModuleNeighborShareViewHolder;

public class ModuleNeighborShareProxy extends CacheProxy<IHomeViewData,BaseHomeViewHolder>{
    @Override
    public BaseHomeViewHolder createViewHolder( LayoutInflater inflater,  ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params and the new view stays
        // detached.
        View view = inflater.inflate(R.layout.home_recycler_item_market,parent,false);

        return new ModuleNeighborShareViewHolder(view);
    }
}
