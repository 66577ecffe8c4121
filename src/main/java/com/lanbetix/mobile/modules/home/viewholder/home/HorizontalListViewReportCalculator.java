/*
 * Decides when items of a horizontal RecyclerView are fully on screen and hands their positions to
 * an IViewReportProcessor. Each check is posted to a main-thread Handler with a 500 ms delay, and
 * a new request replaces the pending one, so a check runs only once half a second has passed with
 * no newer request. Both the list going idle and startCheckReport request one. The processor gates
 * every step: whether checking runs at all, whether a position still needs reporting, and the
 * report itself.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class HorizontalListViewReportCalculator {

    private IViewReportProcessor mProcessor;
    private RecyclerView         mRecyclerView;
    private Handler              mHandler;

    HorizontalListViewReportCalculator(RecyclerView recyclerView,
                                              IViewReportProcessor processor) {

        mRecyclerView = recyclerView;
        mProcessor = processor;

        // Every message handled runs one full pass over the visible children.
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            checkAll();
            return true;
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state triggers a check, so items passing by during a drag or fling
                // are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startCheckReport();
                }
            }
        });
    }

    void startCheckReport() {
        if (mProcessor.canReport()) {
            // Removing first keeps at most one check pending.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    void cancelCheckReport() {
        mHandler.removeMessages(1);
    }

    private void checkAll() {
        if (!mProcessor.canReport()) {
            return;
        }
        RecyclerView recyclerView = mRecyclerView;
        // Only attached child views are examined, so positions outside the laid-out range are
        // never checked.
        for (int i = 0; i < recyclerView.getChildCount(); i ++) {
            View child = recyclerView.getChildAt(i);

            int adapterPosition = recyclerView.getChildAdapterPosition(
                    child);
            if (mProcessor.canReport(adapterPosition)) {

                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(
                        child);
                checkItemShowFull(holder,
                        recyclerView.getWidth(),
                        adapterPosition);
            }
        }
    }

    private void checkItemShowFull(RecyclerView.ViewHolder holder, int containerWidth, int pos) {
        View itemView = holder.itemView;
        int left = itemView.getLeft();
        // Fully visible horizontally: in a 1080 px container an item at left 810 with width 270
        // ends at 1080 and counts; one at left -10 does not.
        if (left >= 0 && left + itemView.getWidth() <= containerWidth) {
            if (mProcessor != null) {
                mProcessor.report(pos);
            }
        }
    }

    public interface IViewReportProcessor {

        boolean canReport();

        boolean canReport(int pos);

        void report(int pos);

    }
}
