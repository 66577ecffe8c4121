/*
 * Serves as the base for the home list proxies. Creating a holder first asks the cache hooks for a
 * pre-built one and only inflates when none is returned, and binding passes the data to the
 * holder's bindView. Subclasses supply createViewHolder and may override the two cache hooks,
 * which by default keep nothing. setAsyncInitViewHolder fills that cache ahead of time by posting
 * the creation work to one handler shared by all proxies.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbetix.mobile.modules.home.adapter.NewHomeListAdapter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.utils.ThreadPools;

public abstract class BaseProxy<Data extends IHomeViewData, VH extends BaseHomeViewHolder> extends
        NewHomeListAdapter.Proxy<Data, VH> {

    /**
     * Static, so every proxy posts its warm-up work to the same handler.
     */
    private static Handler inflaterUIHandler = ThreadPools.getThreadHandlerIncludeMainLooper();

    private static Handler getInflaterUIHandler() {
        return inflaterUIHandler;
    }

    @Override
    public void onBindViewHolder(VH holder, Data data, int position) {
        // A null holder or null data leaves the row unbound instead of failing.
        if (holder != null && data != null) {
            holder.bindView(data);
        }
    }

    @Override
    public VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        VH viewHolder = getViewHolderFromCache(viewType);
        if (viewHolder == null) {
            viewHolder = createViewHolder(inflater, parent, viewType);
        }

        return viewHolder;
    }

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public VH getViewHolderFromCache(int viewType) {
        // By default there is no cache, so onCreateViewHolder always inflates a new holder.
        return null;
    }

    /**
     * The default discards the holder, so a subclass without an override gains nothing from
     * warm-up.
     */
    public void addCacheHolder(int viewType, VH holder) {
    }

    // Creates view holders ahead of time on the inflater handler and puts them into the cache.
    void setAsyncInitViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType, int count) {
        if (count <= 0) {
            return;
        }
        Handler handler = getInflaterUIHandler();
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            try {
                // An exception from any creation ends the whole loop. With count 3 and a failure
                // on the second, only the first holder is cached.
                for (int i = 0; i < count; i++) {
                    VH viewHolder = createViewHolder(inflater, parent, viewType);
                    if (viewHolder != null) {
                        Log.i("ProxyTime", "addCache " + IHomeViewData.ViewType.valueOf(viewType));
                        addCacheHolder(viewType, viewHolder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
