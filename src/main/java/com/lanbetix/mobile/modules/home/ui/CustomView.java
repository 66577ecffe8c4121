/*
 * Draws a red 100-pixel square at the top left with a black caption below it, and claims at least
 * 200 by 200 pixels. init builds one paint and the rectangle for all four constructors. onDraw
 * changes that paint's color and text size between the two drawing steps.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CustomView extends View {

    private Paint paint;
    private Rect rect;

    public CustomView(Context context) {
        super(context);
        init();
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        rect = new Rect(0, 0, 100, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制矩形
        paint.setColor(Color.RED);
        // The paint is set back to red first on each pass, because the text step leaves it black
        // from the previous draw.
        canvas.drawRect(rect, paint);

        // 绘制文字
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        // A baseline at y=150 puts the 40-pixel text below the square, which ends at y=100.
        canvas.drawText("自定义视图", 50, 150, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The spec mode is ignored: the given size is used as it is, raised to 200 when smaller.
        // An AT_MOST width of 150 becomes 200, more than the parent allows, while an EXACTLY width
        // of 500 stays 500.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int minWidth = 200;
        int minHeight = 200;
        setMeasuredDimension(Math.max(widthSize, minWidth), Math.max(heightSize, minHeight));

    }
}
