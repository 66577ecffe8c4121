/*
 * Renders the home feed from IHomeViewData items, handing each view type to a Proxy registered
 * with addProxy. Creation looks up the proxy by view type and keeps the latest banner holders;
 * binding uses the data's proxy only when the holder's type matches the data's type. Attach,
 * detach and recycle events are forwarded to the holders, and a ViewReportCalculator checks
 * recommendation rows for exposure on attach and when checkAllChildReport walks the visible rows.
 * The first bind of row 0 also marks the end of app start on the next draw.
 */
package com.lanbetix.mobile.modules.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData.ViewType;
import com.lanbetix.mobile.modules.home.model.HomeGroupBuyViewData;
import com.lanbetix.mobile.modules.home.model.HomeRecommendViewData;
import com.lanbetix.mobile.modules.home.model.HomeSuperiorProductViewData;
import com.lanbetix.mobile.modules.home.viewholder.home.BannerAdViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.BannerTwoAdViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.BaseHomeViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.GroupBuyViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.IViewReportController;
import com.lanbetix.mobile.modules.home.viewholder.home.RecommendViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.ShopMallBannerViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.SingleRecommendViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.SingleSuperiorProductViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.SuperiorProductViewHolder;
import com.lanbetix.mobile.modules.home.viewholder.home.ViewReportCalculator;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppTimeCompat;

/**
 * 我的新--适配器类
 */
public class NewHomeListAdapter extends DataAdapter<IHomeViewData, BaseHomeViewHolder> {
    private static final String TAG = "Bsh.HomeAdapter";
    /**
     * Proxies keyed by view type int; adding a second proxy for the same type replaces the first.
     */
    private SparseArray<Proxy<? extends IHomeViewData, ? extends BaseHomeViewHolder>> mProxyArray = new SparseArray<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewReportCalculator mViewReportCalculator;
    /**
     * Latest holder created for each banner type, so visibility changes can reach the shop mall
     * banner.
     */
    private BannerAdViewHolder mBannerAdViewHolder;
    private BannerTwoAdViewHolder mBannerTwoAdViewHolder;
    //图标运营位广告
    private ShopMallBannerViewHolder mShopMallBannerViewHolder;
    private RecyclerView mRecyclerView;
    /**
     * Set once row 0 has been bound, so the first-frame mark is registered only once.
     */
    private boolean isBindFirstVH;

    public NewHomeListAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mRecyclerView = recyclerView;
        mViewReportCalculator = new ViewReportCalculator();
        // mViewReportController is set by a field initializer, which runs before this constructor
        // body, so it is not null here.
        mViewReportCalculator.setViewReportController(mViewReportController);
        mViewReportCalculator.setRecyclerView(mRecyclerView);
        RoomService manager = ARouter.getInstance().navigation(RoomService.class);
    }

    public void addProxy(int viewType, Proxy<? extends IHomeViewData, ? extends BaseHomeViewHolder> proxy) {
        mProxyArray.put(viewType, proxy);
    }

    public ViewReportCalculator getViewReportCalculator() {
        return mViewReportCalculator;
    }

    /**
     * Passes visibility to the shop mall banner's loop; does nothing before that holder has been
     * created.
     */
    public void onHideStateChanged(boolean visible){
        if(mShopMallBannerViewHolder!=null){
            mShopMallBannerViewHolder.changeLoop(visible);
        }
    }

    @Override
    public BaseHomeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        long start = System.currentTimeMillis();

        ViewType type = ViewType.valueOf(viewType);

        Proxy proxy = mProxyArray.get(type.getType());
        BaseHomeViewHolder holder = proxy == null ? null : proxy.onCreateViewHolder(mInflater, parent, viewType);

        // Keeps the newest holder for each banner type; a null holder casts without error and
        // clears the field.
        switch (type){
            case BannerAd:
                mBannerAdViewHolder = (BannerAdViewHolder) holder;
                break;
            case BannerTwoAd:
                mBannerTwoAdViewHolder = (BannerTwoAdViewHolder) holder;
                break;
            case ShopMallBanner:
                mShopMallBannerViewHolder = (ShopMallBannerViewHolder) holder;
                break;
            default:
                break;
        }

        // Each holder from a proxy gets the context and this adapter; with no proxy for the type,
        // a bare holder around an empty View is returned so the RecyclerView never gets null.
        if (holder != null) {
            holder.setContext(mContext);
            holder.setDataAdapter(this);
        } else {
            holder = new BaseHomeViewHolder(new View(mContext));
        }

        Log.i("TomYangTime", String.format("createVH : %s , %s ",
                System.currentTimeMillis() - start, type));
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(BaseHomeViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.detachWindow();
    }

    @Override
    public void onViewAttachedToWindow(BaseHomeViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.attachWindow();

        // A recommendation row is checked for exposure as soon as it is attached.
        if (holder instanceof RecommendViewHolder) {
            mViewReportCalculator.reportCheck((RecommendViewHolder) holder);
        }
    }

    @Override
    public void onBindViewHolder(BaseHomeViewHolder holder, int position) {

        IHomeViewData data = getItem(position);
        if (data == null) {
            return;
        }

        /**
         * 只有 holder 的类型与数据类型一致时，才用数据类型对应的 Proxy 绑定
         */
        ViewType holderType = ViewType.valueOf(holder.getItemViewType());
        ViewType dataType = ViewType.valueOf(data.getViewType().getType());
        Proxy proxy = mProxyArray.get(dataType.getType());
        // Binds only when holder and data share a view type and a proxy exists; otherwise nothing
        // is bound here.
        if (holderType == dataType && proxy != null) {
            proxy.onBindViewHolder(holder, data, position);
        }


        // Only the first bind of row 0 goes on; every other bind returns here.
        if (!(position == 0 && !isBindFirstVH)) {
            return;
        }
        isBindFirstVH = true;
        markFirstFrameDraw(holder.itemView);
    }

    /**
     * Calls AppTimeCompat.appStartEnd on the first pre-draw of the view, then removes the listener
     * so it fires once; returning true lets that frame draw.
     */
    private void markFirstFrameDraw(final View itemView) {
        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                AppTimeCompat.appStartEnd();
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Positions past the end and null items report the Unknown type.
        ViewType viewType = ViewType.Unknown;

        if (position >= getItemCount()) {
            return viewType.getType();
        }

        IHomeViewData data = getItem(position);
        if (data == null) {
            return viewType.getType();
        }

        return data.getViewType().getType();
    }

    @Override
    public void onViewRecycled(BaseHomeViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    /**
     * Callbacks for ViewReportCalculator: the valid rect comes from the calculator itself, and
     * checkAllChildReport runs exposure checks over the rows now on screen.
     */
    private IViewReportController mViewReportController = new IViewReportController() {
        @Override
        public Rect createValidRect(Context context) {
            return mViewReportCalculator.homeRect(context);
        }

        /**
         * 曝光检测：遍历当前可见的子项
         */
        @Override
        public void checkAllChildReport() {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View child = mRecyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
                if (holder == null) {
                    continue;
                }

                // Rows being removed or not yet laid out have no adapter position and are skipped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    continue;
                }

                IHomeViewData data = getItem(holder.getAdapterPosition());
                if (data == null) {
                    continue;
                }


                // Group buy and superior product rows are skipped here.
                if (holder instanceof GroupBuyViewHolder && data instanceof HomeGroupBuyViewData) {
                    continue;
                }

                if (holder instanceof SuperiorProductViewHolder && data instanceof HomeSuperiorProductViewData) {
                    continue;
                } else if (holder instanceof SingleSuperiorProductViewHolder
                        && data instanceof HomeSuperiorProductViewData) {
                    continue;
                } else if (holder instanceof SingleRecommendViewHolder && data instanceof HomeRecommendViewData) {
                    // Every path in this branch ends in continue, so single recommendation rows
                    // never reach reportCheck here.
                    HomeRecommendViewData recommendViewData = (HomeRecommendViewData) data;
                    if (recommendViewData.isMock) {
                        continue;
                    }

                    if (recommendViewData.getDataList().length == 0) {
                        continue;
                    }

                    HomeRecommendViewData.SingleViewData singleViewData = recommendViewData.getDataList()[0];
                    if (singleViewData.isLinDaoAd()) {
                        singleViewData.getId();
                    }
                    continue;
                } else if (holder instanceof RecommendViewHolder) {
                    // Only a RecommendViewHolder that none of the branches above matched is
                    // checked for exposure.
                    mViewReportCalculator.reportCheck((RecommendViewHolder) holder);
                }

            }


        }

    };


    /**
     * Creates and binds one view type; register one per type with addProxy. The adapter calls
     * onBindViewHolder only with a holder whose type matches the data's own type.
     */
    public abstract static class Proxy<T extends IHomeViewData, VH extends BaseHomeViewHolder> {
        public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, T data, int position);
    }
}
