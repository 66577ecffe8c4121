/*
 * Loads network images into an ImageView through the app's generated Glide API, optionally pairing
 * the full request with a smaller thumbnail request whose URL comes from ImageUrlTool, and decodes
 * drawable resources by id. The resource path shares a static weak-reference cache keyed by
 * resource id: loadBitmap and loadDrawable read it without locking and write it only while
 * synchronized on it, re-checking inside the lock.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.glide.GlideRequest;

import java.lang.ref.WeakReference;

public class GlideUtils {

    /**
     * Values are weak, so a bitmap nothing else holds can be reclaimed; getBitmapFromCache then
     * treats the cleared entry as a miss, and the next call decodes again.
     */
    private static final SparseArray<WeakReference<Bitmap>> sBitmapCache = new SparseArray<>(8);

    public static void loadSourceAndThumbnail(Context context, String url, int resImageWidth, int resImageHeight, Drawable placeholder, ImageView target) {
        // The same drawable serves as both placeholder and error image.
        loadSourceAndThumbnail(context, url, resImageWidth, resImageHeight, RequestOptions.placeholderOf(placeholder).error(placeholder), target);
    }

    public static void loadSourceAndThumbnail(Context context, String url, int resImageWidth, int resImageHeight, RequestOptions requestOptions, ImageView target) {
        // processImageUrl returns its input unchanged when it cannot rewrite it, for example an
        // unknown host, a URL already carrying x-oss-process, or a non-positive size. Equality
        // then means no thumbnail is passed on. For a 200x150 request on the configured image
        // host, the thumbnail URL asks for a 200x200 resized copy.
        String resThumbnailUrl = ImageUrlTool.processImageUrl(url, resImageWidth, resImageHeight);
        loadSourceAndThumbnail(context, url, TextUtils.equals(url, resThumbnailUrl) ? null : resThumbnailUrl, resImageWidth, resImageHeight, requestOptions, null, target);
    }

    public static void loadSourceAndThumbnail(Context context, String url, String resThumbnailUrl, int resImageWidth, int resImageHeight, RequestOptions requestOptions, DrawableTransitionOptions transitionOptions, ImageView target) {
        GlideRequest thumbnailBuilder = null;
        // A thumbnail request is built only for a distinct URL. It uses the same options and
        // transition as the main request and is decoded at the requested size.
        if (resThumbnailUrl != null && !TextUtils.equals(resThumbnailUrl, url)) {
            GlideRequest thumbnailRequestBuilder = GlideApp.with(context).load(resThumbnailUrl);
            if (requestOptions != null) {
                thumbnailRequestBuilder = thumbnailRequestBuilder.apply(requestOptions);
            }
            if (transitionOptions != null) {
                thumbnailRequestBuilder = thumbnailRequestBuilder.transition(transitionOptions);
            }
            thumbnailBuilder = thumbnailRequestBuilder.override(resImageWidth, resImageHeight);
        }
        final GlideRequest requestBuilder = GlideApp.with(context).load(url);
        requestBuilder.override(resImageWidth, resImageHeight);
        if (requestOptions != null) {
            requestBuilder.apply(requestOptions);
        }
        if (transitionOptions != null) {
            requestBuilder.transition(transitionOptions);
        }
        if (thumbnailBuilder != null) {
            requestBuilder.thumbnail(thumbnailBuilder);
            // With a thumbnail present, the full-size image is only taken from Glide's memory and
            // disk caches and is not fetched over the network.
            requestBuilder.onlyRetrieveFromCache(true);
        }
        requestBuilder.into(target);
    }


    public static Bitmap loadSizeBitmap(Context context, int resId, int size) {
        return loadBitmap(context, resId);
    }

    public static Drawable loadSizeDrawable(Context context, int resId, int size) {
        return loadDrawable(context, resId);
    }


    /**
     * Double-checked lookup: the first read skips the lock on a hit. The second read inside the
     * lock stops two threads from both decoding and storing. BitmapFactory returns null for
     * resources it cannot decode as a bitmap; null is then returned and nothing is cached.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        Bitmap bitmap = getBitmapFromCache(resId);
        if (bitmap == null) {
            synchronized (sBitmapCache) {
                bitmap = getBitmapFromCache(resId);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                    if (bitmap != null) {
                        sBitmapCache.put(resId, new WeakReference<>(bitmap));
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Null both when no entry exists and when the bitmap has been reclaimed.
     */
    private static Bitmap getBitmapFromCache(int resId) {
        WeakReference<Bitmap> bitmapWeakReference = sBitmapCache.get(resId);
        return bitmapWeakReference != null ? bitmapWeakReference.get() : null;
    }

    public static Drawable loadDrawable(Context context, int resId) {
        Bitmap bitmap = getBitmapFromCache(resId);
        // A hit wraps the cached bitmap in a new BitmapDrawable on each call.
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        Drawable drawable = DrawableDecoderCompat.getDrawable(context, resId, getTheme(context));
        if (drawable != null) {
            drawable = DrawableDecoderCompat.getDrawable(context, resId, getTheme(context));
            // Only BitmapDrawable results are cached; other drawable types are returned but
            // decoded again on every call.
            if (drawable instanceof BitmapDrawable) {
                synchronized (sBitmapCache) {
                    bitmap = getBitmapFromCache(resId);
                    // If another thread cached a bitmap meanwhile, that entry is kept rather than
                    // overwritten.
                    if (bitmap == null) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                        sBitmapCache.put(resId, new WeakReference<>(bitmap));
                    }
                }
            }
        }
        return drawable;
    }

    private static Resources.Theme getTheme(Context context) {
        return context == null ? null : context.getTheme();
    }

}
