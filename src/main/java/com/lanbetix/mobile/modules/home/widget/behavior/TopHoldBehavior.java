/*
 * Pins a TopHoldLayout to the bottom edge of a HeaderLayout. At layout its bottom is placed on the
 * header's bottom, and whenever the header moves it is shifted by the same distance. Measuring
 * uses the CoordinatorLayout's default child measurement.
 */
package com.lanbetix.mobile.modules.home.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.lanbetix.mobile.modules.home.widget.HeaderLayout;
import com.lanbetix.mobile.modules.home.widget.TopHoldLayout;

import java.util.List;

/**
 * 顶部占位组件滑动行为
 */
@SuppressWarnings("unused")
public class TopHoldBehavior extends CoordinatorLayout.Behavior<TopHoldLayout> {

    public TopHoldBehavior() {
        super();
    }

    public TopHoldBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull TopHoldLayout child, @NonNull View dependency) {
        return dependency instanceof HeaderLayout;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull TopHoldLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull TopHoldLayout child, int layoutDirection) {
        View dependency = findFirstDependency(parent.getDependencies(child));
        int top = 0;
        if (dependency != null) {
            top = dependency.getBottom();
        }
        // Bottom edge on the header's bottom. If no HeaderLayout is found, the bottom is 0 and the
        // view lies entirely above the parent.
        child.layout(0, top - child.getMeasuredHeight(), child.getMeasuredWidth(), top);
        return true;
    }

    /**
     * Returns the first HeaderLayout among the dependencies, or null when there is none.
     */
    HeaderLayout findFirstDependency(List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            View view = views.get(i);
            if (view instanceof HeaderLayout) {
                return (HeaderLayout) view;
            }
        }
        return null;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull TopHoldLayout child, @NonNull View dependency) {
        // Example: the header's bottom moves from 200 to 260 while this view's bottom is still
        // 200, so the view shifts 60 px down.
        ViewCompat.offsetTopAndBottom(child, dependency.getBottom() - child.getBottom());
        return true;
    }
}
