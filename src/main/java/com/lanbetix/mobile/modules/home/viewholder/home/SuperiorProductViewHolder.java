/*
 * Binds a home-feed item that holds two promoted products to two parallel sets of image and text
 * views, and hands a tapped product's url and name to WebRouter.navigation. bindView keeps the
 * data it binds in mViewData, and onClick later reads it to pick product1 or product2, so taps
 * before any bind do nothing. Each slot is filled by bindItemData, which blanks the slot for a
 * null product and passes the image url to loadImage. loadImage shows the rounded placeholder for
 * an empty url, or loads a bitmap through Glide into a rounded target. The constructor builds the
 * placeholder and request options once, and every bind reuses them.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeSuperiorProductViewData;
import com.lanbetix.mobile.modules.home.model.OneProductViewData;
import com.lanbetix.mobile.modules.home.widget.RoundedDrawableViewTarget;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.drawable.RoundedColorDrawable;

/**
 * Description: 优质推广
 */
public class SuperiorProductViewHolder extends BaseHomeViewHolder {

    /**
     * Views for the first product slot; the matching "_2" fields below form the second slot, and
     * bindView fills each set from the product with the same number.
     */
    @BindView(R.id.iv_product_1)
    ImageView ivProduct1;
    @BindView(R.id.tv_product_name_1)
    TextView  tvProductName1;
    @BindView(R.id.tv_shop_name_1)
    TextView  tvShopName1;
    @BindView(R.id.tv_price_1)
    TextView  tvPrice1;
    @BindView(R.id.tv_original_price_1)
    TextView  tvOriginalPrice1;
    @BindView(R.id.iv_product_2)
    ImageView ivProduct2;
    @BindView(R.id.tv_product_name_2)
    TextView  tvProductName2;
    @BindView(R.id.tv_shop_name_2)
    TextView  tvShopName2;
    @BindView(R.id.tv_price_2)
    TextView  tvPrice2;
    @BindView(R.id.tv_original_price_2)
    TextView  tvOriginalPrice2;

    // 占位图片
    private RoundedColorDrawable         placeHolder;
    /**
     * Shared by every image load: center-crop plus the rounded placeholder shown while a bitmap is
     * loading.
     */
    private RequestOptions               mRequestOptions;
    /**
     * Last bound data, compared in bindView to skip rebinding and read by onClick to find the
     * tapped product.
     */
    private HomeSuperiorProductViewData mViewData;

    public SuperiorProductViewHolder(@NonNull View itemView) {
        super(itemView);
        placeHolder = new RoundedColorDrawable(itemView.getResources().getColor(R.color.color_image_place_holder));
        // Uses the same dp_8 radius that loadImage gives the loaded bitmap's target, so
        // placeholder and image corners match.
        placeHolder.setRadius(itemView.getResources().getDimensionPixelSize(R.dimen.dp_8));
        mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolder);

        // Both click areas share onClick, which tells them apart by view id.
        getView(R.id.view_click_1).setOnClickListener(this);// 点击监听
        getView(R.id.view_click_2).setOnClickListener(this);// 点击监听
        // setFlags replaces the paint's existing flags, so anti-aliasing has to be passed again
        // next to strike-through or the crossed-out price would lose it.
        tvOriginalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOriginalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onClick(View v) {
        if (mViewData == null) return;
        switch (v.getId()) {
            case R.id.view_click_1:
                clickItem(v.getContext(), mViewData.product1);
                break;
            case R.id.view_click_2:
                clickItem(v.getContext(), mViewData.product2);
                break;
        }
    }

    private void clickItem(Context context, OneProductViewData data) {
        if (data == null) return;
        // A tap is dropped when ButtonUtils.isFastDoubleClick returns true.
        if (ButtonUtils.isFastDoubleClick())
            return;
        WebRouter.navigation(context, data.url, data.name, true);
    }

    @Override
    public void bindView(IHomeViewData data) {
        // Data of any other type is ignored and the views keep what they showed.
        if (data instanceof HomeSuperiorProductViewData) {
            HomeSuperiorProductViewData viewData = (HomeSuperiorProductViewData) data;
            // Equal data leaves the views untouched, which avoids reloading both images.
            if (viewData.equals(mViewData))
                return;
            mViewData = viewData;
            bindItemData(
                    viewData.product1,
                    ivProduct1,
                    tvProductName1,
                    tvPrice1,
                    tvOriginalPrice1,
                    tvShopName1
            );
            bindItemData(
                    viewData.product2,
                    ivProduct2,
                    tvProductName2,
                    tvPrice2,
                    tvOriginalPrice2,
                    tvShopName2
            );
        }
    }

    private void bindItemData(OneProductViewData  data,
                                       ImageView      ivProduct,
                                       TextView       productNameTv,
                                       TextView       priceTv,
                                       TextView       originalPriceTv,
                                       TextView shopNameTv) {
        // A null product resets that slot's views to the placeholder and empty text.
        if (data == null) {
            loadImage(ivProduct, null);
            productNameTv.setText(null);
            priceTv.setText(null);
            originalPriceTv.setText(null);
            shopNameTv.setText(null);
            return;
        }
        // A null or empty imgUrl is handled inside loadImage by showing the placeholder.
        loadImage(ivProduct, data.imgUrl);
        productNameTv.setText(data.name);
        priceTv.setText(data.price);
        originalPriceTv.setText(data.originalPrice);
        shopNameTv.setText(data.shopName);
    }

    public void loadImage(ImageView imageView, String imgUrl) {
        // 1、空情况下-直接使用占位图
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageDrawable(placeHolder);
            GlideApp.with(getContext()).clear(imageView);
        } else {// 2、加载图片
            // The bitmap is loaded rather than a drawable so RoundedDrawableViewTarget can draw it
            // with rounded corners of the dp_8 radius.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(imgUrl)
                    .apply(mRequestOptions)
                    .into(new RoundedDrawableViewTarget(imageView, imageView.getResources().getDimensionPixelSize(R.dimen.dp_8)));
        }
    }

}
