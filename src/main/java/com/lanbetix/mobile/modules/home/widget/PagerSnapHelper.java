/*
 * Snaps a horizontal RecyclerView a whole page at a time, where a page is pageItemNum consecutive
 * items, and it works even when the item count is not a multiple of the page size. Flings move one
 * page from the tracked currentPage, and slow releases snap to the page found from the visible
 * range by findFirstPos. Both paths clamp to the first item of a page and report page changes to
 * the listener. The snap offset aligns the page's first item with the padded left edge. A custom
 * smooth scroller then runs the move.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.modules.main.widget.PagerLinearSnapHelper;

/**
 * PagerSnapHelper，在LinearSnapHelper的基础上处理了item个数不整除的问题
 */
public class PagerSnapHelper extends LinearSnapHelper {
    static final String TAG = "PagerLinearSnapHelper";
    OrientationHelper mHelper;
    /**
     * Shared by findTargetSnapPosition and findSnapView; each call that computes a different page
     * overwrites it and notifies the listener.
     */
    int currentPage = 0;
    int pageItemNum = 4;

    private static final boolean DEBUG = false;
    PagerLinearSnapHelper.OnPageChangeListener mOnPageChangeListener;
    public PagerSnapHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    RecyclerView mRecyclerView;

    public PagerSnapHelper setPageItemNum(int pageItemNum) {
        this.pageItemNum = pageItemNum;
        return this;
    }

    public PagerSnapHelper setOnPageChangeListener(PagerLinearSnapHelper.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // A horizontal velocity beyond ±1000 moves one page forward or back, and anything slower
        // snaps to the page chosen from the visible items.
        int targetPos = currentPage * pageItemNum;
        if (velocityX > 1000) {
            targetPos += pageItemNum;
        } else if (velocityX < -1000) {
            targetPos -= pageItemNum;
        } else {
            targetPos = findFirstPos(layoutManager);
        }
        // Caps the target at the first item of the last, possibly partial, page; with 10 items and
        // 4 per page, (10 - 1) / 4 * 4 = 8.
        targetPos = Math.min(targetPos, (layoutManager.getItemCount() - 1) / pageItemNum * pageItemNum);
        targetPos = Math.max(0, targetPos);
        int page = targetPos / pageItemNum;
        if (page != currentPage) {
            currentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onChange(page);
            }
        }
        return targetPos;
    }

    public OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager) {
        // The horizontal helper is created on the first call and reused afterwards, even if a
        // different layout manager is passed later.
        if (mHelper == null) {
            mHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHelper;
    }

    /**
     * Throws ClassCastException unless the layout manager is a LinearLayoutManager.
     */
    LinearLayoutManager toLiner(RecyclerView.LayoutManager layoutManager) {
        return (LinearLayoutManager) layoutManager;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(
            RecyclerView.LayoutManager layoutManager, View targetView) {
        // out[1] is never set, so the vertical snap distance is always 0.
        int[] out = new int[2];

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) targetView.getLayoutParams();
        lp.getViewAdapterPosition();

        //自己计算横向的跨度
        out[0] = distanceToLeft(layoutManager, targetView, getHelper(layoutManager));
        return out;
    }

    private int distanceToLeft(RecyclerView.LayoutManager layoutManager, View targetView,
                               OrientationHelper helper) {
        //helper.getDecoratedStart:获取最左边的坐标
        //helper.getStartAfterPadding():padding值
        int pad = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
        return helper.getDecoratedStart(targetView) - pad;
    }

    // 根据当前可见的item重新计算当前页面，若目标item还未显示则滚动过去
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int pos = findFirstPos(layoutManager);

        int targetPage = pos / pageItemNum;
        if (targetPage != currentPage) {
            currentPage = targetPage;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onChange(currentPage);
            }
        }
        View firstView = layoutManager.findViewByPosition(pos);
        if (firstView == null) {
            // If the page's first item is not laid out, a smooth scroll is started toward it and
            // null is returned, so no snap distance is applied on this pass.
            mRecyclerView.smoothScrollToPosition(pos);
        }
        return firstView;
    }

    int findFirstPos(RecyclerView.LayoutManager layoutManager) {
        int firstItemPos = toLiner(layoutManager).findFirstVisibleItemPosition();
        int lastItemPos = toLiner(layoutManager).findLastVisibleItemPosition();
        int targetPos;
        // At the end of the list the last page can be short, so the midpoint of the visible range
        // may fall on the wrong page.
        if (lastItemPos == layoutManager.getItemCount() - 1) {
            //说明到底了，有可能不整除
            if (lastItemPos - firstItemPos >= pageItemNum / 2) {
                // With 10 items, 4 per page and items 6 to 9 visible, 9 - 6 = 3 is at least 2, so
                // the result is page 9 / 4 = 2, which is item 8.
                targetPos = lastItemPos / pageItemNum;
            } else {
                targetPos = (firstItemPos + lastItemPos) / 2 / pageItemNum;
            }
        } else {
            // The midpoint of the visible range decides the page; with items 3 to 6 visible, (3 +
            // 6) / 2 / 4 = 1, which is item 4.
            targetPos = (firstItemPos + lastItemPos) / 2 / pageItemNum;
        }
        targetPos *= pageItemNum;
        return targetPos;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // A null scroller makes the base SnapHelper skip the fling-driven snap.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel; at 480 dpi that is about 0.104 ms for each pixel
                // scrolled.
                return 50f / displayMetrics.densityDpi;
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] snapDistances =
                        calculateDistanceToFinalSnap(mRecyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The duration comes from the longer of the two axis distances, and a zero time
                // leaves the action unchanged.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));

                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    public interface OnPageChangeListener {
        void onChange(int page);
    }
}
