/*
 * Shows a home-screen row of app shortcuts as a horizontal strip, each app a quarter of the screen
 * wide, with a scroll bar shown only when there are more than four apps. bindView takes a
 * HomeAppsViewData, keeps its adapter and linear layout manager across binds, and hands the app
 * array to the inner adapter; onItemClick opens a web route for the tapped app. Exposure reporting
 * runs between attachWindow and detachWindow: the canReport flag gates the calculator's processor,
 * and the ids set stops an already reported app id from being reported again. The scroll listener
 * turns the first visible item's position and offset into a rate for the scroll bar.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeAppsViewData;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.drawable.RoundedColorDrawable;
import com.lanbetix.mobile.widget.view.ScrollbarView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class HomeAppsViewHolder extends BaseHomeViewHolder implements
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.ry_home_apps)
    RecyclerView        mRecyclerView;
    @BindView(R.id.scroll_bar)
    ScrollbarView mScrollbarView;
    private Drawable            mPlaceHolder;

    /**
     * App ids already passed to the report callback; canReport(position) refuses any id found
     * here, and nothing in this class clears the set.
     */
    Set<String>                                  ids                = new HashSet<>();
    private ReportItemCallback                   mReportItemCallback;
    private HorizontalListViewReportCalculator   mViewReportCalculator;
    private AppAdapter                           mAppAdapter;
    private HomeAppsViewData                     mViewData;
    private LinearLayoutManager                  mLayoutManager;
    private int                                  totalWidth;
    /**
     * bindView resets this to false; the scroll listener halves firstPos whenever it is true.
     */
    private boolean                              isTwoLine;
    /**
     * True only between attachWindow and detachWindow, so reporting happens only while the row is
     * on screen.
     */
    private boolean                              canReport;

    public HomeAppsViewHolder(View itemView,
                              ReportItemCallback reportItemCallback) {
        super(itemView);

        mReportItemCallback = reportItemCallback;

        int dimension = itemView.getResources()
                .getDimensionPixelSize(R.dimen.dp_48);
        // A flat rounded color used both for icons with no URL and as Glide's placeholder and
        // error image.
        mPlaceHolder = new RoundedColorDrawable(itemView.getResources()
                .getColor(R.color.color_image_place_holder)).setRadius(dimension);


        // The calculator receives mRecyclerView at construction, so the field must already be
        // bound at this point.
        mViewReportCalculator = new HorizontalListViewReportCalculator(mRecyclerView,
                new HorizontalListViewReportCalculator.IViewReportProcessor() {
                    @Override
                    public boolean canReport() {
                        return canReport;
                    }

                    @Override
                    public boolean canReport(int position) {
                        // A position qualifies only while attached and only if its item exists,
                        // has a non-null id and that id was not reported yet.
                        if (canReport) {
                            HomeAppsViewData.SingleHomeAppViewData item = mAppAdapter.getItem(
                                    position);
                            String id = item == null ? null : item.getId();
                            return id != null && !ids.contains(id);
                        }
                        return false;
                    }

                    @Override
                    public void report(int position) {
                        HomeAppsViewData.SingleHomeAppViewData item = mAppAdapter.getItem(
                                position);
                        if (item != null) {
                            // The id is recorded before the callback fires, so later checks reject
                            // it even if reporting re-enters.
                            ids.add(item.getId());
                            mReportItemCallback.onHomeAppReportItem(
                                    item.getId());
                        }
                    }
                });
    }

    @Override
    public void attachWindow() {
        super.attachWindow();
        // The flag is set before checking starts so that the first check is allowed to report.
        this.canReport = true;
        mViewReportCalculator.startCheckReport();
    }

    @Override
    public void detachWindow() {
        super.detachWindow();
        // Clearing the flag first means any check still in flight reports nothing.
        this.canReport = false;
        mViewReportCalculator.cancelCheckReport();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();

        // Dropping the cached data makes the next bindView rebuild even for equal data, and
        // dropping the adapter makes it build a new one with the current item width.
        mViewData = null;
        mAppAdapter = null;
        mRecyclerView.setAdapter(null);
    }

    @Override
    public void bindView(IHomeViewData viewData) {
        if (!(viewData instanceof HomeAppsViewData)) {
            return;
        }

        final HomeAppsViewData data = (HomeAppsViewData) viewData;

        // Equal data skips all layout work but still keeps the newer instance.
        if (data.equals(mViewData)) {
            mViewData = data;
            return;
        }
        mViewData = data;

        int size = data.getSize();

        int screenWidth = getContext().getResources()
                .getDisplayMetrics().widthPixels;
        // A quarter of the screen, so four apps fill the row exactly; for example, 1080 px gives
        // 270 px per app.
        int itemWidth = screenWidth / 4;

        if (mAppAdapter == null) {
            mAppAdapter = new AppAdapter(itemWidth);
            mRecyclerView.setAdapter(mAppAdapter);
            mAppAdapter.setOnItemClickListener(this);
        }

        LinearLayoutManager layoutManager = mLayoutManager;

        isTwoLine = false;
        // Width assumed by the scroll bar: each app is one column. For example, 7
        // apps at 270 px give 7 × 270 = 1890 px.
        totalWidth = size * itemWidth;

        // A plain linear manager left from a previous bind is reused; one is created only when
        // there is none or the current one is a grid.
        if (layoutManager == null || layoutManager instanceof GridLayoutManager) {
            layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
        }

        // More than four apps overflow the screen width. Checking visibility first stops the
        // listener from being added or removed twice across rebinds.
        if (data.getSize() > 4) {
            if (mScrollbarView.getVisibility() == View.INVISIBLE) {
                mScrollbarView.setVisibility(View.VISIBLE);
                mRecyclerView.addOnScrollListener(mOnScrollBarListener);
            }
        } else {
            if (mScrollbarView.getVisibility() == View.VISIBLE) {
                mScrollbarView.setVisibility(View.INVISIBLE);
                mRecyclerView.removeOnScrollListener(mOnScrollBarListener);
            }
        }

        mAppAdapter.setNewData(Arrays.asList(data.getApps()));

        // New data always starts at the first app instead of the previous scroll offset.
        mRecyclerView.scrollToPosition(0);

        // Stored after setup so the scroll listener reads the manager that is actually attached.
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeAppsViewData.SingleHomeAppViewData data = mAppAdapter.getItem(position);
        if (data != null) {
            // A fast repeated tap is dropped before any navigation.
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            // Activity box items open nothing from this handler.
            if (!data.isActivityBox()) {
                WebRouter.navigation(getContext(),
                        data.getApUrl(), data.getName(), data.getSpecialTag(), true);
            }
        }
    }

    private RecyclerView.OnScrollListener mOnScrollBarListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int totalWidth = HomeAppsViewHolder.this.totalWidth;
            // Zero means no apps were bound, and the rate below would be meaningless.
            if (totalWidth == 0) {
                return;
            }
            // The furthest the content can scroll; for example, 2160 − 1080 = 1080 px.
            int maxScrollX = totalWidth - recyclerView.getWidth();
            int firstPos;
            View view;
            // If the lookup throws or the first visible view is not laid out, this scroll event
            // leaves the bar unchanged.
            try {
                firstPos = mLayoutManager.findFirstVisibleItemPosition();
                view = mLayoutManager.findViewByPosition(firstPos);
                if (view == null) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            // Recomputed the same way as in bindView, so it matches the width the adapter gave
            // each item.
            int itemWidth = getContext().getResources()
                    .getDisplayMetrics().widthPixels / 4;
            // getX turns negative as the first visible item slides left, so negating it gives the
            // pixels already scrolled past its left edge.
            float firstViewAlreadyScroll = -view.getX();
            // Example: firstPos 2 gives 2 columns × 270 = 540 px, plus 100 px offset = 640 px.
            // With totalWidth 2160 and width 1080, the rate is 640 / 1080 ≈ 0.59.
            float scrollX = firstViewAlreadyScroll + (isTwoLine ? firstPos / 2 : firstPos) * itemWidth;
            mScrollbarView.setScrollRate(scrollX / maxScrollX);
        }
    };

    /**
     * An inner class, so it shares the holder's placeholder drawable and context.
     */
    class AppAdapter extends BaseQuickAdapter<HomeAppsViewData.SingleHomeAppViewData, BaseViewHolder> {

        int itemWidth;

        public AppAdapter(int itemWidth) {
            super(R.layout.home_recycler_item_home_app);
            this.itemWidth = itemWidth;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);

            ViewGroup.LayoutParams params = baseViewHolder.itemView.getLayoutParams();
            // Each item's width is fixed when its view is created, overriding the layout file's
            // width.
            params.width = itemWidth;
            baseViewHolder.itemView.setLayoutParams(params);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder,
                               HomeAppsViewData.SingleHomeAppViewData singleHomeAppViewData) {

            baseViewHolder.setText(R.id.tv_app_name, singleHomeAppViewData.getName());


            final ImageView imageView = baseViewHolder.getView(R.id.iv_app_icon);
            // With no URL, the placeholder is shown and any pending Glide load on this recycled
            // view is cleared so an earlier request cannot overwrite it.
            if (singleHomeAppViewData.getIconUrl() == null) {
                imageView.setImageDrawable(mPlaceHolder);
                GlideApp.with(HomeAppsViewHolder.this.getContext())
                        .clear(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The request shows the placeholder while loading and on failure, so a bad URL
                // still leaves a rounded block.
                GlideApp.with(HomeAppsViewHolder.this.getContext())
                        .asDrawable()
                        .load(singleHomeAppViewData.getIconUrl())
                        .centerInside()
                        .placeholder(mPlaceHolder)
                        .error(mPlaceHolder)
                        .into(imageView);
            }


        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            super.onViewRecycled(holder);

            // Clearing on recycle cancels an unfinished load so it cannot land on a view now bound
            // to another app.
            ImageView imageView = holder.getView(R.id.iv_app_icon);
            GlideApp.with(HomeAppsViewHolder.this.getContext())
                    .clear(imageView);
        }

    }

}
