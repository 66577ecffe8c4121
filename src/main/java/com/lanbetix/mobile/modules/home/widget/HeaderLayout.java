/*
 * FrameLayout header that a CoordinatorLayout pairs with HeaderBehavior by default. Refresh,
 * scroll, offset and range calls are forwarded to that behavior, which is looked up from the
 * layout params on first use and then cached. It also watches touches and posts a PackUpHeadEvent
 * on the default EventBus when a gesture ends far enough above where it began. dispatchOffset,
 * setOpenState, callFlingStartOnPreStateChange and callRefresh relay state to the registered
 * listeners, and each does nothing when no listener is set.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanbetix.mobile.events.PackUpHeadEvent;
import com.lanbetix.mobile.modules.home.widget.behavior.HeaderBehavior;

import org.greenrobot.eventbus.EventBus;

@CoordinatorLayout.DefaultBehavior(HeaderBehavior.class)
public class HeaderLayout extends FrameLayout {

    static final String TAG = "HeaderLayout";

    public HeaderLayout(@NonNull Context context) {
        super(context);
    }

    public HeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    HeaderBehavior mHeaderBehavior;

    /**
     * Without a behavior, queries return neutral values (false or 0) and commands do nothing.
     */
    public boolean isPullRefresh(){
        HeaderBehavior headerBehavior = getHeaderBehavior();
        if (headerBehavior == null) {
            return false;
        }
        return headerBehavior.isRefresh();
    }

    public void scrollSelf(boolean close) {
        HeaderBehavior headerBehavior = getHeaderBehavior();
        if (headerBehavior == null) {
            return;
        }
        if (close) {
            headerBehavior.scrollUp(this);
        } else {
            headerBehavior.scrollDown(this);
        }
    }

    public void finishRefresh() {
        HeaderBehavior headerBehavior = getHeaderBehavior();
        if (headerBehavior == null) {
            return;
        }
        headerBehavior.setModelClose(this);
    }

    public int getOffset() {
        if (getHeaderBehavior() != null) {
            return getHeaderBehavior().getOffset();
        }
        return 0;
    }

    /**
     * Returns null until layout params exist. The cast throws if the params are not
     * CoordinatorLayout params or the behavior is not a HeaderBehavior. Once found, the behavior
     * is cached and never re-read, so a behavior set later is not seen.
     */
    public HeaderBehavior getHeaderBehavior() {
        if (mHeaderBehavior == null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                return null;
            } else if (layoutParams.getBehavior() != null) {
                mHeaderBehavior = (HeaderBehavior) layoutParams.getBehavior();
            }
        }
        return mHeaderBehavior;
    }

    int minSlop ;
    int downY;
    int downX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The threshold is five scaled touch slops, computed on the first event and then kept.
        if (minSlop==0){
            minSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop()*5;
        }

        int act = event.getActionMasked();
        switch (act) {
            case MotionEvent.ACTION_DOWN: {
                downY = (int) event.getRawY();
                downX = (int) event.getRawX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                int rawY = (int) event.getRawY();
                // downY minus rawY is positive for an upward swipe. For example, a slop of 8 px
                // makes the threshold 40, so lifting 50 px above the down point posts the event.
                if (downY - rawY > minSlop) {
                    EventBus.getDefault().post(new PackUpHeadEvent());
                }
                break;
            }
        }
        // Returning true consumes the stream, so this view keeps receiving events through
        // ACTION_UP.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int act = event.getActionMasked();
        switch (act) {
            case MotionEvent.ACTION_DOWN: {
                downY = (int) event.getRawY();
                downX = (int) event.getRawX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                int offX = downX - (int) event.getRawX();
                int offY = downY - (int) event.getRawY();
                // Only a mostly vertical upward swipe counts here, so horizontal drags on children
                // do not pack up the header.
                if (offY > minSlop && offY > Math.abs(offX)) {
                    EventBus.getDefault().post(new PackUpHeadEvent());
                }
                break;
            }
        }
        // This never intercepts: children still get every event, and this method only observes the
        // gesture.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running fling so the behavior does not keep moving a detached view.
        if (getHeaderBehavior() != null) {
            getHeaderBehavior().stopFling();
        }
    }

    public int getTotalScrollRange() {
        if (getHeaderBehavior() != null) {
            return getHeaderBehavior().getTotalScrollRange(this);
        }
        // Without a behavior, the whole height counts as the scroll range.
        return getHeight();
    }

    public void dispatchOffset(int newOffset) {
        if (mOnHeaderOffsetListener != null) {
            mOnHeaderOffsetListener.onOffset(this, newOffset);
        }
    }

    public interface OnHeaderOffsetListener {
        public void onOffset(HeaderLayout headerLayout, int newOffset);
    }

    OnHeaderOffsetListener mOnHeaderOffsetListener;

    private boolean openState;

    public boolean isOpenState() {
        return openState;
    }

    public void setOpenState(boolean openState) {
        // The listener is told only on an actual change, so repeated calls with the same state are
        // silent.
        if (this.openState != openState) {
            this.openState = openState;
            if (mOnOpenStateChangeListener != null) {
                mOnOpenStateChangeListener.onOpen(openState);
            }
        }
    }

    public void callFlingStartOnPreStateChange(boolean isOpen){
        // Fires onFlingStart only when the target state differs from the current one. openState
        // itself is left unchanged for setOpenState to update.
        if (isOpen!=this.openState){
            if (mOnOpenStateChangeListener != null) {
                mOnOpenStateChangeListener.onFlingStart(isOpen);
            }
        }

    }

    public void callRefresh(){
        if (mOnOpenStateChangeListener != null) {
            mOnOpenStateChangeListener.onRefresh();
        }
    }

    public int getMinOpenHeight(){
        HeaderBehavior headerBehavior = getHeaderBehavior();
        if (headerBehavior!=null){
            return headerBehavior.getTopMinOffset();
        }
        return 0;
    }

    public void setOnHeaderOffsetListener(OnHeaderOffsetListener onHeaderOffsetListener) {
        this.mOnHeaderOffsetListener = onHeaderOffsetListener;
    }

    public interface OnOpenStateChangeListener {
        void onOpen(boolean isOpen);
        void onFlingStart(boolean isOpen);
        void onRefresh();
    }

    OnOpenStateChangeListener mOnOpenStateChangeListener;

    public void setOnOpenStateChangeListener(OnOpenStateChangeListener onOpenChangeListener) {
        this.mOnOpenStateChangeListener = onOpenChangeListener;
    }

    /**
     * Only direct children change; the layout's own visibility stays as is.
     */
    public void setChildVisibility(int visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childAt.setVisibility(visible);
        }
    }
}
