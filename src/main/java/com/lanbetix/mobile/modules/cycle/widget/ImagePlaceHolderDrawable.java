/*
 * Placeholder drawable that fills its bounds with a flat color and draws an icon centred on top,
 * shrinking the icon proportionally when it does not fit. setBounds works out the icon's
 * rectangle, so draw only paints, while alpha and color filter apply to both the fill and the
 * icon.
 */
package com.lanbetix.mobile.modules.cycle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.R;

public class ImagePlaceHolderDrawable extends Drawable {

    Drawable mIconDrawable;
    Paint mPaint;
    int color = 0xffdedede;

    public ImagePlaceHolderDrawable(Drawable IconDrawable) {
        mIconDrawable = IconDrawable;
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    public ImagePlaceHolderDrawable(Context context) {
        // Uses the bundled placeholder icon as the centred image.
        this(ContextCompat.getDrawable(context, R.mipmap.cycle_icon_img_place_holder));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, mPaint);
        mIconDrawable.draw(canvas);
    }

    /**
     * Centres the icon, then scales it down if it overflows. For bounds 0,0,100,60 and an 80x80
     * icon, the top is -10, so it is clamped to 2..58 with scale 56/80 = 0.7, giving a width of 56
     * and an icon rectangle of 22,2,78,58.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        int IconWidth = mIconDrawable.getIntrinsicWidth();
        int IconHeight = mIconDrawable.getIntrinsicHeight();
        int itemWidth = right - left;
        int itemHeight = bottom - top;
        int centerH = top + itemHeight / 2;
        int t = centerH - IconHeight / 2;    // iconBounds top
        int centerW = left + itemWidth / 2;
        int l = centerW - IconWidth / 2;      // iconBounds left
        int r = l + IconWidth;                    // iconBounds right
        int b = t + IconHeight;                        // iconBounds bottom
        if(t < top) {
            //图标高于边界时按边界高度等比缩放图标
            t = top + 2;
            b = bottom - 2;
            float scale = (b - t) * 1.0f / IconHeight;
            IconWidth = (int) (scale * IconWidth);
            l = centerW - IconWidth / 2;
            r = l + IconWidth;
        }
        // This check uses the width possibly already scaled above; either axis keeps a 2 px inset
        // from the edge when clamped.
        if(l < left) {
            l = left + 2;
            r = right - 2;
            float scale = (r - l) * 1.0f / IconWidth;
            IconHeight = (int) (scale * IconHeight);
            t = centerH - IconHeight / 2;
            b = t + IconHeight;
        }
        mIconDrawable.setBounds(l, t, r, b);
    }


    @Override
    public void setAlpha(int alpha) {
        mIconDrawable.setAlpha(alpha);
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mIconDrawable.setColorFilter(colorFilter);
        mPaint.setColorFilter(colorFilter);
    }

    /**
     * Opacity comes from the icon alone; the fill paint is not considered.
     */
    @Override
    public int getOpacity() {
        return mIconDrawable.getOpacity();
    }
}
