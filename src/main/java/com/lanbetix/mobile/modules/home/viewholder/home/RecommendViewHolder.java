/*
 * Shows a home-screen card with a title, a short description and a horizontal RecyclerView of
 * recommended items, plus a "more" link. The constructor wires the list adapter, a shadow
 * decoration and a HorizontalListViewReportCalculator. The calculator asks this holder, through
 * its processor callbacks, whether reporting is on and whether a given index should be reported.
 * Exposure and click reports go to the ReportItemCallback only for items whose isLinDaoAd() is
 * true. Reporting starts and stops through setCanReport and detachWindow.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.adapter.RecommendListAdapter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeRecommendViewData;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ButtonUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("NonConstantResourceId")
public class RecommendViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.ry_recommend)
    RecyclerView mRecyclerView;

    private RecommendListAdapter mRecommendListAdapter;
    private HomeRecommendViewData mRecommendData;

    private ReportItemCallback mLDAdCallback;
    private HorizontalListViewReportCalculator mViewReportCalculator;

    /**
     * Gate shared by the calculator's callbacks. It is false until setCanReport(true) and is reset
     * on detach.
     */
    private boolean canReport;
    /**
     * Ids already reported as exposed. Each ad id is reported at most once for the life of this
     * holder, even across rebinds.
     */
    private Set<String> ids = new HashSet<>();

    public RecommendViewHolder(View itemView, ReportItemCallback callback) {
        super(itemView);
        mLDAdCallback = callback;
        RecommendListAdapter recommendListAdapter = new RecommendListAdapter();
        mRecyclerView.setAdapter(recommendListAdapter);
        mRecommendListAdapter = recommendListAdapter;

        mRecyclerView.addItemDecoration(new ShadownItemDecoration(itemView.getContext()));
        mRecommendListAdapter.setOnItemClickListener(this::onItemClick);
        mViewReportCalculator = new HorizontalListViewReportCalculator(mRecyclerView, new HorizontalListViewReportCalculator.IViewReportProcessor() {
            @Override
            public boolean canReport() {
                return canReport;
            }

            @Override
            public boolean canReport(int index) {
                // An index qualifies only while reporting is on, the item exists, it is an ad, and
                // its id has not been reported yet.
                if (canReport) {
                    HomeRecommendViewData.SingleViewData item = mRecommendListAdapter.getItem(index);
                    if (item != null && item.isLinDaoAd()) {
                        if (!ids.contains(item.getId())) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void report(int index) {
                HomeRecommendViewData.SingleViewData item = mRecommendListAdapter.getItem(index);
                if (item != null && item.isLinDaoAd()) {
                    // The id is recorded before the callback fires, so a repeated check by the
                    // calculator finds it already reported.
                    ids.add(item.getId());
                    mLDAdCallback.onReportExposeRecommendItem(item.getId());
                }
            }
        });
    }

    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        HomeRecommendViewData.SingleViewData item = mRecommendListAdapter.getItem(position);
        if (ButtonUtils.isFastDoubleClick() || item == null) return;
        try {
            // Items without an activity box id open their URL in the web router with the item's
            // title.
            if (TextUtils.isEmpty(item.getActivityBoxId()))
                WebRouter.navigation(view.getContext(), item.getUrl(), item.getTitle(), true);
            else {
                AppUtils.getActivity(view.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item.isLinDaoAd()) {
            mLDAdCallback.onReportClickRecommendItem(item.getId(), true);
        }
    }

    void setCanReport(boolean canReport) {
        this.canReport = canReport;
        checkReportState();
    }

    /**
     * Keeps the calculator in step with canReport. Setting it on starts checking, and setting it
     * off cancels any pending check.
     */
    private void checkReportState() {
        if (canReport) {
            mViewReportCalculator.startCheckReport();
        } else {
            mViewReportCalculator.cancelCheckReport();
        }
    }

    @Override
    public void detachWindow() {
        super.detachWindow();
        // Detaching turns reporting off so that off-screen items are not reported as exposed.
        this.canReport = false;
        checkReportState();
    }

    @OnClick(R.id.tv_more)
    @SuppressLint("NonConstantResourceId")
    void onClickMore() {
        if (mRecommendData != null) {
            if (!ButtonUtils.isFastDoubleClick()) {
                HomeUtils.gotoMoreRecommend(mRecommendData.objectJSON(), mRecommendData.titleName, mRecommendData.isLinDaoTop);
            }
        }
    }

    @Override
    public void bindView(IHomeViewData viewData) {
        if (!(viewData instanceof HomeRecommendViewData)) return;
        HomeRecommendViewData recommendData = (HomeRecommendViewData) viewData;
        // Data equal to what is already bound is ignored, which leaves the list and its scroll
        // state untouched.
        if (recommendData.equals(mRecommendData)) {
            return;
        }

        mRecommendData = recommendData;

        mTvName.setText(TextUtils.isEmpty(recommendData.titleName) ? getResources().
                getString(R.string.home_recommend_title) : recommendData.titleName);

        // The description is shown after a leading dot. Empty values fall back to string
        // resources, and the same fallback applies to the title above.
        mTvDesc.setText("·" + (TextUtils.isEmpty(recommendData.desc) ? getResources().
                getString(R.string.home_recommend_desc) : recommendData.desc));

        mRecommendListAdapter.setContext(getContext());
        mRecommendListAdapter.setNewData(Arrays.asList(recommendData.getDataList()));
    }


    /**
     * Draws a shadow bitmap behind each visible child and spaces the items horizontally.
     */
    static class ShadownItemDecoration extends RecyclerView.ItemDecoration {

        int dp32;
        int dp12;
        int dp8;
        int dp16;
        Bitmap mBitmap;
        /**
         * A single Rect is reused for every child on every draw to avoid allocating during
         * drawing.
         */
        Rect dstRect = new Rect();

        public ShadownItemDecoration(Context context) {
            dp32 = context.getResources().getDimensionPixelSize(R.dimen.dp_32);
            dp12 = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
            dp8 = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
            dp16 = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
            getBitmap(context);
        }

        private Bitmap getBitmap(Context context) {
            // The bitmap is decoded lazily and decoded again if it has been recycled. onDraw still
            // skips drawing if decoding gives null.
            if (mBitmap == null || mBitmap.isRecycled()) {
                mBitmap = BitmapFactory.decodeResource(
                        context.getResources(),
                        R.mipmap.home_recommend_shadow
                );
            }
            return mBitmap;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            Rect dstRect = this.dstRect;
            Bitmap bitmap = getBitmap(parent.getContext());
            if (bitmap == null || bitmap.isRecycled()) return;
            int count = parent.getChildCount();
            for (int index = 0; index < count; index++) {
                View child = parent.getChildAt(index);
                // The shadow extends past the child by dp12 on each side, dp8 above and dp16
                // below. For a child at left 100, width 200 with dp12 = 36 px, it spans 64 to 336.
                // Because this runs in onDraw, it is painted beneath the children.
                dstRect.left = child.getLeft() - dp12;
                dstRect.top = child.getTop() - dp8;
                dstRect.right = child.getLeft() + child.getWidth() + dp12;
                dstRect.bottom = child.getTop() + child.getHeight() + dp16;
                c.drawBitmap(bitmap, null, this.dstRect, null);
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // The first item gets dp32 on both sides and every other item only on its right. Three
            // items therefore have a dp32 lead margin, dp32 gaps between them and dp32 after the
            // last.
            if (pos == 0) {
                outRect.set(dp32, 0, dp32, 0);
            } else {
                outRect.set(0, 0, dp32, 0);
            }
        }
    }
}
