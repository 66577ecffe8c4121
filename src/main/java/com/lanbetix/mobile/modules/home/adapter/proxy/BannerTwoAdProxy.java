/*
 * Creates holders for the second banner layout, each bound to the lifecycle owner. It keeps at
 * most one pre-built holder, which is handed out once before new ones are inflated.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BannerTwoAdViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;

public class BannerTwoAdProxy extends BaseProxy<IHomeViewData, BaseHomeViewHolder> {

    private LifecycleOwner mOwner;
    private BaseHomeViewHolder mCacheViewHolder;

    /**
     * The owner is passed to every holder this proxy creates.
     */
    public BannerTwoAdProxy(LifecycleOwner owner) {
        mOwner = owner;
    }

    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
                                               int viewType) {
        return new BannerTwoAdViewHolder(inflater.inflate(R.layout.discovery_recycler_item_banner_two, parent, false), mOwner);
    }

    @Override
    public BaseHomeViewHolder getViewHolderFromCache(int viewType) {
        BaseHomeViewHolder holder = mCacheViewHolder;
        if (holder != null) {
            // Emptying the slot on hand-out keeps one holder from being given to two rows.
            mCacheViewHolder = null;
            Log.i("ProxyTime", "Banner Cache");
        }
        return holder;
    }

    @Override
    public void addCacheHolder(int viewType, BaseHomeViewHolder holder) {
        // A later call replaces the holder held so far; the viewType is not checked.
        mCacheViewHolder = holder;
    }

}
