/*
 * Places a view directly under a TopHoldLayout sibling in a CoordinatorLayout and keeps its top on
 * that layout's bottom as it moves. For MATCH_PARENT or WRAP_CONTENT heights, measuring subtracts
 * the topbar_height dimension from the parent's height, plus the status bar height on API 19 and
 * later. The view then fits the space below. Layout puts the view at the dependency's bottom, and
 * onDependentViewChanged shifts it by the difference whenever the dependency moves.
 */
package com.lanbetix.mobile.modules.home.widget.behavior;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.widget.TopHoldLayout;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.StatusBarUtil;

import java.util.List;

/**
 * 位于顶部占位布局下方的内容滚动行为
 */
@SuppressWarnings("unused")
public class HeaderScrollingBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Cached after the first positive lookup; a zero result is looked up again on the next call.
     */
    int statusBarHeight;

    public HeaderScrollingBehavior() {
        super();
    }

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof TopHoldLayout;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int height = lp.height;
        // Fixed heights, or a missing TopHoldLayout, are measured as the parent measures any
        // child. Only MATCH_PARENT and WRAP_CONTENT get the reduced height.
        if ((height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT) || findFirstDependency(parent.getDependencies(child)) == null) {
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        } else {
            int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
            // 当用户没有传递 heightMeasureSpec 时需要手动获取高度
            if (availableHeight == 0) {
                availableHeight = parent.getHeight();
            }
            // E.g. a 1920 px spec with a 144 px topbar and a 72 px status bar yields 1704, EXACTLY
            // for MATCH_PARENT and AT_MOST for WRAP_CONTENT.
            availableHeight -= parent.getResources().getDimensionPixelSize(R.dimen.topbar_height);

            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                    View.MeasureSpec.makeMeasureSpec(
                            availableHeight - (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(parent) : 0), height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST
                    ), heightUsed);

        }
        return true;
    }

    /**
     * Uses ImmersionBar when an Activity can be resolved from the context, otherwise
     * StatusBarUtil.
     */
    private int getStatusBarHeight(View parent) {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        Context context = parent.getContext();
        Activity activity = AppUtils.getActivity(context);
        if (activity != null) {
            statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        } else {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // Without a TopHoldLayout the view is laid out at the top of the parent.
        View dependency = findFirstDependency(parent.getDependencies(child));
        int top = 0;
        if (dependency != null) {
            top = dependency.getBottom();
        }
        child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return true;
    }

    /**
     * Returns the first TopHoldLayout among the dependencies, or null when there is none.
     */
    TopHoldLayout findFirstDependency(List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            View view = views.get(i);
            if (view instanceof TopHoldLayout) {
                return (TopHoldLayout) view;
            }
        }
        return null;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Shifts by the difference so the top lands on the dependency's bottom; returning true
        // tells CoordinatorLayout the child moved.
        ViewCompat.offsetTopAndBottom(child, dependency.getBottom() - child.getTop());
        return true;
    }
}
