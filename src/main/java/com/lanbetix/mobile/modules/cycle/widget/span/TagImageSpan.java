/*
 * Image span that draws its drawable mRight wide and mDrawableSize high, centred vertically on the
 * surrounding text. getDrawable resets the bounds on every call, so getSize and draw both use this
 * size whatever the drawable's own size.
 */
package com.lanbetix.mobile.modules.cycle.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class TagImageSpan extends ImageSpan {

	private Drawable mDrawable;
	private int mRight, mDrawableSize;
	
	public TagImageSpan(Drawable b, int drawableSize, int right) {
		super(b);
		mDrawable = b;
		mRight = right;
		mDrawableSize = drawableSize;
	}

	
	/**
	 * Returns width mRight. The line metrics are set so the image sits centred on the text: with
	 * ascent -20, descent 6 and height 16, ascent becomes -15 and descent 1.
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			FontMetricsInt pfm = paint.getFontMetricsInt();
			int h = pfm.descent - pfm.ascent;
			int d1 = rect.bottom - rect.top;

			// center the drawable vertically on the text
			fm.ascent = pfm.ascent + h/2 - d1/2;
			fm.top = fm.ascent;
			fm.bottom = pfm.ascent + h/2 + d1/2;
			fm.descent = fm.bottom;
		}
		return rect.right;
	}

	@Override
	public Drawable getDrawable() {
		// resize
		mDrawable.setBounds(0, 0, mRight, mDrawableSize);
		return mDrawable;
	}

    /**
     * Shifts the canvas so the image's top sits half its height above the text middle, which gives
     * y - 15 for the numbers in getSize.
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
