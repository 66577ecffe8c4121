/*
 * Plugs OkHttp into Glide. The Factory keeps a Call.Factory and builds loaders from it. Each
 * loader accepts every GlideUrl and makes a new OkHttpStreamFetcher for each load, with the URL as
 * the load's key.
 */
package com.lanbetix.mobile.component.glide.okhttp;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Loads Glide's URLs through an OkHttp client, so images share the app's HTTP stack.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory client;

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public boolean handles(GlideUrl url) {
        // Every GlideUrl is accepted, so this loader takes any URL it is registered for.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The URL is also the key; width, height and options do not change the fetch.
        return new LoadData<>(model, new OkHttpStreamFetcher(client, model));
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final Call.Factory client;

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        /**
         * Empty: the factory holds only the client it was given.
         */
        @Override
        public void teardown() {
        }
    }
}
