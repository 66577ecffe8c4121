/*
 * Entry points that send image URLs either to the SDK-backed loader or to Glide's normal String
 * loading. A URL containing "aliyuncs.com" is wrapped in SDKOssModel, which the module in this
 * package maps to OssUrlLoader. Any other value, including null, is passed to load unchanged. The
 * width and height variants put a size into the model for the SDK download.
 */
package com.lanbetix.mobile.business.doordusdk.glideoss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestBuilder;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.glide.GlideRequest;
import com.lanbetix.mobile.component.glide.GlideRequests;

public class OssGlide {

    public static RequestBuilder<Bitmap> loadBitmap(Context context, String model) {
        return loadModel(GlideApp.with(context).asBitmap(), model);
    }

    public static RequestBuilder<Drawable> load(Context context, String model) {
        return loadModel(GlideApp.with(context), model);
    }

    /**
     * Unlike the other overloads, this one skips the host check and wraps every URL in
     * SDKOssModel, null included.
     */
    public static RequestBuilder<Drawable> load(Context context, String model, int width, int height) {
        return GlideApp.with(context).load(new SDKOssModel(model, width, height));
    }

    public static RequestBuilder<Drawable> load(Fragment fragment, String model, int width, int height) {
        return loadModel(GlideApp.with(fragment), model, width, height);
    }

    public static RequestBuilder<Drawable> load(View view, String model, int width, int height) {
        return loadModel(GlideApp.with(view), model, width, height);
    }

    public static RequestBuilder<Drawable> load(Fragment fragment, String model) {
        return loadModel(GlideApp.with(fragment), model);
    }

    public static RequestBuilder<Drawable> load(View view, String model) {
        return loadModel(GlideApp.with(view), model);
    }

    /**
     * Bitmap variant used by loadBitmap. The host test is a plain substring match anywhere in the
     * string, so a query parameter that contains the host also matches.
     */
    private static RequestBuilder<Bitmap> loadModel(GlideRequest<Bitmap> request, String model) {
        return model != null && model.contains("aliyuncs.com")
                ? request.load(new SDKOssModel(model))
                : request.load(model);
    }

    private static RequestBuilder<Drawable> loadModel(GlideRequests request, String model) {
        return model != null && model.contains("aliyuncs.com")
                ? request.load(new SDKOssModel(model))
                : request.load(model);
    }

    /**
     * The size only reaches SDKOssModel; for URLs that do not match, width and height are dropped.
     */
    private static RequestBuilder<Drawable> loadModel(GlideRequests request, String model, int width, int height) {
        return model != null && model.contains("aliyuncs.com")
                ? request.load(new SDKOssModel(model, width, height))
                : request.load(model);
    }
}
