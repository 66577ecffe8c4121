/*
 * Frame layout measured with its width constraint on both axes, so its height is bounded like its
 * width and the vertical spec is ignored.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareLayout extends FrameLayout {
    public SquareLayout(@NonNull Context context) {
        super(context);
    }

    public SquareLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the same spec on both axes, so an exact width gives an
        // exact square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
