/*
 * Shows one promoted product, the product1 of a HomeSuperiorProductViewData, in a home-feed card
 * and opens that product's web page on tap. The constructor builds a rounded placeholder and
 * shared Glide options. bindView stores the current item in mViewData and fills the text views,
 * and loadImage chooses between the placeholder and a network load. onClick reads mViewData, so a
 * tap before the first bind does nothing.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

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
 * Description: 单一的优质推广
 */
public class SingleSuperiorProductViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_product_name)
    TextView  tvProductName;
    @BindView(R.id.tv_shop_name)
    TextView  tvShopName;
    @BindView(R.id.tv_price)
    TextView  tvPrice;
    @BindView(R.id.tv_original_price)
    TextView  tvOriginalPrice;

    // 占位图片
    private RoundedColorDrawable  placeHolder;
    /**
     * Reused for every load: center-crop, with the rounded placeholder shown until the bitmap
     * arrives.
     */
    private RequestOptions        mRequestOptions;
    /**
     * Item now on screen; bindView compares against it to skip repeat work, and onClick reads its
     * url and name.
     */
    private OneProductViewData mViewData;

    public SingleSuperiorProductViewHolder(@NonNull View itemView) {
        super(itemView);
        placeHolder = new RoundedColorDrawable(itemView.getResources().getColor(R.color.color_image_place_holder));
        placeHolder.setRadius(itemView.getResources().getDimensionPixelSize(R.dimen.dp_8));
        mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolder);

        // This runs right after super(itemView), so the bound fields must already be filled by
        // then. setFlags replaces the paint's whole flag set, keeping only strike-through and
        // anti-aliasing.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        itemView.setOnClickListener(this);// 点击监听
    }

    @Override
    public void onClick(View v) {
        // Covers taps that arrive before bindView has run.
        if (mViewData == null) return;
        if (ButtonUtils.isFastDoubleClick())
            return;
        WebRouter.navigation(v.getContext(), mViewData.url, mViewData.name, true);
    }

    @Override
    public void bindView(IHomeViewData data) {
        if (data instanceof HomeSuperiorProductViewData) {
            OneProductViewData viewData = ((HomeSuperiorProductViewData) data).product1;
            // If the new item equals the shown one by the model's equals, the views stay as they
            // are and the image request is not restarted.
            if (viewData.equals(mViewData))
                return;
            mViewData = viewData;
            loadImage(ivProduct, viewData.imgUrl);
            tvProductName.setText(viewData.name);
            tvPrice.setText(viewData.price);
            tvOriginalPrice.setText(viewData.originalPrice);
            tvShopName.setText(viewData.shopName);
        }
    }

    private void loadImage(ImageView imageView, String imgUrl) {
        // 1、空情况下-直接使用占位图
        if (TextUtils.isEmpty(imgUrl)) {
            // TextUtils.isEmpty is true for both null and "", so either case shows the static
            // placeholder and starts no Glide request.
            imageView.setImageDrawable(placeHolder);
        } else {// 2、加载图片
            // Loads as a bitmap into RoundedDrawableViewTarget with the same dp_8 radius as the
            // placeholder, so both have the same corners.
            GlideApp.with(itemView)
                    .asBitmap()
                    .load(imgUrl)
                    .apply(mRequestOptions)
                    .into(new RoundedDrawableViewTarget(imageView, imageView.getResources().getDimensionPixelSize(R.dimen.dp_8)));
        }
    }
}
