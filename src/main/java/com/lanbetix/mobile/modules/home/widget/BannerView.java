/*
 * A plain FrameLayout whose only added role is to give CoordinatorLayout a BannerBehavior, so that
 * behavior drives the banner inside a CoordinatorLayout without being declared in XML.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanbetix.mobile.modules.home.widget.behavior.BannerBehavior;

public class BannerView extends FrameLayout implements CoordinatorLayout.AttachedBehavior {

    public BannerView(@NonNull Context context) {
        super(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns a new instance on every call. CoordinatorLayout asks for it when the child's layout
     * params carry no behavior.
     */
    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return new BannerBehavior();
    }
}
