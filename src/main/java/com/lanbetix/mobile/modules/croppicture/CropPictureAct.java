/*
 * Lets the user crop an image and returns the result as bytes. The image comes from the
 * "bitmap_uri" extra and is loaded with Glide into the ClipImageLayout view, with both caches
 * bypassed. The top bar's right button stays disabled and gray until the load succeeds; a failed
 * load shows a toast and closes the screen. A right click clips the image, encodes it with the
 * requested output size, returns the bytes in the "bitmap" extra with RESULT_OK, and finishes.
 */
package com.lanbetix.mobile.modules.croppicture;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.modules.croppicture.utils.BitmapUtil;
import com.lanbetix.mobile.modules.croppicture.widget.ClipImageLayout;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.utils.UICommon;

@Route(path = "/croppicture/act")
public class CropPictureAct extends BaseActivity {
    @BindView(R.id.clipImageLayout)
    ClipImageLayout clipImageLayout;

    /**
     * Read from the "bitmap_uri" extra and given to Glide as the load source.
     */
    String bitmapUri;

    /**
     * Output width and height from the "outputX" and "outputY" extras, defaulting to 0, passed to
     * BitmapUtil.bitmapToByte with the clipped bitmap.
     */
    int outW;
    int outH;
    /**
     * Read from the "scale_h_x" extra, defaulting to 1.0f when the extra is absent.
     */
    float scaleHW;

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.crop_act_picture;
    }

    @Override
    public void initData(Bundle data) {
        // The crop button starts disabled so a crop cannot run before an image is shown.
        checkIsCanClip(false);
        bitmapUri = getIntent().getStringExtra("bitmap_uri");
        outW = IntentCompat.getIntExtra(getIntent(), "outputX", 0);
        outH = IntentCompat.getIntExtra(getIntent(), "outputY", 0);
        scaleHW = IntentCompat.getFloatExtra(getIntent(), "scale_h_x", 1.0f);

        // The memory cache is skipped and no disk cache is used, so the image is read from the uri
        // on every load.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(this).load(
                bitmapUri
               ).apply(options).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load ends the screen without setting a result; returning false lets
                // Glide go on with its normal failure handling.
                UICommon.showShortToast(UICommon.TipType.error, getString(R.string.crop_setting_error), 0);
                finish();
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the drawable into the target with the cross-fade.
                checkIsCanClip(true);
                return false;
            }
        }).into(clipImageLayout.getShowImageView());
    }


    /**
     * A BitmapDrawable returns its own bitmap, and a NinePatchDrawable gets a new bitmap of its
     * intrinsic size, ARGB_8888 unless opaque, then RGB_565; any other drawable gives null.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        if(drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        if(drawable instanceof NinePatchDrawable) {
            return Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity()!= PixelFormat.OPAQUE?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        return null;
    }

    /**
     * Turns the right button on with the green color or off with gray, so its color matches its
     * state.
     */
    private void checkIsCanClip(boolean isCanClip){
        if(isCanClip){
            mTopBar.getRightTextView().setEnabled(true);
            mTopBar.getRightTextView().setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.global_green));
        }else {
            mTopBar.getRightTextView().setEnabled(false);
            mTopBar.getRightTextView().setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.gray_999));
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The button is disabled before clipping so a second tap cannot produce a second result.
        checkIsCanClip(false);
        mTopBar.getRightTextView().setEnabled(false);
        mTopBar.getRightTextView().setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.gray_999));
        // Clips the visible area and encodes it using the requested output width and height.
        byte[] bitmapData = BitmapUtil.bitmapToByte(clipImageLayout.clip(), outW, outH);

        Intent intent = new Intent();
        // The caller reads the cropped image bytes from the "bitmap" key.
        intent.putExtra("bitmap", bitmapData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
