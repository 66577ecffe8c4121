/*
 * Shows the first entry of a business block in one row: the block name, the entry's title and
 * description, and a cover loaded through Glide with a colour placeholder. While the row is bound
 * or attached, a scroll listener is registered on the host RecyclerView. Each time scrolling goes
 * idle, and once 500 ms after registering, it checks whether the cover lies inside the list's
 * visible area, and when it does, removal of the listener is posted. A row click opens the first
 * entry's URL, and the more button opens the block's full list.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeBusinessViewData;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.TextUtils;

public class SingleBusinessViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_cover)
    public ImageView ivCover;

    @BindView(R.id.view_bottom_divider)
    View bottomDivider;

    /**
     * Last bound block. bindView compares against it to skip rebinding, and both click handlers
     * read it.
     */
    HomeBusinessViewData data;
    private ColorDrawable mPlaceHolder;
    private RecyclerView mRecyclerView;
    /**
     * Non-null exactly while a listener is registered on mRecyclerView, so add and remove can be
     * called repeatedly without doubling up.
     */
    private RecyclerView.OnScrollListener mOnScrollListener;

    // 屏幕高度
    private int screenHeight;

    // getLocationInWindow 使用的临时坐标
    private int[] tempLoc = new int[2];

    public SingleBusinessViewHolder(View itemView, RecyclerView recyclerView) {
        super(itemView);

        mRecyclerView = recyclerView;
        DisplayMetrics metrics = recyclerView.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;

        itemView.setOnClickListener(this);
    }
    /**
     * Compares window coordinates of the list and the cover. Example: list top 100 and height 1000
     * give bottom 1100; a cover at y 900 with height 200 has its centre at 1000, which is at most
     * 1100, and its top 900 is at least 100, so it counts as shown.
     */
    private void checkAllDataIsShow() {

        RecyclerView view = this.mRecyclerView;
        int[] tmp = tempLoc;
        view.getLocationInWindow(tmp);
        int top = tmp[1];
        if (top > screenHeight / 2) {
            // RecyclerView顶部在屏幕中线以下时不处理
            return;
        }

        // 高度
        int viewHeight = view.getHeight();
        int bottom = viewHeight + top;

        View v = this.ivCover;
        tmp = tempLoc;
        v.getLocationInWindow(tmp );
        int tempHeight = v.getHeight();
        // The cover's vertical centre must be at or above the list's bottom edge.
        int visibleRefY = tmp[1] + (tempHeight / 2);
        boolean visible = visibleRefY <= bottom;
        if (visible) {
            // 封面顶部未超出RecyclerView顶部
            visible = tmp[1] + tempHeight - top >= tempHeight;
        }
        if (visible) {
            data.getDataWrappers()[0].getId();
            // Removal is posted, so it runs after the current callback returns rather than inside
            // it.
            mRecyclerView.post(this::removeScrollListener);
        }

    }

    /**
     * Registers at most one listener. The delayed check also runs when the list never changes
     * scroll state after binding.
     */
    private void addScrollListenerIfNeed() {
        if (mOnScrollListener == null) {
            mOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkAllDataIsShow();
                    }
                }
            };
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            mRecyclerView.postDelayed(this::checkAllDataIsShow, 500);
        }
    }

    @Override
    public void attachWindow() {
        super.attachWindow();
        addScrollListenerIfNeed();
    }

    @Override
    public void detachWindow() {
        super.detachWindow();
        // Unregistering on detach keeps the list from calling back into a detached row; a later
        // attach or bind registers again.
        removeScrollListener();
    }

    private void removeScrollListener() {
        if (mOnScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mOnScrollListener = null;
        }
    }

    @OnClick(R.id.tv_more)
    void onClickMore() {
        // The more button does nothing without data or with an empty block id.
        if (data != null && !TextUtils.isEmpty(data.getBlockId())) {
            HomeUtils.gotoMoreBusinessApps(data.getBlockId(), data.getName(), data.objectJSON());
        }
    }

    @Override
    public void bindView(IHomeViewData data) {
        if (!(data instanceof HomeBusinessViewData)) {
            return;
        }
        HomeBusinessViewData wrapper = (HomeBusinessViewData) data;
        // Equal data skips everything below, including listener registration and the divider
        // update.
        if (wrapper.equals(this.data)) {
            return;
        }
        this.data = wrapper;
        mTvName.setText(wrapper.getName());
        addScrollListenerIfNeed();
        // Only element 0 is rendered, so the wrappers array needs at least one entry here.
        this.bindData(wrapper.getDataWrappers()[0]);

        // With 5 items, position 4 gets an INVISIBLE divider, which hides the line but keeps its
        // space.
        if (mDataAdapter != null && mDataAdapter.getItemCount() - 1 == getAdapterPosition()) {
            bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        if (this.data.getDataWrappers().length == 0) {
            return;
        }
        // 点击整个条目都按第一个数据处理
        HomeBusinessViewData.SingleBizViewData viewData = this.data.getDataWrappers()[0];
        WebRouter.navigation(v.getContext(), viewData.getUrl(), viewData.getTitle(), true);
    }

    private void bindData(HomeBusinessViewData.SingleBizViewData data) {
        tvDesc.setText(data.getDesc());
        tvTitle.setText(data.getTitle());

        if (mPlaceHolder == null) {
            mPlaceHolder = new ColorDrawable(itemView.getResources().getColor(R.color.color_image_place_holder));
        }
        // override with one value requests a square of this many pixels.
        int coverSize = itemView.getResources().getDimensionPixelSize(R.dimen.dp_140);
        // 封面
        GlideApp.with(ivCover)
                .asDrawable()
                .load(data.getCover())
                .override(coverSize)
                .placeholder(mPlaceHolder)
                .error(mPlaceHolder)
                .into(ivCover);
    }
}
