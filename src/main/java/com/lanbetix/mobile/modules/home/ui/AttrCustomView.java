/*
 * Draws an optional line of text and an optional black outline, configured from XML attributes.
 * The two-argument constructor runs init, which reads color, text, size and the border flag into
 * fields and applies color and size to the shared paint; onDraw reads those fields on every pass.
 * The one-argument constructor skips init, so text stays null and showBorder false, and onDraw
 * draws nothing.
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

            // The TypedArray is recycled right after the four reads below, so all values must be
            // copied into fields before that call.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomView111);

            // Each attribute has its own default: red, a 50-pixel size and no border; text has
            // none and stays null, which skips the text in onDraw.
            color = typedArray.getColor(R.styleable.CustomView111_cv111_color, Color.RED);
            text = typedArray.getString(R.styleable.CustomView111_cv111_text);
            size = typedArray.getDimensionPixelSize(R.styleable.CustomView111_cv111_size, 50);
            showBorder = typedArray.getBoolean(R.styleable.CustomView111_cv111_with_border, false);

            typedArray.recycle();
        }

        // When attrs is null, color and size are still 0 here, so the paint gets a fully
        // transparent color and a zero text size.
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
            // The stroke is centered on the rectangle's edges, so half of each 2-pixel line lies
            // outside the view's bounds.
            canvas.drawRect(0, 0, getWidth(), this.getHeight(), mPaint);
        }

        if(text != null){
            // Text starts 50 pixels from the left with its baseline at half the height, so in a
            // 200-pixel-tall view the baseline is at y=100 and the glyphs rise above it.
            canvas.drawText(text, 50, this.getHeight()/2, paint);
        }
    }

}
