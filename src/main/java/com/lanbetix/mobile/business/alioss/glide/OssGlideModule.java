/*
 * Registers two GlideUrl-to-InputStream loaders that share the app's default OkHttpClient. The
 * OkHttp loader replaces Glide's built-in URL loader, and the OSS loader is prepended so Glide
 * asks it first.
 */
package com.lanbetix.mobile.business.alioss.glide;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;
import com.lanbetix.mobile.component.glide.okhttp.OkHttpUrlLoader;
import com.lanbetix.mobile.component.http.HttpHolder;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OssGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient defaultHttpClient = HttpHolder.getDefaultHttpClient();
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(defaultHttpClient));
        // The OSS loader is prepended so it is consulted first; its fetcher still falls back to
        // OkHttp for URLs outside the token's buckets.
        registry.prepend(GlideUrl.class, InputStream.class, new OssUrlLoader.Factory(defaultHttpClient));
        Log.d("Bsh.Glide", "registerComponents: OssGlideModule ");
    }
}
