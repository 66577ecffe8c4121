/*
 * Paints rounded-rectangle shadows into bitmaps and wraps them as drawables. The getDrawable
 * overloads fill in offsets and the inner rectangle, and all of them reach the nine-argument
 * version. That version looks up a bitmap cached under a key built from every parameter and draws
 * a new one on a miss. It returns a ShadowDrawable that centres its bitmap in its bounds, shifted
 * by the offsets. The other two generators build their result directly, without the cache.
 */
package com.lanbetix.mobile.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.WeakHashMap;

public class ShadowBuilder {

    /**
     * Nine slots, filled in the nine-argument getDrawable's parameter order, with the Rect's
     * string form in the %s slot.
     */
    public static String KEY_FORMAT = "key_%d_%d_%d_%d_%d_%d_%s_%d_%d";

    /**
     * Keys are held weakly, and no other reference to a formatted key outlives the call. An entry
     * can therefore vanish at any garbage collection, and its bitmap is then drawn again.
     */
    private WeakHashMap<String, Bitmap> mCache = new WeakHashMap<>();

    public Drawable getDrawable(int width, int height, int cornerRadius, int color, int shadowSize, int fillColor) {
        // Uses zero offsets and a shape inset by the corner radius: width 100, height 60 and
        // cornerRadius 10 give Rect(10, 10, 90, 50).
        return getDrawable(width, height, cornerRadius, 0, 0, color, new Rect(cornerRadius, cornerRadius, width - cornerRadius, height - cornerRadius), shadowSize, fillColor);
    }

    public Drawable getDrawable(int width, int height, int cornerRadius, int color, int horOffset, int verOffset, int shadowSize, int fillColor) {
        // Here the offsets only inset the shape, and the drawable offsets stay zero: width 100,
        // height 60 and offsets 8 and 6 give Rect(8, 6, 92, 54).
        return getDrawable(width, height, cornerRadius, 0, 0, color, new Rect(horOffset, verOffset, width - horOffset, height - verOffset), shadowSize, fillColor);
    }

    public Drawable getDrawable(int width, int height, int cornerRadius, int color, Rect rect, int shadowSize, int fillColor) {
        return getDrawable(width, height, cornerRadius, 0, 0, color, rect, shadowSize, fillColor);
    }

    public Drawable getDrawable(int width, int height, int cornerRadius, int horOffset, int verOffset, int color, Rect rect, int shadowSize, int fillColor) {
        String key = String.format(KEY_FORMAT, width, height, cornerRadius, horOffset, verOffset, color, String.valueOf(rect), shadowSize, fillColor);
        Bitmap bitmap = mCache.get(key);
        if (bitmap == null) {
            bitmap = generateShadowBitmap(Bitmap.Config.ARGB_8888, width, height, cornerRadius, horOffset, verOffset, color, rect, shadowSize, fillColor);
            mCache.put(key, bitmap);
        }
        return new ShadowDrawable(bitmap, new Rect(0, 0, width, height), horOffset, verOffset);
    }

    /**
     * The default paint draws an opaque black shape with a blurred shadow of size radius, offset
     * by x and y. The fill drawn second covers that shape, so only the shadow shows around it. Any
     * blur that reaches past the bitmap's width or height is clipped.
     */
    public Bitmap generateShadowBitmap(Bitmap.Config config, int width, int height, int radius, int x, int y, int color, Rect rect, int cornerRadius, int fillColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        Paint shadowPaint = new Paint();
        shadowPaint.setShadowLayer(radius, x, y, color);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint);
        //设置填充颜色
        Paint fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        canvas.drawRoundRect(new RectF(rect), cornerRadius, cornerRadius, fillPaint);
        return bitmap;
    }

    public Drawable generateShadowBitmap(Bitmap.Config config, int width, int height, int radius, int x, int y, int color, Rect rect, Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0);
        Paint shadowPaint = new Paint();
        shadowPaint.setShadowLayer(radius, x, y, color);
        RectF rectF = new RectF(rect);
        // These corners are square, and the given drawable is drawn into rect over the shadow. x
        // and y shift the shadow and, through ShadowDrawable, the whole bitmap as well.
        canvas.drawRect(rectF, shadowPaint);
        if (drawable != null) {
            drawable.setBounds(rect);
            drawable.draw(canvas);
        }
        return new ShadowDrawable(bitmap, new Rect(0, 0, width, height), x, y);
    }

    public Bitmap getBlurDrawable(int width, int height, int contentWidth, int contentHeight, int color, int cornerRadius, int radius, int fillColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0);
        Paint shadowPaint = new Paint();
        shadowPaint.setShadowLayer(radius, 0, 0, color);
        int centerX = width / 2;
        int centerY = height / 2;
        // Centres the content rectangle: width 200, height 100 and 160 by 60 content give (20, 20,
        // 180, 80). The result is not cached.
        RectF rectF = new RectF(centerX - contentWidth / 2, centerY - contentHeight / 2, width - centerX + contentWidth / 2, height - centerY + contentHeight / 2);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint);
        //设置填充颜色
        Paint fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);
        return bitmap;
    }

    private static class ShadowDrawable extends Drawable {

        Bitmap mBitmap;
        Rect mShadowRect;
        int offsetX;
        int offsetY;

        public ShadowDrawable(Bitmap bitmap, Rect bounds, int x, int y) {
            mBitmap = bitmap;
            mShadowRect = bounds;
            offsetX = x;
            offsetY = y;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect rect = getBounds();
            // Only the width and height of the bounds are used, not their left and top. For
            // example, 120 by 80 bounds and a 100 by 60 bitmap with zero offsets draw it at (10,
            // 10).
            canvas.drawBitmap(mBitmap, rect.width() / 2 - mShadowRect.width() / 2 + offsetX, rect.height() / 2 - mShadowRect.height() / 2 + offsetY, null);
        }

        /**
         * Alpha and colour filters have no effect on this drawable.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
        }
    }
}
