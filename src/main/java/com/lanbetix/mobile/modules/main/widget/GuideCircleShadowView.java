/*
 * Draws a dim layer in the black_60 colour with a transparent circular hole centred at x =
 * mLeftCenter, vertically centred, with a radius of half the view height. createBitmap() renders
 * this once into an off-screen bitmap whenever the size or the centre changes, and onDraw only
 * copies that bitmap. Nothing is drawn until setLeftPosition gives a positive centre and the view
 * has a size. The bitmap is recycled on detach and rebuilt lazily by onDraw.
 */
package com.lanbetix.mobile.modules.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.lanbetix.mobile.R;

public class GuideCircleShadowView extends View {

    Bitmap mBitmap;
    /**
     * Hole centre x in pixels; 0 or below means no overlay is built.
     */
    int mLeftCenter;

    public GuideCircleShadowView(Context context) {
        super(context);
    }

    public GuideCircleShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideCircleShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createBitmap();
    }

    public void setLeftPosition(int left) {
        mLeftCenter = left;
        createBitmap();
        invalidate();
    }

    private void createBitmap() {
        // Before layout, or before a centre is set, no bitmap is made and onDraw draws nothing.
        if (mLeftCenter <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        Paint mPaint = new Paint();
        // With SRC_OUT, the transparent circle clears the 60% black fill and leaves a see-through
        // hole.
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setAntiAlias(true);

        Path mPath = new Path();
        // Height 100 with centre 150 gives radius 50, so the hole spans x 100 to 200 and touches
        // the top and bottom edges.
        mPath.addCircle(mLeftCenter, getHeight() / 2, getHeight() / 2, Path.Direction.CW);

        // The fill must come first, because SRC_OUT erases it only where the circle is then drawn.
        mCanvas.drawColor(this.getResources().getColor(R.color.black_60));
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        mCanvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds the bitmap after a detach has recycled it.
        if (mBitmap == null) {
            createBitmap();
        }
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
