/*
 * Registers the SDK path with Glide. prepend places the SDKOssModel-to-Bitmap loader ahead of any
 * other loader for that model, and append adds OssBitmapEncoder for writing Bitmaps to the disk
 * cache.
 */
package com.lanbetix.mobile.business.doordusdk.glideoss;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

public class OssGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(SDKOssModel.class, Bitmap.class, new OssUrlLoader.Factory());
        registry.append(Bitmap.class, new OssBitmapEncoder());
    }
}
