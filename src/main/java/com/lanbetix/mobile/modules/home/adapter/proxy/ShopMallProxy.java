/*
 * Builds the shop-mall banner and goods rows for the home list and keeps spare holders for reuse.
 * The banner has one slot that is overwritten on each add. Goods holders queue in a list and come
 * out oldest first. getViewHolderFromCache returns null when nothing matching is stored, which
 * tells the caller to use createViewHolder.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.ShopGoodsViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.ShopMallBannerViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.LinkedList;

public class ShopMallProxy extends BaseProxy<IHomeViewData, BaseHomeViewHolder> {

    /**
     * FIFO queue of spare goods holders. Adds go to the tail and lookups take from the head.
     */
    private LinkedList<BaseHomeViewHolder> mGoodsCache;
    /**
     * Single banner slot. A second addCacheHolder for the banner replaces the first holder.
     */
    private BaseHomeViewHolder mBannerCache;


    public ShopMallProxy() {
        mGoodsCache = new LinkedList<>();
    }

    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        BaseHomeViewHolder holder = null;
        // A view type other than ShopMallBanner or ShopGoods matches no case, so holder stays
        // null.
        switch (IHomeViewData.ViewType.valueOf(viewType)) {
            case ShopMallBanner: {
                View v = inflater.inflate(R.layout.home_recycler_item_shopmall_banner, parent, false);
                holder = new ShopMallBannerViewHolder(v);
            }
            break;
            case ShopGoods: {
                View v = inflater.inflate(R.layout.home_recycler_item_shop_goods, parent, false);
                holder = new ShopGoodsViewHolder(v);
            }
            break;
        }
        return holder;
    }

    @Override
    public BaseHomeViewHolder getViewHolderFromCache(int viewType) {
        BaseHomeViewHolder holder = null;
        switch (IHomeViewData.ViewType.valueOf(viewType)) {

            case ShopMallBanner: {

                if (mBannerCache != null) {
                    holder = mBannerCache;
                    // Clearing the slot keeps the banner holder from being handed out twice.
                    mBannerCache = null;

                    Log.i("TomYangTime", "MallBanner Cache");
                }
            }
            break;
            case ShopGoods: {
                // The emptiness check keeps removeFirst from throwing NoSuchElementException on an
                // empty list.
                if (!mGoodsCache.isEmpty()) {
                    Log.i("TomYangTime", "MallGoods Cache");
                    holder = mGoodsCache.removeFirst();
                }
            }
            break;
        }
        return holder;
    }

    @Override
    public void addCacheHolder(int type, BaseHomeViewHolder baseHomeViewHolder) {
        // Only the banner type number (20) fills the banner slot. Any other value is treated as a
        // goods holder.
        if (IHomeViewData.ViewType.ShopMallBanner.getType() == type) {
            mBannerCache = baseHomeViewHolder;
        } else {
            // The add is posted to the Android main thread instead of running inline. A lookup
            // made before that task runs will not see this holder yet.
            AndroidSchedulers.mainThread().scheduleDirect(() -> mGoodsCache.add(baseHomeViewHolder));
        }
    }
}
