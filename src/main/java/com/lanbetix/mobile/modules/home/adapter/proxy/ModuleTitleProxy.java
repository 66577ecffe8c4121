/*
 * Builds module title rows for the home list. The title type and its 16 variant share the
 * ModuleTitleViewHolder class but inflate different layouts, and the int view type decides which
 * one is used.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.ModuleTitleViewHolder;

public class ModuleTitleProxy extends CacheProxy<IHomeViewData, BaseHomeViewHolder> {
    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The int is turned into the enum by IHomeViewData.ViewType.valueOf. For example, 19 gives
        // ModuleTitle16 and 6 gives ModuleTitle.
        switch (IHomeViewData.ViewType.valueOf(viewType)) {
            case ModuleTitle16: {
                View view = inflater.inflate(R.layout.home_recycler_item_module_title_16,parent,false);
                return new ModuleTitleViewHolder(view);
            }
            case ModuleTitle: {
                View view = inflater.inflate(R.layout.home_recycler_item_module_title,parent,false);
                return new ModuleTitleViewHolder(view);
            }
        }
        // Any other view type falls through to here, so callers get null rather than a holder.
        return null;
    }
}
