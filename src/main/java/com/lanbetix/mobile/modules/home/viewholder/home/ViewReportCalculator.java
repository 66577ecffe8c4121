/*
 * Decides whether home-feed views are fully on screen, for exposure reporting. An
 * IViewReportController supplies the visible rectangle and runs the scan over the children. This
 * class starts that scan 500 ms after attachWindow and each time the list stops scrolling. It
 * answers for each view by comparing the view's vertical window position with the cached
 * rectangle. setRecyclerView and setViewReportController come before attachWindow, and
 * detachWindow removes the scroll listener again.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.utils.StatusBarUtil;

/**
 * Description: 根据可视条件，算出屏幕内可显示的有效矩形，再检测控件是否完全展示在该矩形内
 * <p>
 * 用于曝光上报
 */
public class ViewReportCalculator {

    private RecyclerView mRecyclerView;
    private IViewReportController mViewReportController;

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void setViewReportController(
            IViewReportController viewReportController) {
        mViewReportController = viewReportController;
    }

    /**
     * Needs mRecyclerView to be set. It does nothing without a controller, or when the list is
     * INVISIBLE or GONE.
     */
    public void startCheck() {
        if (mViewReportController == null) return;
        if (mRecyclerView.getVisibility() != View.VISIBLE) return;
        System.currentTimeMillis();
        mViewReportController.checkAllChildReport();
    }

    // 延迟500ms后开始检测
    public void postStartCheck() {
        if (mRecyclerView != null) {
            // Runs startCheck 500 ms later through the list's message queue; with no list set,
            // nothing is scheduled.
            mRecyclerView.postDelayed(this::startCheck, 500);
        }
    }

    public void report(SingleRecommendViewHolder viewHolder, String shareItem, ReportItemCallback reportItemCallback) {
        // Calls the callback only when the holder's cover image lies fully inside the valid
        // rectangle; otherwise nothing is reported.
        if (checkChildImageViewIsNeedReport(viewHolder.mIvCover)) {
            reportItemCallback.onReportExposeRecommendItem(shareItem);
        }
    }

    public void reportCheck(RecommendViewHolder holder) {
        // Tests only the first child of the nested list, through its iv_cover. An empty list
        // leaves the holder's report flag unchanged.
        if (holder.mRecyclerView.getChildCount() == 0) return;
        holder.setCanReport(checkChildImageViewIsNeedReport(holder.mRecyclerView.getChildAt(0).findViewById(R.id.iv_cover)));
    }

    /**
     * 对特定View进行曝光检测
     */
    public boolean executeLDAdShowReport(View imageView) {
        return checkChildImageViewIsNeedReport(imageView);
    }

    /**
     * 检查子控件是否完全展示在有效矩形内-是则需要进行上报
     */
    public boolean checkChildImageViewIsNeedReport(View imageView) {
        // A null view, a view with no parent or one with zero height is never reportable.
        if (imageView == null) return false;
        if (imageView.getParent() == null) return false;
        if (imageView.getHeight() == 0) return false;
        Context context = imageView.getContext();
        // The controller is asked for the rectangle once and the result is cached. A null answer,
        // such as when no controller is set yet, is asked for again on the next check.
        if (validShowRect == null) {
            validShowRect = createValidRect(context);
        }
        if (validShowRect == null) return false;
        // 判断imageView的矩形是否完全包含在validShowRect内
        imageView.getLocationInWindow(loc);
        int top = loc[1];
        int bottom = top + imageView.getHeight();
        // Only vertical containment is tested; left and right edges are ignored. Example: the
        // valid rect has top 204 and bottom 2046, and a view at y 1900 with height 200 ends at
        // 2100. That is past 2046, so the result is false.
        return validShowRect.top <= top && validShowRect.bottom >= bottom;
    }

    private Rect validShowRect;
    /**
     * Reused buffer for getLocationInWindow, so each check avoids a new allocation.
     */
    private int[] loc = new int[2];

    private Rect createValidRect(Context context) {
        return mViewReportController != null ? mViewReportController.createValidRect(context) : null;
    }

    // 首页展示区域
    public Rect homeRect(Context context) {
        // All values are pixels in window coordinates. Example: status bar 72 plus top bar 132
        // gives top 204, screen height 2340 minus a dp_98 of 294 gives bottom 2046, and the width
        // spans the full screen.
        Resources resources = context.getResources();
        // 上部
        int top = StatusBarUtil.getStatusBarHeight(context) + resources.getDimensionPixelSize(R.dimen.topbar_height);
        // 下部
        int bottom = resources.getDisplayMetrics().heightPixels - resources.getDimensionPixelSize(R.dimen.dp_98);
        return new Rect(0, top, resources.getDisplayMetrics().widthPixels, bottom);
    }

    // 查看更多
    public Rect moreRect(RecyclerView recyclerView) {
        // Returns null only when the list has zero height and is also not VISIBLE; otherwise it
        // returns the list's bounds in the window.
        if (recyclerView == null || (recyclerView.getHeight() == 0 && recyclerView.getVisibility() != View.VISIBLE))
            return null;
        int[] location = new int[2];
        recyclerView.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + recyclerView.getWidth(), location[1] + recyclerView.getHeight());
    }

    /**
     * Only the change to idle starts a check; dragging and settling are ignored.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    startCheck();
                    break;
            }
        }
    };

    public void attachWindow() {
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            postStartCheck();
        }
    }

    /**
     * Removes the listener that attachWindow added.
     */
    public void detachWindow() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }
}
