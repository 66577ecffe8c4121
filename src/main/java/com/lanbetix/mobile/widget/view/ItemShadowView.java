/*
 * A FrameLayout that paints a prebuilt shadow bitmap behind its children, with the bitmap made by
 * ShadowBuilder and then clipped to a rounded rectangle. Construction takes one of three paths.
 * With attributes and autoSize, it stores the settings and waits for onSizeChanged to know the
 * view size. With attributes but no autoSize, it builds a screen-width bitmap on the RxJava single
 * scheduler. Otherwise it builds a default bitmap from dimension resources right away and shares
 * it between instances through a static weak reference. onDraw places mBitmap according to the
 * mode.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.widget.ShadowBuilder;

import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ItemShadowView extends FrameLayout {

    /**
     * When true, mBitmap is rebuilt from the stored shadow fields on every non-zero size change,
     * and onDraw offsets it by shadowRadius instead of by padding.
     */
    boolean autoSize;

    Bitmap mBitmap;
    /**
     * Shared only by instances that take the default path; being weak, the cached bitmap can be
     * collected once no view holds it in mBitmap.
     */
    static WeakReference<Bitmap> sReference;

    /**
     * Side flags combined into gravity; ALL is 1|2|4|8 = 15.
     */
    static final int NONE = 0;
    static final int TOP = 1;
    static final int BOTTOM = 1 << 1;
    static final int LEFT = 1 << 2;
    static final int RIGHT = 1 << 3;
    static final int ALL = TOP | BOTTOM | LEFT | RIGHT;

    /**
     * Bit set read from the shadowLocation attribute, defaulting to ALL; each side whose bit is
     * set gets shadowRadius pixels of extra bitmap room on that side.
     */
    int gravity;

    /**
     * These six fields are assigned only in the autoSize branch of initBitmap and are read later
     * by onSizeChanged and onDraw.
     */
    int shadowHeight;
    int shadowRadius;
    int leftRightPadding;
    int rectRadius;
    int shadowColor;
    int shadowRectColor;

    public ItemShadowView(Context context) {
        super(context);
        initBitmap(null);
    }

    public ItemShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap(attrs);
    }

    public ItemShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmap(attrs);
    }

    void initBitmap(AttributeSet attrs) {
        // FrameLayout skips onDraw by default; without this line the shadow bitmap would never be
        // painted.
        setWillNotDraw(false);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemShadowView);
            boolean useAttr = typedArray.getBoolean(R.styleable.ItemShadowView_useAttrs, false);
            // When useAttrs is false, the other attributes are ignored and the view falls through
            // to the shared default bitmap.
            if (useAttr) {
                final int shadowH = typedArray.getDimensionPixelSize(R.styleable.ItemShadowView_shadowHeight, 0);
                final int padding = typedArray.getDimensionPixelSize(R.styleable.ItemShadowView_leftAndRightPadding, 0);
                final int shadowR = typedArray.getDimensionPixelSize(R.styleable.ItemShadowView_shadowRadius, 0);
                final int rectR = typedArray.getDimensionPixelSize(R.styleable.ItemShadowView_rectRadius, 0);
                final int shadowC = typedArray.getColor(R.styleable.ItemShadowView_shadowColor, 0x2edbe9db);
                final int shadowRectC = typedArray.getColor(R.styleable.ItemShadowView_shadowRectColor, ContextCompat.getColor(getContext(), R.color.common_fill_background_color_new));
                final boolean autoSize = typedArray.getBoolean(R.styleable.ItemShadowView_autoSize, false);
                final int gravity = typedArray.getInt(R.styleable.ItemShadowView_shadowLocation, ALL);
                // Attribute values are copied into finals before recycling, so the deferred
                // runnable below can still use them.
                typedArray.recycle();
                if (autoSize) {
                    this.autoSize = true;
                    this.shadowHeight = shadowH;
                    this.shadowRadius = shadowR;
                    this.rectRadius = rectR;
                    this.shadowColor = shadowC;
                    this.shadowRectColor = shadowRectC;
                    this.leftRightPadding = padding;
                    this.gravity = gravity;
                } else {
                    // The bitmap is built off the UI thread, so mBitmap stays null and nothing is
                    // drawn until the runnable finishes. View paddings are read when it runs, not
                    // at construction.
                    Schedulers.single().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            ShadowBuilder shadowBuilder = new ShadowBuilder();
                            // For example, a 1080-pixel-wide screen with a padding attribute of 20
                            // gives width 1040, and bitmapWidth then subtracts the view's start
                            // and end padding.
                            int width = getResources().getDisplayMetrics().widthPixels - (padding * 2);
                            int bitmapWidth = width - getPaddingStart() - getPaddingEnd();
                            Bitmap shadowBitmap = shadowBuilder.generateShadowBitmap(Bitmap.Config.ARGB_8888,
                                    bitmapWidth,
                                    shadowH + shadowR,
                                    shadowR,
                                    0,
                                    0,
                                    shadowC,
                                    new Rect(getPaddingStart(),
                                            getPaddingTop(),
                                            width - getPaddingStart() - getPaddingEnd(),
                                            shadowH - getPaddingBottom() - getPaddingTop()),
                                    rectR,
                                    shadowRectC);
                            // The output is the full width and shadowH + shadowR tall, while the
                            // narrower shadow bitmap is copied at its top-left corner.
                            Bitmap bitmap = Bitmap.createBitmap(width, shadowH + shadowR, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            Path clipPath = new Path();
                            // Clipping to a rounded rect with rectR corners cuts the corners of
                            // the copied shadow.
                            clipPath.addRoundRect(new RectF(0, 0, width, shadowH + shadowR),
                                    rectR, rectR, Path.Direction.CW);
                            canvas.clipPath(clipPath);
                            canvas.drawBitmap(shadowBitmap, 0, 0, null);
                            // Only the clipped copy is kept, so the intermediate bitmap is
                            // recycled right after drawing.
                            shadowBitmap.recycle();

                            mBitmap = bitmap;
                            // postInvalidate is used because this code runs on a scheduler thread,
                            // not the UI thread.
                            postInvalidate();
                        }
                    });
                }
                // Returning here keeps attribute-built bitmaps out of sReference, so only the
                // default path shares its bitmap.
                return;
            } else {
                typedArray.recycle();
            }
        }
        // Reuses the bitmap another instance built, provided it is still reachable and not
        // recycled; otherwise a new one is built below.
        if (sReference != null) {
            Bitmap bitmap = sReference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                mBitmap = bitmap;
                return;
            }
        }

        ShadowBuilder shadowBuilder = new ShadowBuilder();
        // The default width is the screen width minus the dp_40 dimension, and the other sizes
        // come from dp_4, dp_174 and dp_16.
        int width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dp_40);
        final int shadowRadius = getResources().getDimensionPixelSize(R.dimen.dp_4);
        int bitmapWidth = width - getPaddingStart() - getPaddingEnd();
        final int shadowHeight = getResources().getDimensionPixelSize(R.dimen.dp_174);
        final int radius = getResources().getDimensionPixelSize(R.dimen.dp_16);
        Bitmap shadowBitmap = shadowBuilder.generateShadowBitmap(Bitmap.Config.ARGB_8888,
                bitmapWidth,
                shadowHeight + shadowRadius,
                shadowRadius,
                0,
                0,
                0x2edbe9db,
                new Rect(getPaddingStart(),
                        getPaddingTop(),
                        width - getPaddingStart() - getPaddingEnd(),
                        shadowHeight - getPaddingBottom() - getPaddingTop()),
                radius,
                ContextCompat.getColor(getContext(), R.color.common_fill_background_color_new));
        Bitmap bitmap = Bitmap.createBitmap(width, shadowHeight + shadowRadius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, width, shadowHeight + shadowRadius),
                radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawBitmap(shadowBitmap, 0, 0, null);
        mBitmap = bitmap;
        shadowBitmap.recycle();
        // mBitmap holds the strong reference; the static weak one only lets later instances find
        // the same bitmap.
        sReference = new WeakReference<>(mBitmap);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because no bitmap can be built for them.
        if (autoSize && w > 0 && h > 0) {
            if (mBitmap != null) {
                // The old bitmap is recycled at once, so onDraw checks isRecycled until the
                // replacement arrives.
                mBitmap.recycle();
                mBitmap = null;
            }
            Schedulers.single().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    ShadowBuilder shadowBuilder = new ShadowBuilder();

                    // Each side flag widens the bitmap by shadowRadius. With w=300, h=200, radius
                    // 10 and gravity ALL, start=-10, end=310, top=-10 and bottom=210. That gives a
                    // 320x220 bitmap whose view rect is (10,10,310,210). With TOP alone, it is
                    // 300x210 with rect (0,10,300,210).
                    int lip = ItemShadowView.this.gravity & LEFT;
                    int start = lip == LEFT ? -shadowRadius : 0;

                    int rip = ItemShadowView.this.gravity & RIGHT;
                    int end = rip == RIGHT ? w + shadowRadius : w;

                    int tip = ItemShadowView.this.gravity & TOP;
                    int top = tip == TOP ? -shadowRadius : 0;

                    int bip = ItemShadowView.this.gravity & BOTTOM;
                    int bottom = bip == BOTTOM ? h + shadowRadius : h;

                    int width = end - start;
                    int height = bottom - top;

                    Bitmap shadowBitmap = shadowBuilder.generateShadowBitmap(Bitmap.Config.ARGB_8888,
                            width,
                            height,
                            shadowRadius,
                            0,
                            0,
                            shadowColor,
                            new Rect(-start, -top, w - start, h - top),
                            rectRadius,
                            shadowRectColor);
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Path clipPath = new Path();
                    clipPath.addRoundRect(new RectF(0, 0, width, height),
                            rectRadius, rectRadius, Path.Direction.CW);
                    canvas.clipPath(clipPath);
                    canvas.drawBitmap(shadowBitmap, 0, 0, null);
                    shadowBitmap.recycle();

                    mBitmap = bitmap;
                    postInvalidate();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (autoSize) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                // Offsets are recomputed the same way as in onSizeChanged. A negative start or top
                // shifts the bitmap so the view rect lines up with the view bounds, and the shadow
                // spills past the left or top edge. The bitmap is drawn before the children, so it
                // sits behind them.
                int lip = ItemShadowView.this.gravity & LEFT;
                int start = lip == LEFT ? -shadowRadius : 0;

                int tip = ItemShadowView.this.gravity & TOP;
                int top = tip == TOP ? -shadowRadius : 0;
                canvas.drawBitmap(mBitmap, start, top, null);
            }
        } else {
            if (mBitmap != null) {
                // In the non-autoSize modes the bitmap is placed at the view's start and top
                // padding.
                canvas.drawBitmap(mBitmap, getPaddingStart(), getPaddingTop(), null);
            }
        }
    }
}
