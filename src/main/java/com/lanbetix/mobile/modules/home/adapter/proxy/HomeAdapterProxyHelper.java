/*
 * Wires the home list adapter by mapping each view type's integer to the proxy that builds its
 * holders, then has a few types build one holder ahead of time. One proxy object may serve several
 * types, as the title and house proxies do, so its cache and settings are shared across those
 * types. The warm-up is posted to the shared handler in BaseProxy and is not awaited, so the first
 * rows may still be inflated normally if it has not run yet.
 */
package com.lanbetix.mobile.modules.home.adapter.proxy;

import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.modules.home.adapter.NewHomeListAdapter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.ReportItemCallback;

public class HomeAdapterProxyHelper {
    /**
     * The code names no receiver for the feed's exposure and click reports (ILDRepository has no
     * implementation), so they are not sent.
     */
    static final ReportItemCallback NO_REPORT = new ReportItemCallback() {
        @Override
        public void onReportExposeRecommendItem(String id) {
        }

        @Override
        public void onReportClickRecommendItem(String id, boolean isLinDaoAd) {
        }

        @Override
        public void onHomeAppReportItem(String id) {
        }
    };

    /**
     * The RecyclerView is the parent for warm-up inflation, and the owner is passed to the banner
     * holders.
     */
    public static void initProxy(NewHomeListAdapter adapter, RecyclerView recyclerView, LifecycleOwner owner,
                                 LayoutInflater inflater) {

        BannerAdProxy bannerAdProxy = new BannerAdProxy(owner);
        adapter.addProxy(IHomeViewData.ViewType.BannerAd.getType(), bannerAdProxy);

        // The home apps proxy gets the no-op callback and no warm-up, so its single cache slot
        // starts empty.
        adapter.addProxy(IHomeViewData.ViewType.HomeApps.getType(), new HomeAppProxy(NO_REPORT));

        ModuleHouseMarketProxy moduleHouseMarketProxy = new ModuleHouseMarketProxy();
        adapter.addProxy(IHomeViewData.ViewType.HouseMarket.getType(), moduleHouseMarketProxy);

        ModuleNeighborShareProxy moduleNeighborShareProxy = new ModuleNeighborShareProxy();
        adapter.addProxy(IHomeViewData.ViewType.NeighborShare.getType(), moduleNeighborShareProxy);

        ModuleTitleProxy titleProxy = new ModuleTitleProxy();
        adapter.addProxy(IHomeViewData.ViewType.ModuleTitle.getType(), titleProxy);
        // Both title types share one proxy, so a cached holder of either type is kept in that
        // proxy's cache.
        adapter.addProxy(IHomeViewData.ViewType.ModuleTitle16.getType(), titleProxy);

        // The house proxy serves five types and is not warmed up, so its holders are always
        // inflated when a row needs one.
        HouseProxy houseProxy = new HouseProxy();
        adapter.addProxy(IHomeViewData.ViewType.HouseMySource.getType(), houseProxy);
        adapter.addProxy(IHomeViewData.ViewType.HouseEmpty.getType(), houseProxy);
        adapter.addProxy(IHomeViewData.ViewType.HouseRentingLeft.getType(), houseProxy);
        adapter.addProxy(IHomeViewData.ViewType.HouseRentingRight.getType(), houseProxy);
        adapter.addProxy(IHomeViewData.ViewType.HouseRentType.getType(), houseProxy);

        // Warm-up comes after every registration and asks for one holder per type; ModuleTitle and
        // ModuleTitle16 each get their own.
        bannerAdProxy.setAsyncInitViewHolder(inflater, recyclerView, IHomeViewData.ViewType.BannerAd.getType(),
                1);
        titleProxy.setAsyncInitViewHolder(inflater, recyclerView, IHomeViewData.ViewType.ModuleTitle.getType(),
                1);
        titleProxy.setAsyncInitViewHolder(inflater, recyclerView, IHomeViewData.ViewType.ModuleTitle16.getType()
                , 1);
        moduleHouseMarketProxy.setAsyncInitViewHolder(inflater, recyclerView,
                IHomeViewData.ViewType.HouseMarket.getType(), 1);
        moduleNeighborShareProxy.setAsyncInitViewHolder(inflater, recyclerView,
                IHomeViewData.ViewType.NeighborShare.getType(), 1);
    }
}
