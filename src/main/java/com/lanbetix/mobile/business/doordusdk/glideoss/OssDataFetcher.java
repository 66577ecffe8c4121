/*
 * Loads one SDKOssModel as a Bitmap through the SDK's API manager and hands the result to Glide.
 * loadData stores Glide's callback in mDataCallback, and the SDK callback reads that field when it
 * answers. cancel and cleanup clear the field, so a late SDK answer is dropped instead of
 * delivered. The download size comes from the model, not from Glide's target size.
 */
package com.lanbetix.mobile.business.doordusdk.glideoss;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.IJalnelixAPIManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;

import timber.log.Timber;

/**
 * Fetches the Bitmap through the JalneLix SDK instead of Glide's HTTP stack. The SDK callback
 * reports through mDataCallback.
 */
public class OssDataFetcher implements DataFetcher<Bitmap> {
    private SDKOssModel model;

    public OssDataFetcher(SDKOssModel model) {
        this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> dataCallback) {
        IJalnelixAPIManager apiManager = JalnelixSDKBusiness.getInstance().getApi();
        // Fails at once when the SDK manager is absent, before mDataCallback is set, so nothing is
        // left pending.
        if (apiManager == null) {
            dataCallback.onLoadFailed(new Exception("uninitialized JalneLix SDK"));
            return;
        }
        this.mDataCallback = dataCallback;
        Timber.i(model.toString());
        String imageUrl = model.url;
        JalnelixAPICallBack<Bitmap> callBack = new JalnelixAPICallBack<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Reads the field when the answer arrives instead of capturing dataCallback, so a
                // cancel that ran first suppresses delivery.
                DataCallback<? super Bitmap> mDataCallback = OssDataFetcher.this.mDataCallback;
                if (mDataCallback != null) {
                    if (bitmap != null) {
                        mDataCallback.onDataReady(bitmap);
                    } else {
                        // A null bitmap from the SDK becomes a failure carrying the app's generic
                        // unknown-error string.
                        mDataCallback.onLoadFailed(new Exception(BaseApplication.getApplication().getString(R.string.common_error_unknown)));
                    }
                }
            }

            @Override
            public void onFailure(CustomerThrowable customerThrowable) {
                Timber.tag("OssGlide").e(customerThrowable, "onFailure: ");
                DataCallback<? super Bitmap> mDataCallback = OssDataFetcher.this.mDataCallback;
                if (mDataCallback != null) {
                    mDataCallback.onLoadFailed(customerThrowable);
                }
            }
        };
        // If either dimension is 0, as with the one-argument SDKOssModel constructor, the overload
        // without a size is chosen, e.g. a 0x300 model downloads without a requested size.
        if (model.width == 0 || model.height == 0) {
            apiManager.downloadImage(imageUrl, callBack);
        } else {
            apiManager.downloadImage(imageUrl, model.width, model.height, callBack);
        }
    }

    @Override
    public void cleanup() {
        this.mDataCallback = null;
    }

    /**
     * Shared by loadData, both SDK callbacks, cancel and cleanup; null means no request is waiting
     * for a result.
     */
    DataCallback<? super Bitmap> mDataCallback;

    @Override
    public void cancel() {
        this.mDataCallback = null;
    }

    @NonNull
    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Reported as REMOTE, which Glide uses when deciding whether to write the result to the
        // disk cache.
        return DataSource.REMOTE;
    }
}
