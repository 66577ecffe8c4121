/*
 * Image view measured with its width constraint on both axes, so its height follows the width
 * rather than the parent's vertical spec.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width, both sides come out equal.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
