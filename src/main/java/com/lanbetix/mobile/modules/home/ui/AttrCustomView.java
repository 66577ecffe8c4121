/*
 * Custom view that reads its text, color, text size and border flag from XML attributes. It draws
 * the text in that color and size, and adds a 2 px black outline around its bounds when the flag
 * is set.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanbetix.mobile.R;

public class AttrCustomView extends View {

    private Paint paint;
    private String text;
    private int color;
    private float size;
    private boolean showBorder;

    public AttrCustomView(Context context) {
        super(context);
    }

    public AttrCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (attrs != null) {

            // Values are read by position within the CustomView111 styleable: 0 is the color (red
            // if absent), 1 the size in pixels (50 if absent), 2 the text (null if absent), and 3
            // the border flag (false if absent).
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomView111);

            color = typedArray.getColor(0, Color.RED);
            text = typedArray.getString(2);
            size = typedArray.getDimensionPixelSize(1, 50);
            showBorder = typedArray.getBoolean(3, false);

            // The TypedArray must be recycled after its last read. Any read after this line is not
            // allowed.
            typedArray.recycle();
        }

        paint.setColor(color);
        paint.setTextSize(size);
    }

    @Override
    protected void onDraw(Canvas canvas){
        if(showBorder){
            Paint mPaint = new Paint();
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            canvas.drawRect(0, 0, getWidth(), this.getHeight(), mPaint);
        }

        if(text != null){
            // The text starts 50 px from the left with its baseline at half the height. In a 200
            // px tall view the baseline sits at y=100, so the glyphs rise above the middle.
            canvas.drawText(text, 50, this.getHeight()/2, paint);
        }
    }

}
