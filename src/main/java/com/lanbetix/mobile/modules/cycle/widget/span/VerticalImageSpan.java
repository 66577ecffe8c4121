/*
 * Image span that draws a square drawable of mDrawableSize pixels, centred vertically on the text.
 * getDrawable resets the bounds on every call, so measuring and drawing always use that size.
 */
package com.lanbetix.mobile.modules.cycle.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.lanbetix.mobile.R;

public class VerticalImageSpan extends ImageSpan {
	
	private Drawable mDrawable;
	private int mDrawableSize;

	public VerticalImageSpan(Context context, Drawable b) {
		super(b);
		mDrawable = b;
		// The default size is the common_h5_text_size dimension, in pixels.
		mDrawableSize = context.getResources().getDimensionPixelSize(R.dimen.common_h5_text_size);
	}

	public VerticalImageSpan(Drawable b, int drawableSize) {
		super(b);
		mDrawable = b;
		mDrawableSize = drawableSize;
	}
	
	/**
	 * Returns the width mDrawableSize and sets the line metrics so the square spans the text
	 * middle plus or minus half its size. For example, ascent -20, descent 6 and size 16 give
	 * ascent -15 and descent 1.
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			FontMetricsInt pfm = paint.getFontMetricsInt();
			int h = pfm.descent - pfm.ascent;
			int d1 = d.getBounds().bottom - d.getBounds().top;

			// center the drawable vertically on the text
			fm.ascent = pfm.ascent + h/2 - d1/2;
			fm.top = pfm.ascent + h/2 - d1/2;
			fm.bottom = pfm.ascent + h/2 + d1/2;
			fm.descent = pfm.ascent + h/2 + d1/2;
		}
		return rect.right;
	}

	@Override
	public Drawable getDrawable() {
		// resize
		mDrawable.setBounds(0, 0, mDrawableSize, mDrawableSize);
		return mDrawable;
	}

    /**
     * Translates so the image's top sits half its height above the text middle (y + descent -
     * h/2); with the numbers above, that is y - 15, matching getSize.
     */
    @Override  
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {  
        Drawable d = getDrawable();
        canvas.save();  
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int h = fm.descent - fm.ascent;
        int transY = y + fm.descent - h/2 - (d.getBounds().bottom - d.getBounds().top)/2;
          

        canvas.translate(x, transY);  
        d.draw(canvas);
        canvas.restore();  
          
    }

}
