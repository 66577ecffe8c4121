/*
 * Connects Glide's model loading to the SDK. Each SDKOssModel becomes a LoadData whose cache key
 * is the model itself and whose fetcher does the download. The factory keeps no state, so teardown
 * has nothing to release.
 */
package com.lanbetix.mobile.business.doordusdk.glideoss;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class OssUrlLoader implements ModelLoader<SDKOssModel, Bitmap> {
    public static class Factory implements ModelLoaderFactory<SDKOssModel, Bitmap> {
        @NonNull
        @Override
        public ModelLoader<SDKOssModel, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OssUrlLoader();
        }

        @Override
        public void teardown() {

        }
    }

    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull SDKOssModel ossPath, int width, int height, @NonNull Options options) {
        // ObjectKey relies on SDKOssModel's equals and hashCode, so the url plus size identify the
        // cached result; Glide's width and height arguments are not used here.
        return new LoadData<>(new ObjectKey(ossPath),
                new OssDataFetcher(ossPath));
    }

    @Override
    public boolean handles(@NonNull SDKOssModel ossPath) {
        return true;
    }
}
