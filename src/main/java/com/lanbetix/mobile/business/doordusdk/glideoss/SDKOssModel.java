package com.lanbetix.mobile.business.doordusdk.glideoss;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Identifies one SDK image request by url and an optional download size, and serves as its own
 * Glide cache key. toString, equals and hashCode all use the same three fields, so models that
 * compare equal also share a disk key.
 */
public class SDKOssModel implements Key {
    public int width;
    public int height;
    public String url;

    public SDKOssModel(String url) {
        this.url = url;
    }

    public SDKOssModel(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Hashes the toString form. For example, url "a" with a 100x200 size gives "a_100_200",
        // and a model from the one-argument constructor ends in "_0_0".
        messageDigest.update(this.toString().getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return String.format("%s_%d_%d", url, width, height);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SDKOssModel ossModel = (SDKOssModel) o;

        if (width != ossModel.width) return false;
        if (height != ossModel.height) return false;
        return url != null ? url.equals(ossModel.url) : ossModel.url == null;
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
