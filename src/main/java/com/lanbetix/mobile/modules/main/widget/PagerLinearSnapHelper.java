/*
 * Snaps a horizontal RecyclerView driven by a LinearLayoutManager page by page, where a page is
 * pageItemNum items (default 4) starting at a multiple of pageItemNum. findTargetSnapPosition
 * handles flings: above 1000 in either direction it moves one page forward or back from
 * currentPage, and otherwise it takes the page chosen by findFirstPos. findSnapView snaps an idle
 * list to the findFirstPos page. Both update currentPage and notify the listener when the page
 * index changes. calculateDistanceToFinalSnap aligns the target item's decorated start with the
 * start edge, and the scroller from createSnapScroller covers that distance at 50 ms per inch.
 */
package com.lanbetix.mobile.modules.main.widget;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PagerLinearSnapHelper extends LinearSnapHelper {

    static final String TAG = "PagerLinearSnapHelper";
    private static final boolean DEBUG = false;

    /**
     * Horizontal helper built on the first call and then reused, tied to the first layout manager
     * it was given.
     */
    OrientationHelper mHelper;
    /**
     * Page index shared by both snap paths; it changes only when a newly computed page differs
     * from it.
     */
    int currentPage = 0;//当前位置
    int pageItemNum = 4;//滑动个数
    OnPageChangeListener mOnPageChangeListener;
    RecyclerView mRecyclerView;

    public PagerLinearSnapHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public PagerLinearSnapHelper setPageItemNum(int pageItemNum) {
        this.pageItemNum = pageItemNum;
        return this;
    }

    public PagerLinearSnapHelper setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int nowPosition = this.currentPage * this.pageItemNum;//当前位置
        // Start index of the list's last page: 10 items with pageItemNum 4 give 9 / 4 * 4 = 8, and
        // 0 items give 0.
        int lastPageStart = Math.max(0, layoutManager.getItemCount() - 1) / this.pageItemNum * this.pageItemNum;
        // The next page is clamped to the last page: currentPage 2 gives 8 + 4 = 12, clamped to 8
        // when there are 10 items.
        int maxPosition = Math.min(Math.max(0, nowPosition + this.pageItemNum), lastPageStart);//下一页位置
        // currentPage 1 gives 4 - 4 = 0; page 0 also stays at 0.
        int minPosition = Math.max(0, nowPosition - this.pageItemNum);//上一页位置

        int targetPos = 0;

        // 快速滑动
        if (velocityX > 1000) {
            targetPos = maxPosition;
        } else if (velocityX < -1000) {
            targetPos = minPosition;
        } else {
            targetPos = findFirstPos(layoutManager);
        }

        targetPos = Math.max(0, targetPos);
        int newPage = targetPos / pageItemNum;
        if (newPage != this.currentPage) {
            this.currentPage = newPage;
            //page改变回调
            if (this.mOnPageChangeListener != null) {
                this.mOnPageChangeListener.onChange(newPage);
            }
        }
        // The base SnapHelper smooth-scrolls to this adapter position with the scroller from
        // createSnapScroller.
        return targetPos;
    }

    public OrientationHelper getHelper(RecyclerView.LayoutManager manager) {
        if (mHelper == null) {
            // Always horizontal, so vertical layouts are not handled.
            mHelper = OrientationHelper.createHorizontalHelper(manager);
        }
        return mHelper;
    }

    LinearLayoutManager toLiner(RecyclerView.LayoutManager manager){
        return (LinearLayoutManager)manager;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // out[1] stays 0, so only horizontal distance is produced.
        int[] out = new int[2];
        RecyclerView.LayoutParams rp = (RecyclerView.LayoutParams) targetView.getLayoutParams();
        rp.getViewAdapterPosition();
        out[0] = distanceToLeft(layoutManager, targetView, getHelper(layoutManager));
        return out;
    }

    private int distanceToLeft(RecyclerView.LayoutManager layoutManager, View targetView, OrientationHelper helper) {
        int viewStart = helper.getDecoratedStart(targetView); // 获取给定item的左坐标
        // With clipToPadding the item aligns to the padded start; without it, to x 0.
        int boxStart = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0; // 可视布局的左坐标
        return viewStart - boxStart;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int firstPos = findFirstPos(layoutManager);
        int newPage = firstPos / pageItemNum;
        if (newPage != this.currentPage) {
            this.currentPage = newPage;
            //page改变回调
            if (this.mOnPageChangeListener != null) {
                this.mOnPageChangeListener.onChange(newPage);
            }
        }
        // When the page-start item is not laid out, null means no snap now, and a smooth scroll is
        // started to bring that position into view.
        View snapView = layoutManager.findViewByPosition(firstPos);
        if(snapView==null){
            mRecyclerView.smoothScrollToPosition(firstPos);
        }
        return snapView;
    }

    int findFirstPos(RecyclerView.LayoutManager layoutManager) {
        // Both positions count partly visible items, and the cast fails for managers other than
        // LinearLayoutManager.
        int startPos = toLiner(layoutManager).findFirstVisibleItemPosition();
        int endPos = toLiner(layoutManager).findLastVisibleItemPosition();
        int startTarget =startPos;
        // Start of the page holding the last visible item, not the list's last page: visible items
        // 2..6 with pageItemNum 4 give 4.
        int lastPageStart = endPos/pageItemNum*pageItemNum;

        View lastPageStartView = layoutManager.findViewByPosition(lastPageStart);
        if (lastPageStartView != null) {
            //属于末尾元素
            OrientationHelper helper = getHelper(layoutManager);
            // 末页首个 item 的左边缘在可视区域中线左侧时，取最后一个可见位置，否则取第一个可见位置

            int chosenPos = startPos;
            if (layoutManager.getClipToPadding()) {
                int midpoint=helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
                // With padded start 0 and total space 1000 the midpoint is 500; if item 4 starts
                // at 420 the last visible position wins and page start 4 is chosen, and if it
                // starts at 600 the first visible position gives 0.
                if(midpoint> helper.getDecoratedStart(lastPageStartView)){
                    chosenPos = endPos;
                }
            } else {
                int midpoint=helper.getEnd() / 2;
                if(midpoint> helper.getDecoratedStart(lastPageStartView)){
                    chosenPos = endPos;
                }
            }
            startTarget=chosenPos/pageItemNum*pageItemNum;
        }else{
            // 取离末页首个位置更远的可见位置
            int shouldOffset=Math.abs(startPos - lastPageStart);
            int shouldEndOffset =Math.abs(endPos - lastPageStart);
            int chosenPos=startPos;
            if(shouldOffset<shouldEndOffset){
                chosenPos=endPos;
            }
            startTarget=chosenPos/pageItemNum*pageItemNum;
        }
        return startTarget;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Managers without scroll vectors get no scroller, so the base class does not snap flings
        // for them.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                //从当前的 View 滚动到 snap view 的动画
                PagerLinearSnapHelper outer = PagerLinearSnapHelper.this;
                RecyclerView.LayoutManager managerNow = outer.mRecyclerView.getLayoutManager();
                // The distance is recomputed against the view actually found, using the
                // RecyclerView's current layout manager.
                int[] snapDistances = outer.calculateDistanceToFinalSnap(managerNow, targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The time comes from the larger axis distance, which here is always dx because dy
                // is 0.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero time means there is nothing to move, so the action is left unchanged.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // px per inch / density dpi
                // 50f / display.densityDpi 50ms / 1英寸
                return 50f / displayMetrics.densityDpi;
            }
        };
    }

    public interface OnPageChangeListener {
        void onChange(int page);
    }

}
