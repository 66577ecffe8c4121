/*
 * Creates the home apps holder and passes it the report callback given at construction. It keeps
 * one pre-built holder to hand out once before inflating a new one.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.HomeAppsViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.ReportItemCallback;

public class HomeAppProxy extends BaseProxy<IHomeViewData, BaseHomeViewHolder> {

    /**
     * Passed to every holder this proxy creates; HomeAdapterProxyHelper supplies a callback whose
     * methods do nothing.
     */
    private ReportItemCallback mReportItemCallback;
    private BaseHomeViewHolder mCacheViewHolder;

    public HomeAppProxy(ReportItemCallback callback) {
        mReportItemCallback = callback;
    }

    @Override
    public BaseHomeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
                                               int viewType) {
        return new HomeAppsViewHolder(inflater.inflate(R.layout.home_recycler_item_home_apps, parent, false),
                mReportItemCallback);
    }

    @Override
    public BaseHomeViewHolder getViewHolderFromCache(int viewType) {
        // The viewType is ignored, since every holder here is the same kind.
        BaseHomeViewHolder holder = mCacheViewHolder;
        if (holder != null) {
            // Clearing the slot keeps one holder from being handed to two rows.
            mCacheViewHolder = null;
            Log.i("ProxyTime", "HomeApps Cache");
        }
        return holder;
    }

    @Override
    public void addCacheHolder(int viewType, BaseHomeViewHolder holder) {
        // Replaces any holder not yet taken.
        mCacheViewHolder = holder;
    }

}
