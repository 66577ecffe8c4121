/*
 * Drives a HeaderLayout that sits above the CoordinatorLayout with only its bottom bottomOffset
 * pixels showing. The user can pull it down to show it, let it settle at a refresh position, or
 * open it fully. Every move goes through setTopAndBottomOffset, which keeps offset (0 when closed,
 * getTotalScrollRange when open) in step with the view and reports it to the layout. Nested touch
 * scrolls from a list drag the header with damping. Lifting the finger, a touch down, or the
 * public scrollUp, scrollDown and refresh calls then animate it through a FlingRunnable reposted
 * each frame. currentState tracks closed, open, pulled and refreshing, while action records a
 * pending scrollUp or scrollDown so refresh calls do not start a competing animation.
 */
package com.lanbetix.mobile.modules.home.widget.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.widget.HeaderLayout;
import com.lanbetix.mobile.utils.StatusBarUtil;

/**
 * HeaderLayout 滚动行为
 */
@SuppressWarnings("unused")
public class HeaderBehavior extends CoordinatorLayout.Behavior<HeaderLayout> {
    static final String TAG = "HeaderBehavior";
    static final boolean DEBUG = false;

    /**
     * Values of currentState; once set, STATE_REFRESH is left only through setModelClose or its
     * delayed postClose, because checkOpenState never overwrites it.
     */
    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_REFRESH = 2;
    public static final int STATE_PULL = 3;
    int currentState = STATE_CLOSE;
    // 0--初始状态  1--向下滑动 2--向上滑动
    int action = ACTION_NONE;
    // 顶部占位高度
    private int headerHoldHeight;
    // 底部偏移，占位高度+状态栏高度
    private int bottomOffset;
    // 下拉刷新最大展开Y偏移
    private int topPullDownOffset;
    // 悬浮高度
    private int hoverOffset;
    //滚动的范围
    private int totalScrollRange;
    /**
     * Parent height at the previous layout, used to notice a parent resize while the header is
     * open.
     */
    private int useHeight;
    /**
     * Pixels the header has been moved down from its laid-out position; changed by
     * setTopAndBottomOffset, and zeroed and re-applied by onLayoutChild.
     */
    private int offset;
    /**
     * Created on the first animation and reused; each animation restarts it.
     */
    private OverScroller mScroller;
    private FlingRunnable mFlingRunnable;
    static final int ACTION_NONE = 0;
    static final int ACTION_OPEN = 1;
    static final int ACTION_UP = 2;


    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOffset() {
        return offset;
    }

    public int getTopMinOffset() {
        return topPullDownOffset;
    }

    /**
     * 下拉刷新时展开
     *
     * @param headerLayout Header 布局
     */
    public void setModeRefresh(final HeaderLayout headerLayout) {
        // The header is animated to hoverOffset only when no scrollUp or scrollDown is pending;
        // e.g. from offset 150 with hoverOffset 100, dy is -50 and the animation moves it up 50
        // px. callRefresh runs either way.
        currentState = STATE_REFRESH;
        if (action == ACTION_NONE) {
            flingScroll(headerLayout, false, hoverOffset - getOffset(), true);
        }
        if (headerLayout != null) {
            headerLayout.callRefresh();
        }
    }

    /**
     * 下拉刷新结束时收回
     *
     * @param headerLayout Header 布局
     */
    public void setModelClose(final HeaderLayout headerLayout) {
        // Does nothing unless a refresh is active.
        if (currentState == STATE_REFRESH) {
            if (isOpen(headerLayout)) {
                currentState = STATE_OPEN;
            } else if (action == ACTION_NONE) {
                // 如果当前是够展示状态，则延时收回
                scrollUp(headerLayout);
                // scrollUp has set action to ACTION_UP, and checkOpenState keeps STATE_REFRESH
                // when the 250 ms animation ends, so this delayed runnable is what finally marks
                // the header closed; scrollDown cancels it.
                headerLayout.postDelayed(postClose, 300);
                // 如果已经触摸到了屏幕但是滚动结束，则不处理
            } else currentState = (action == ACTION_OPEN) ? STATE_OPEN : STATE_CLOSE;
        }
    }

    private Runnable postClose = () -> currentState = STATE_CLOSE;

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull HeaderLayout child, int layoutDirection) {
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        // Dimensions are read once, with zero meaning not yet loaded; the status bar height is
        // added only on API 19 and later.
        if (headerHoldHeight == 0) {
            headerHoldHeight = parent.getResources().getDimensionPixelSize(R.dimen.topbar_height);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(parent.getContext());
            bottomOffset = headerHoldHeight + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? statusBarHeight : 0);
        }
        if (topPullDownOffset == 0) {
            topPullDownOffset = parent.getResources().getDimensionPixelSize(R.dimen.max_top_pull_refresh);
            hoverOffset = parent.getResources().getDimensionPixelSize(R.dimen.min_top_pull_refresh);
        }
        // Laid out so only the bottom bottomOffset pixels are on screen; e.g. a 900 px header with
        // bottomOffset 200 spans -700 to 200, giving a scroll range of 700.
        child.layout(0, -height + bottomOffset, width, bottomOffset);
        totalScrollRange = child.getHeight() - bottomOffset;
        // If the parent's height changed since the last layout while the header is open, offset is
        // snapped to the new range so the header stays fully open.
        if (useHeight != 0 && useHeight != parent.getHeight() && currentState == STATE_OPEN
                && offset != totalScrollRange) {
            offset = totalScrollRange;
        }
        // layout() put the view back at its base position, so the stored offset is zeroed and
        // re-applied through setTopAndBottomOffset, which moves the view and dispatches the offset
        // again.
        int offset = this.offset;
        this.offset = 0;
        setTopAndBottomOffset(child, offset);
        useHeight = parent.getHeight();
        return true;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull HeaderLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Measured with the parent's full specs, ignoring the space used by siblings.
        child.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
        return true;
    }


    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull HeaderLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull HeaderLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Non-touch nested scrolls, such as flings, are ignored here and in the other nested
        // callbacks.
        if (type != ViewCompat.TYPE_TOUCH) return false;
        if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            return true;
        } else
            // 处于展开与收起之间且没有正在 fling 时才接收
            return getOffset() != 0 && getOffset() != getTotalScrollRange(child) && mFlingRunnable == null;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull HeaderLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (type != ViewCompat.TYPE_TOUCH) return;

        // Any running animation is cancelled so the finger takes over.
        stopFling();
        // On an upward scroll the header takes the distance first, up to its offset; e.g. offset
        // 50 and dy 80 consumes 50 and closes it, leaving 30 for the list.
        if (dy > 0) {
            if (offset > 0) {
                int scroll = dy;
                if (dy > offset) {
                    scroll = offset;
                }
                consumed[1] = scroll;
                setTopAndBottomOffset(child, -scroll);
            }
        } else if (dy < 0 && offset < child.getHeight()) {
            // Pulling down moves the header only once the list is at its top. scroll is capped at
            // the distance left to the open position and damped by calculateScrollSize, and
            // consumed reports the pixels the header actually moved.
            if (!target.canScrollVertically(-1)) {
                int scroll = Math.max(dy, -(getTotalScrollRange(child) - offset));
                int calculateScrollSize = calculateScrollSize(offset, scroll);
                int oldOffset = offset;
                // 下拉刷新模式，如果是刷新状态，则不能滑的很远，最远到悬浮高度
                setTopAndBottomOffset(child, -(currentState == STATE_REFRESH
                        ? Math.max(calculateScrollSize, oldOffset - hoverOffset) : calculateScrollSize));
                consumed[1] = -(offset - oldOffset);
            }
        }
    }

    /**
     * Damps a downward (negative) scroll to a quarter below topPullDownOffset and a fifth at or
     * beyond it, but never less than 1 px, so integer division cannot stall a slow pull; e.g. -2
     * gives -1, and -40 gives -10 below the threshold.
     */
    private int calculateScrollSize(int offset, int scroll) {
        if (offset < topPullDownOffset) {
            scroll = Math.min(scroll / 4, -1);
        } else {
            scroll = Math.min(scroll / 5, -1);
        }
        return scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, HeaderLayout child, MotionEvent ev) {
        // While an animation is running between the closed and open positions, every touch is
        // intercepted so the animation is not interrupted.
        if (isInterceptTouch(child)) {
            return true;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch down on a partly open header that is not refreshing settles it: below
                // topPullDownOffset it closes by offset, above it opens by the remaining range,
                // and the down event is consumed.
                if (getOffset() != 0 && getOffset() != getTotalScrollRange(child)
                        && currentState != STATE_REFRESH) {
                    int offset = this.offset;
                    flingScroll(child, offset < topPullDownOffset, offset > topPullDownOffset
                            ? getTotalScrollRange(child) - this.offset : offset, false);
                    return true;
                }
                return false;
            default:
                break;
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private boolean isInterceptTouch(HeaderLayout child) {
        if (isClose() || isOpen(child) || mFlingRunnable == null || !mFlingRunnable.running
                || mFlingRunnable.mScroller == null) {
            return false;
        }

        return !mFlingRunnable.mScroller.isFinished();
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, HeaderLayout child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        if (type != ViewCompat.TYPE_TOUCH) return;

        stopFling();
        // Only leftover downward scroll from a list already at its top pulls the header; unlike
        // onNestedPreScroll, this callback reports nothing as consumed.
        if (dyUnconsumed < 0) {
            if (offset < child.getHeight()) {
                int scroll = Math.max(dyUnconsumed, -(getTotalScrollRange(child) - offset));
                int calculateScrollSize = calculateScrollSize(offset, scroll);
                // During a refresh the move stops at hoverOffset; e.g. with hoverOffset 100 and
                // offset 95, a damped -10 becomes max(-10, -5), so the header moves only 5 px.
                int oldOffset = offset;
                // 下拉刷新模式，如果是刷新状态，则不能滑的很远，最远到悬浮高度
                setTopAndBottomOffset(child, -(currentState == STATE_REFRESH
                        ? Math.max(calculateScrollSize, oldOffset - hoverOffset) : calculateScrollSize));
            }
        }
    }

    /**
     * All header movement passes through here: offset and the view position change by the same dy,
     * and the layout receives the new total.
     */
    void setTopAndBottomOffset(HeaderLayout layout, int dy) {
        offset += dy;
        ViewCompat.offsetTopAndBottom(layout, dy);
        layout.dispatchOffset(offset);
    }

    /**
     * dy is normally a distance and isScrollUp gives the direction (-1 when true, else 1);
     * setModeRefresh passes a signed dy instead. isSetModeRefresh suppresses the pre-state-change
     * callback.
     */
    private void flingScroll(HeaderLayout headerLayout, boolean isScrollUp, int dy,
                             boolean isSetModeRefresh) {
        // With nothing to move, listeners are notified only if the header is already at an end,
        // and the state is settled at once.
        if (dy == 0) {
            if (!isSetModeRefresh) {
                if (isClose()) {
                    callFlingStartBeforeStateChangeComplete(headerLayout, false);
                } else if (isOpen(headerLayout)) {
                    callFlingStartBeforeStateChangeComplete(headerLayout, true);
                }
            }
            checkOpenState(headerLayout);
            return;
        }

        // if it's not setModeRefresh, check the dest state.
        if (!isSetModeRefresh) {
            // The destination is announced before the animation starts: open when scrolling down,
            // closed when scrolling up.
            callFlingStartBeforeStateChangeComplete(headerLayout, !isScrollUp);
        }

        if (mScroller == null) {
            mScroller = new OverScroller(headerLayout.getContext(), new LinearInterpolator());
        }

        mScroller.startScroll(0, 0, 0, dy, 250);
        // Any previous runnable is detached here, so only the new one drives the shared scroller.
        stopFling();
        mFlingRunnable = new FlingRunnable(headerLayout, isScrollUp ? -1 : 1, mScroller, this);
        ViewCompat.postOnAnimation(headerLayout, mFlingRunnable);
    }

    private boolean isClose() {
        return getOffset() == 0;
    }

    private boolean isOpen(HeaderLayout header) {
        return getOffset() == getTotalScrollRange(header);
    }

    public boolean isRefresh() {
        return currentState == STATE_REFRESH;
    }

    /**
     * Animates the header closed and records ACTION_UP, so setModeRefresh does not start its own
     * animation over it.
     */
    public void scrollUp(HeaderLayout headerLayout) {
        action = ACTION_UP;
        stopFling();
        if (offset > 0) {
            flingScroll(headerLayout, true, offset, false);
        }
    }

    /**
     * Cancels a pending postClose left by setModelClose, records ACTION_OPEN and animates to fully
     * open unless already there.
     */
    public void scrollDown(HeaderLayout headerLayout) {
        if (action == ACTION_UP) {
            headerLayout.removeCallbacks(postClose);
        }
        action = ACTION_OPEN;
        stopFling();
        if (offset < headerLayout.getHeight() - bottomOffset) {
            flingScroll(headerLayout, false, getTotalScrollRange(headerLayout) - offset, false);
        }
    }

    /**
     * Marks the runnable stopped and drops its references, so a frame already posted returns
     * without moving the header.
     */
    public void stopFling() {
        if (mFlingRunnable != null) {
            mFlingRunnable.running = false;
            mFlingRunnable.mScroller = null;
            mFlingRunnable.mHeaderBehavior = null;
            mFlingRunnable = null;
        }
    }

    /**
     * Runs when movement ends. At either end it clears the pending action and tells the layout
     * whether it is open; in between the state becomes STATE_PULL. currentState is left alone
     * while refreshing.
     */
    void checkOpenState(HeaderLayout headerLayout) {
        boolean needCallState = currentState != STATE_REFRESH;
        if (isClose()) {
            action = ACTION_NONE;
            if (needCallState) {
                currentState = STATE_CLOSE;
            }
            if (headerLayout != null) {
                headerLayout.setOpenState(false);
            }
        } else if (isOpen(headerLayout)) {
            action = ACTION_NONE;
            if (needCallState) {
                currentState = STATE_OPEN;
            }
            if (headerLayout != null) {
                headerLayout.setOpenState(true);
            }
        } else {
            if (needCallState) {
                currentState = STATE_PULL;
            }
        }
    }

    void callFlingStartBeforeStateChangeComplete(HeaderLayout headerLayout, boolean isOpen) {
        if (headerLayout != null) {
            headerLayout.callFlingStartOnPreStateChange(isOpen);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull HeaderLayout child, @NonNull View target, int type) {
        if (type != ViewCompat.TYPE_TOUCH) return;
        // A refresh in progress keeps its position when the finger lifts.
        if (currentState == STATE_REFRESH) return;

        // With hoverOffset 100, topPullDownOffset 200 and a range of 600: a release at 150 starts
        // a refresh and settles at 100, at 50 the header closes by 50, and at 300 it opens by the
        // remaining 300.
        if (offset == 0 || offset == getTotalScrollRange(child)) {
            if (isClose()) {
                callFlingStartBeforeStateChangeComplete(child, false);
            } else if (isOpen(child)) {
                callFlingStartBeforeStateChangeComplete(child, true);
            }
            checkOpenState(child);
            // 可以悬浮，则悬浮到对应位置
        } else if (offset >= hoverOffset && offset <= topPullDownOffset) {
            setModeRefresh(child);
        } else {
            flingScroll(child, offset < hoverOffset, offset > topPullDownOffset
                    ? getTotalScrollRange(child) - offset : offset, false);
        }
    }

    /**
     * Returns the range cached at the last layout, or computes it from the current height when the
     * cached value is zero, such as before the first layout.
     */
    public int getTotalScrollRange(HeaderLayout child) {
        if (totalScrollRange != 0) {
            return totalScrollRange;
        }
        return child.getHeight() - bottomOffset;
    }

    /**
     * Applies one animation frame per run: the scroller's change since the previous frame,
     * multiplied by dir, is added to the header offset. The runnable then reposts itself until the
     * scroller finishes, and checkOpenState settles the state.
     */
    static class FlingRunnable implements Runnable {
        private HeaderLayout child;
        private int dir;
        private OverScroller mScroller;
        private HeaderBehavior mHeaderBehavior;
        private int totalOffset = 0;
        private boolean running = true;

        public FlingRunnable(HeaderLayout headerLayout, int dir, OverScroller mScroller,
                             HeaderBehavior headerBehavior) {
            this.child = headerLayout;
            this.dir = dir;
            this.mScroller = mScroller;
            this.mHeaderBehavior = headerBehavior;
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }

            if (mHeaderBehavior != null && mScroller != null) {
                final OverScroller scroller = mScroller;
                if (scroller.computeScrollOffset()) {
                    // Tracking the previous position lets each frame add only its delta; e.g.
                    // positions 40 then 90 move the header by 40 and then 50.
                    int dy = scroller.getCurrY() - totalOffset;
                    totalOffset = scroller.getCurrY();
                    mHeaderBehavior.setTopAndBottomOffset(child, dir * dy);
                    ViewCompat.postOnAnimation(child, this);

                } else {
                    running = false;
                    mHeaderBehavior.checkOpenState(child);
                }
            }
        }
    }

}
