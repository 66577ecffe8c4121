/*
 * Text view that outlines its bounds with a 5 px blue anti-aliased stroke. It also logs each
 * measure and draw pass under the CustomTextView tag.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    private Paint borderPaint;
    private static final String TAG = "CustomTextView";

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint = new Paint();
        borderPaint.setColor(Color.BLUE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
        borderPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure: ");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is painted before super.onDraw, so the text lands on top of it. The stroke is
        // centered on the view edges, so about 2.5 px of it lies outside the bounds.
        Log.d(TAG, "onDraw: ");
        // 绘制边框
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);

        super.onDraw(canvas);
    }
}
