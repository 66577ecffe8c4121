/*
 * Keeps pre-built holders in a first-in, first-out list per view type, so a proxy serving several
 * types can cache many holders of each.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.util.SparseArray;

import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;

import java.util.LinkedList;

public abstract class CacheProxy<Data extends IHomeViewData, VH extends BaseHomeViewHolder> extends BaseProxy<Data,
        VH> {

    /**
     * Created on the first add; before that, every lookup returns null.
     */
    private SparseArray<LinkedList<VH>> mCache;

    @Override
    public void addCacheHolder(int viewType, VH holder) {
        if (mCache == null) {
            mCache = new SparseArray<>();
        }
        LinkedList<VH> list = mCache.get(viewType);
        if (list == null) {
            list = new LinkedList<>();
            mCache.put(viewType, list);
        }
        synchronized (this) {
            // List changes are made while holding this proxy's lock. For example, adding A then B
            // for one type returns A, then B, then null.
            list.add(holder);
        }
    }

    @Override
    public VH getViewHolderFromCache(int viewType) {
        if (mCache == null) {
            return null;
        }
        LinkedList<VH> list = mCache.get(viewType);
        if (list == null || list.isEmpty()) {
            return null;
        }
        synchronized (this) {
            return list.removeFirst();
        }
    }
}
