/*
 * Slides a view up out of sight once a HeaderLayout has been pulled down further than the view's
 * own height.
 */
package com.lanbetix.mobile.modules.home.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanbetix.mobile.modules.home.widget.HeaderLayout;

/**
 * 随 HeaderLayout 下拉而向上平移隐藏的行为
 */
@SuppressWarnings("unused")
public class TopScrollingBehavior extends CoordinatorLayout.Behavior {
    /**
     * Header bottom when first seen, used as the rest position. 0 means not yet recorded. The
     * view's height is likewise read on the first change.
     */
    private int baseBottom;
    private int holder = 0;

    public TopScrollingBehavior() {
        super();
    }

    public TopScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof HeaderLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if (holder <= 0) {
            holder = child.getHeight();
        }
        if (baseBottom == 0) {
            baseBottom = dependency.getBottom();
        }
        // The translation is minus the header's drop beyond this view's height, clamped between 0
        // and that height. Example: height 100 and base 300: bottom 350 gives 0, 450 gives -50,
        // 600 gives -100.
        child.setTranslationY(-Math.min(Math.max(dependency.getBottom() - baseBottom - holder, 0), holder));
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // Returning false leaves layout to the CoordinatorLayout's default.
        return false;
    }
}
