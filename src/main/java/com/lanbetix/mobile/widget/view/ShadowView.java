/*
 * Lays out children in a frame whose background is a rounded rectangle with a shadow spilling past
 * the view's edges on the sides chosen by a flag mask. On each size change the background is
 * rebuilt: with no sides it is a plain rounded GradientDrawable, otherwise a shadow bitmap is
 * rendered on a background thread shared by all instances and wrapped in a ShadowDrawable. Bitmaps
 * can be reused through a caller-supplied LruCache keyed by size and every shadow setting. The
 * result, wrapped with an optional pressed drawable, is set through post on the UI thread.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.banshenghuo.mobile.widget.R;

public class ShadowView extends FrameLayout {

    /**
     * Bit flags for the shadowed sides, combined with | and tested with &.
     */
    static final int NONE = 0;
    static final int TOP = 1;
    static final int BOTTOM = 1 << 1;
    static final int LEFT = 1 << 2;
    static final int RIGHT = 1 << 3;
    static final int ALL = TOP | BOTTOM | LEFT | RIGHT;

    LruCache<String, Bitmap> mBitmapLruCache;
    Handler mHandler;
    /**
     * Static, so the first instance starts one looper thread that serves every instance.
     */
    static HandlerThread mHandlerThread;
    Drawable mDrawable;
    int shadowRadius;
    int rectRadius;
    int shadowColor;
    int shadowRectBgColor;
    int gravity;
    int offsetX;
    int offsetY;

    /**
     * Extra pixels past the shadow radius on each shadowed side so the blur is not cut off at the
     * bitmap edge.
     */
    int wrapperBounds = 10;

    Drawable pressDrawable;

    /**
     * One field per value that changes the bitmap: size, shadow radius and colour, corner radius,
     * fill colour, sides and offsets.
     */
    static final String KEY_CACHE = "%d_%d_%d_%d_%d_%d_%d_%d_%d";

    public ShadowView(Context context) {
        super(context);
        initBitmap(null);
    }


    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap(attrs);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmap(attrs);
    }

    void initBitmap(AttributeSet attrs) {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("test_item_shadow_thread");
            mHandlerThread.start();
        }
        mHandler = new Handler(mHandlerThread.getLooper());
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowView);
            shadowRadius = a.getDimensionPixelSize(R.styleable.ShadowView_t_shadowRadius, 0);
            rectRadius = a.getDimensionPixelSize(R.styleable.ShadowView_t_contentRadius, 0);
            shadowColor = a.getColor(R.styleable.ShadowView_t_shadowColor, 0);
            shadowRectBgColor = a.getColor(R.styleable.ShadowView_t_shadowContentBgColor, 0);
            // With no attribute the shadow covers all four sides.
            gravity = a.getInt(R.styleable.ShadowView_t_shadowLocation, ALL);
            offsetX = a.getDimensionPixelSize(R.styleable.ShadowView_t_shadowOffsetX, 0);
            offsetY = a.getDimensionPixelSize(R.styleable.ShadowView_t_shadowOffsetY, 0);
            pressDrawable = a.getDrawable(R.styleable.ShadowView_t_shadowPressBackground);
            a.recycle();
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        mDrawable = null;
        if (gravity == NONE) {
            GradientDrawable dr = new GradientDrawable();
            dr.setColor(this.shadowRectBgColor);
            // Eight values give the x and y radius of each of the four corners.
            dr.setCornerRadii(new float[]{rectRadius, rectRadius, rectRadius, rectRadius, rectRadius, rectRadius, rectRadius, rectRadius});
            setDrawableToBackground(dr);
            mDrawable = dr;
        } else {
            // The bitmap is rendered off the main thread; w and h are captured so the task uses
            // the size from this call.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ShadowDrawable drawable = createShadowDrawable(w, h);
                    if (drawable != null && !drawable.isRecycled()) {
                        // A negative left or top shifts the bitmap so its content rect lines up
                        // with the view's origin and the shadow spills outside; e.g. radius 8
                        // gives -(8 + 10) = -18.
                        drawable.setDrawLeftAndTop((gravity & LEFT) == LEFT ? -(shadowRadius + wrapperBounds) : 0,
                                (gravity & TOP) == TOP ? -(shadowRadius + wrapperBounds) : 0);
                    }
                    setDrawableToBackground(drawable);
                    mDrawable = drawable;
                }
            });
            if (isInEditMode()) {
                createShadowDrawable(w, h);
            }
        }
    }

    void setDrawableToBackground(Drawable drawable) {
        if (pressDrawable != null) {
            // The pressed state goes first because a StateListDrawable uses the first matching
            // entry and the empty state set matches any state.
            StateListDrawable sd = new StateListDrawable();
            sd.addState(new int[]{
                    android.R.attr.state_pressed
            }, pressDrawable);
            sd.addState(new int[]{}, drawable);
            drawable = sd;
        }
        Drawable finalBg = drawable;
        // Posting moves setBackground onto the UI thread, since this method is also called from
        // the shadow thread.
        post(new Runnable() {
            @Override
            public void run() {
                setBackground(finalBg);
            }
        });
    }

    private ShadowDrawable createShadowDrawable(int w, int h) {
        String key = String.format(KEY_CACHE, w, h, this.shadowRadius, shadowColor, this.rectRadius, this.shadowRectBgColor,
                gravity, this.offsetX, this.offsetY);
        Bitmap bitmap = null;
        if (this.mBitmapLruCache != null) {
            bitmap = this.mBitmapLruCache.get(key);
        }
        if (bitmap == null) {
            // Each shadowed side grows the bitmap by shadowRadius + wrapperBounds; e.g. w 100, h
            // 50, radius 8, all sides: left -18, right 118, top -18, bottom 68, so the bitmap is
            // 136 by 86 with content rect (18, 18, 118, 68).
            int left = (gravity & LEFT) == LEFT ? -(shadowRadius + wrapperBounds) : 0;
            int right = (gravity & RIGHT) == RIGHT ? w + (shadowRadius + wrapperBounds) : w;
            int top = (gravity & TOP) == TOP ? -(shadowRadius + wrapperBounds) : 0;
            int bottom = (gravity & BOTTOM) == BOTTOM ? h + (shadowRadius + wrapperBounds) : h;
            int bitmapWidth = right - left;
            int bitmapHeight = bottom - top;
            bitmap = generateShadowBitmap(Bitmap.Config.ARGB_8888, bitmapWidth, bitmapHeight, shadowRadius, offsetX, offsetY, shadowColor,
                    new Rect(-left, -top, w - left, h - top), rectRadius, shadowRectBgColor);
            if (this.mBitmapLruCache != null) {
                this.mBitmapLruCache.put(key, bitmap);
            }
        }
        return new ShadowDrawable(bitmap);
    }


    public void setBitmapLruCache(LruCache<String, Bitmap> bitmapLruCache) {
        this.mBitmapLruCache = bitmapLruCache;
    }

    public static Bitmap generateShadowBitmap(Bitmap.Config config,
                                              int width, int height,
                                              int shadowSize, int offsetX, int offsetY, int shadowColor,
                                              Rect rectF, int rectRadius, @ColorInt int bgColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The first pass draws the shape with a shadow layer; the second paints the background
        // colour over the same shape, so the shadow shows around it.
        paint.setShadowLayer(shadowSize, offsetX, offsetY, shadowColor);
        canvas.drawRoundRect(new RectF(rectF), rectRadius, rectRadius, paint);
        paint = new Paint();
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(rectF), rectRadius, rectRadius, paint);
        return bitmap;
    }

    static class ShadowDrawable extends Drawable {

        Bitmap mBitmap;
        int left;
        int top;

        public ShadowDrawable(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public void setDrawLeftAndTop(int left, int top) {
            this.left = left;
            this.top = top;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                canvas.drawBitmap(mBitmap, left, top, null);
            }
        }

        @Override
        public int getOpacity() {
            // Translucent because the shadow pixels around the content are partly transparent.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        public boolean isRecycled() {
            // A missing or recycled bitmap counts as recycled, and draw then paints nothing.
            return mBitmap == null || mBitmap.isRecycled();
        }
    }
}
