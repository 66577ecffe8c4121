/*
 * Glide model loader that claims GlideUrls for OSS loading and builds an OssDataFetcher for each
 * request, sharing the OkHttp call factory passed in through its Factory. handles decides whether
 * Glide routes a URL here, using the token held in the memory cache. If no cached token or oss
 * section exists, every URL is claimed and the fetcher makes the final choice between OSS and
 * plain HTTP at load time. If a token is cached, only URLs whose parsed bucket appears in the
 * token's bucketNames are claimed. A malformed URL is not claimed.
 */
package com.lanbetix.mobile.business.alioss.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager;
import com.lanbetix.mobile.business.alioss.FileTokenObject;
import com.lanbetix.mobile.business.alioss.OssObject;
import com.lanbetix.mobile.utils.TextUtils;

import java.io.InputStream;
import java.net.MalformedURLException;

import okhttp3.Call;

public class OssUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    static final boolean DEBUG = false;
    static final String TAG = "Bsh.OssGlide";

    private Call.Factory mFactory;

    OssUrlLoader(Call.Factory client) {
        mFactory = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height,
                                               Options options) {
        // The cache key is the GlideUrl itself, so OSS and HTTP loads of the same URL share one
        // cache entry.
        return new LoadData<InputStream>(new ObjectKey(model),
                new OssDataFetcher(model, mFactory));
    }

    @Override
    public boolean handles(GlideUrl model) {
        //do check oss token logic;
        boolean handle = false;
        // This reads the memory-cache token, while the fetcher calls getTokenIgnoreValid, so the
        // two checks can see different tokens.
        FileTokenObject token = AliyunOssTokenManager.getTokenFromMemoryCache();
        if (token != null && token.oss != null) {
            try {
                OssObject tmp = AliyunOssTokenManager.parserOssObject(model.toURL());
                if(tmp != null && !TextUtils.isEmpty(tmp.bucket) && OssDataFetcher.stringContains(token.oss.bucketNames, tmp.bucket)){
                    handle = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }else{
            // Having no token means "handle everything"; OssDataFetcher then finds no usable token
            // and sends the load through OkHttp.
            handle = true;
        }
        return handle;
    }

    /**
     * The default factory for {@link OssUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private Call.Factory mFactory;

        public Factory(Call.Factory client) {
            this.mFactory = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader over the same call factory.
            return new OssUrlLoader(mFactory);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }

    }
}
