/*
 * Creates view holders for the superior-products rows. Type SuperiorProducts inflates the timeline
 * layout into a SuperiorProductViewHolder, SuperiorProducts_Single inflates the single layout into
 * a SingleSuperiorProductViewHolder, and any other type gets null. Unlike RecommendProxy, it keeps
 * no fields and defines no cache methods of its own, so any further behaviour comes from
 * CacheProxy.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.SingleSuperiorProductViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.SuperiorProductViewHolder;

public class SuperiorProductsProxy extends CacheProxy<IHomeViewData, BaseHomeViewHolder> {

    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (IHomeViewData.ViewType.valueOf(viewType)) {
            case SuperiorProducts:{
                View view = inflater.inflate(R.layout.home_recycler_item_superior_products,parent,false);
                return new SuperiorProductViewHolder(view);
            }
            case SuperiorProducts_Single:{
                View view = inflater.inflate(R.layout.home_recycler_item_superior_products_single,parent,false);
                return new SingleSuperiorProductViewHolder(view);
            }
        }
        return null;
    }
}
