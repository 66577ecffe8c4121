/*
 * Text view that measures normally, then makes itself square using the larger of its measured
 * width and height.
 */
package com.lanbetix.mobile.modules.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareWidthTextView extends AppCompatTextView {

    public SquareWidthTextView(Context context) {
        super(context);
    }

    public SquareWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 40x24 measurement becomes 40x40.
        int max = Math.max(getMeasuredHeight(), getMeasuredWidth());
        setMeasuredDimension(max, max);
    }
}
