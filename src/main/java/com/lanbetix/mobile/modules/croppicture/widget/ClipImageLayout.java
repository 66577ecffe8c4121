/*
 * Hosts one ImageView that fills the layout and draws a white stroked square over it, centred,
 * with a side equal to the smaller of width and height. clip() renders the image view into a
 * bitmap of that side, shifted so the square's top-left corner lands at the origin. The result is
 * therefore at the view's screen pixel scale, not at the picture's own resolution.
 */
package com.lanbetix.mobile.modules.croppicture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the picture fitted to the view with a centred square frame; clip() returns the part of
 * the picture inside the frame.
 */
public class ClipImageLayout extends FrameLayout {

    private final ImageView mImageView;
    private final Paint mFramePaint = new Paint();

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        // A 2 dp stroke, converted to pixels by the screen density.
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public ImageView getShowImageView() {
        return mImageView;
    }

    private int frameSize() {
        return Math.min(getWidth(), getHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the frame sits on top of the picture.
        super.dispatchDraw(canvas);
        int size = frameSize();
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        canvas.drawRect(left, top, left + size, top + size, mFramePaint);
    }

    /**
     * The square under the frame, as drawn on screen.
     */
    public Bitmap clip() {
        // Kept at least 1 so that a view not yet laid out (size 0) still gives a valid bitmap,
        // since createBitmap rejects a side of 0.
        int size = Math.max(frameSize(), 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Example: a 1080x1600 view gives size 1080 and shifts of 0 and -260, so the frame's top
        // edge lands on row 0 of the bitmap.
        canvas.translate(-(getWidth() - size) / 2f, -(getHeight() - size) / 2f);
        mImageView.draw(canvas);
        return bitmap;
    }
}
