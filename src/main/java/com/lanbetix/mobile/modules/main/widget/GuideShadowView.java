/*
 * Covers the view with shadowColor except for one rectangle, optionally rounded, that stays
 * see-through and is placed by XML attributes. buildPath() computes that cutout into mPath from
 * the view size, gravity, margins and optional fixed width and height. It runs on size change and
 * after each margin setter, and draw() then punches the hole over whatever super.draw() painted.
 * The path is painted opaque into a saved layer, and the shadow colour is composited with SRC_OUT
 * so it appears only outside the path.
 */
package com.lanbetix.mobile.modules.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanbetix.mobile.R;

public class GuideShadowView extends View {

    /**
     * Values of the transGravity attribute; the XML default is START.
     */
    private static final int CENTER_BOTTOM = 0;
    private static final int START = 1;
    private static final int END = 2;

    private Paint mPaint = new Paint();
    private Path mPath = new Path();

    private int shadowColor;
    private int transGravity;
    /**
     * Corner radius of the cutout; 0 or below gives a plain rectangle.
     */
    private int conerrRadius;
    private int transMarginLeft, transMarginRight, transMarginTop, transMarginBottom;
    /**
     * -1 means the size is derived from the view size minus the margins on that axis.
     */
    private int transWidth, transHeight;

    public GuideShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs every field stays 0, so gravity is CENTER_BOTTOM, the cutout is 0 by 0
        // and the shadow colour is fully transparent.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideShadowView, defStyleAttr, 0);
        shadowColor = typedArray.getColor(R.styleable.GuideShadowView_shadowColor, 0);
        transGravity = typedArray.getInt(R.styleable.GuideShadowView_transGravity, START);
        conerrRadius = typedArray.getDimensionPixelSize(R.styleable.GuideShadowView_transRadius, 0);
        transMarginLeft = typedArray.getDimensionPixelSize(R.styleable.GuideShadowView_transMarginLeft, 0);
        transMarginRight = typedArray.getDimensionPixelSize(R.styleable.GuideShadowView_transMarginRight, 0);
        transMarginTop = typedArray.getDimensionPixelSize(R.styleable.GuideShadowView_transMarginTop, 0);
        transMarginBottom = typedArray.getDimensionPixelSize(R.styleable.GuideShadowView_transMarginBottom, 0);
        transWidth = typedArray.getDimensionPixelSize(R.styleable.GuideShadowView_transWidth, -1);
        transHeight = typedArray.getDimensionPixelSize(R.styleable.GuideShadowView_transHeight, -1);
        typedArray.recycle();
        mPaint.setAntiAlias(true);
        // Only the alpha of this paint matters, because SRC_OUT uses the layer's coverage and not
        // its colour.
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setTransMarginTop(int transMarginTop) {
        this.transMarginTop = transMarginTop;
        buildPath();
        invalidate();
    }

    public void setTransMarginLeft(int transMarginLeft) {
        this.transMarginLeft = transMarginLeft;
        buildPath();
        invalidate();
    }

    public void setTransMarginBottom(int transMarginBottom) {
        this.transMarginBottom = transMarginBottom;
        buildPath();
        invalidate();
    }

    public void setTransMarginRight(int transMarginRight) {
        this.transMarginRight = transMarginRight;
        buildPath();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPath();
    }

    private void buildPath() {
        // Before layout there is no size; onSizeChanged calls this again once the size is known.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        // Width 1080 with left and right margins of 40 and transWidth -1 gives realWidth 1000; a
        // set transWidth ignores the margins.
        int realWidth = transWidth == -1 ? width - transMarginLeft - transMarginRight : transWidth;
        int realHeight = transHeight == -1 ? height - transMarginTop - transMarginBottom : transHeight;

        int left;
        int top;

        mPath.reset();
        switch (transGravity) {
            case CENTER_BOTTOM:
                // Centred horizontally and placed above the bottom margin; width 1080 with
                // realWidth 600 gives left 240.
                left = width / 2 - realWidth / 2;
                top = height - realHeight - transMarginBottom;
                break;
            case START:
                left = transMarginLeft;
                top = transMarginTop;
                break;
            case END:
                // Aligned to the right margin; width 1080, realWidth 600 and right margin 40 give
                // left 440.
                left = width - realWidth - transMarginRight;
                top = transMarginTop;
                break;
            default:
                // An unknown gravity leaves the path empty after reset, so the whole view is
                // shaded.
                return;
        }
        if (conerrRadius <= 0) {
            mPath.addRect(left, top, left + realWidth, top + realHeight, Path.Direction.CCW);
        } else {
            RectF rectF = new RectF(left, top, left + realWidth, top + realHeight);
            mPath.addRoundRect(rectF, conerrRadius, conerrRadius, Path.Direction.CCW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A separate layer makes SRC_OUT compose against the path alone rather than against the
        // content super.draw() has already painted.
        final int ID = canvas.saveLayer(0, -1, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(mPath, mPaint);
        // SRC_OUT keeps shadowColor where the layer is empty and drops it inside the path, which
        // leaves the transparent hole.
        canvas.drawColor(shadowColor, PorterDuff.Mode.SRC_OUT);
        canvas.restoreToCount(ID);
    }
}
