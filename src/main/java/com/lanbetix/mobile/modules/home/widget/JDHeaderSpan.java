/*
 * ReplacementSpan that draws its text in white on a rounded, colored badge at a fixed text size.
 * getSize reserves the measured text width plus padding on both sides and a trailing gap. draw
 * fills the rounded rect over the text and padding only, leaving the gap empty.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.R;

public class JDHeaderSpan extends ReplacementSpan {

    private final Context mContext;
    private final int padding;
    private final int space;
    private final int radius;
    private final float textSize;
    private Paint mColorPaint;
    /**
     * Reused for every draw, so no metrics object is allocated per draw.
     */
    private Paint.FontMetrics mFontMetricsInt = new Paint.FontMetrics();

    public JDHeaderSpan(Context context) {
        mContext = context;
        Resources resources = mContext.getResources();
        padding = resources.getDimensionPixelSize(R.dimen.dp_6);
        space = resources.getDimensionPixelSize(R.dimen.dp_8);
        radius = resources.getDimensionPixelSize(R.dimen.dp_4);
        textSize = resources.getDimension(R.dimen.sp_16);

        mColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColorPaint.setColor(resources.getColor(R.color.color_FF7162));

        mRoundRect = new RectF();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The caller's text size is restored after measuring, so layout leaves the shared paint
        // unchanged.
        float oldSize = paint.getTextSize();
        paint.setTextSize(textSize);
        int lineTextWidth = (int) (paint.measureText(text, start, end));
        int widthPadding = padding;
        paint.setTextSize(oldSize);

        return lineTextWidth + widthPadding + widthPadding + space;
    }

    private RectF mRoundRect;

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        Paint.FontMetrics fontMetricsInt = mFontMetricsInt;
        // Unlike getSize, draw leaves the paint with this span's size and white color.
        paint.setTextSize(textSize);
        paint.getFontMetrics(fontMetricsInt);
        paint.setColor(0xFFFFFFFF);

        int lineTextWidth = (int) (paint.measureText(text, start, end));

        float bgHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        // ascent minus top is the font's extra room above the ascent, so the badge starts that far
        // below the line top. It ends at most descent minus ascent below the line top and never
        // below the line bottom.
        float top1 = top + fontMetricsInt.ascent - fontMetricsInt.top;
        mRoundRect.set(x, top1, lineTextWidth + x + padding + padding, Math.min(top + bgHeight, bottom));

        paint.getFontMetrics(fontMetricsInt);
        // Centers the text vertically. For example, ascent -30 and descent 8 give a baseline 11 px
        // below the rect's center.
        float baseline = mRoundRect.centerY() + (((fontMetricsInt.descent - fontMetricsInt.ascent) / 2) - fontMetricsInt.descent);

        canvas.drawRoundRect(mRoundRect, radius, radius, mColorPaint);
        canvas.drawText(text, start, end, x + padding, baseline, paint);
    }
}
