/*
 * Binds one shop-goods entry of the home feed: a title with a header span over its first
 * characters, an optional discount label, the original and current prices, a favorable rate and a
 * rounded cover image loaded through Glide. bindView stores the bound data in mViewData, and
 * onClick later reads its shopGoodsUrl to open a web page, so a click before any bind does
 * nothing. The static getSpannableStringBuilder enlarges one slice of the current price and can be
 * used without a holder.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.modules.home.widget.RoundedDrawableViewTarget;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeShopGoodsViewData;
import com.lanbetix.mobile.modules.home.widget.JDHeaderSpan;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.drawable.RoundedColorDrawable;

public class ShopGoodsViewHolder extends BaseHomeViewHolder {

    /**
     * Created once per holder and used as both the placeholder and the error image, with the same
     * dp_8 radius that the image target rounds the bitmap to.
     */
    private RoundedColorDrawable mColorDrawable;
    private HomeShopGoodsViewData mViewData;

    public ShopGoodsViewHolder(View itemView) {
        super(itemView);
        mColorDrawable = new RoundedColorDrawable(
                getResources().getColor(R.color.color_image_place_holder)
        );
        mColorDrawable.setRadius(getResources().getDimensionPixelSize(R.dimen.dp_8));
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(IHomeViewData data) {
        // Returning on equal data skips rebinding, so binding the same item again does not restart
        // the image load; equality is whatever the data class defines.
        if (!(data instanceof HomeShopGoodsViewData) || data.equals(mViewData)) {
            return;
        }
        HomeShopGoodsViewData shopData = (HomeShopGoodsViewData) data;
        mViewData = shopData;

        // Title
        String title = shopData.title;
        JDHeaderSpan jdHeaderSpan = new JDHeaderSpan(getContext());
        SpannableString spannableString = new SpannableString(title);
        // The header span covers characters 0 to titleSpanLen, so titleSpanLen must lie between 0
        // and the title length; INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span.
        spannableString.setSpan(jdHeaderSpan, 0, shopData.titleSpanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(R.id.tv_goods_title, spannableString);

        // 优惠
        String discountsAmount = shopData.discountsAmount;
        // A null or empty discount hides the label, and the text is set in either case.
        setVisible(R.id.tv_goods_discounts, discountsAmount != null && !discountsAmount.isEmpty());
        setText(R.id.tv_goods_discounts, discountsAmount);

        // 原价
        setText(R.id.tv_goods_original_price, shopData.jdPrice);

        // 现价
        String nowPrice = shopData.nowPrice;
        // Characters from index 5 to the end get the sp_32 size; for example, an 8-character price
        // enlarges characters 5 to 7, while a price of 5 or fewer characters gets no span because
        // the helper's range check fails.
        setText(R.id.tv_goods_price, getSpannableStringBuilder(nowPrice, getResources().getDimensionPixelSize(R.dimen.sp_32), 5, nowPrice.length()));

        // 好评率
        setText(R.id.tv_favorable_rate, shopData.favorableRate);

        // 图片
        ImageView imageView = (ImageView) getView(R.id.iv_goods_img);
        GlideApp.with(getContext())
                .asBitmap()
                .centerCrop()
                .load(shopData.imgUrl)
                .error(mColorDrawable)
                .placeholder(mColorDrawable)
                .into(new RoundedDrawableViewTarget(imageView, getResources().getDimensionPixelSize(R.dimen.dp_8)));
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that ButtonUtils reports as coming too soon after the previous one.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        if (mViewData != null) {
            WebRouter.navigation(getContext(), mViewData.shopGoodsUrl, getResources().getString(R.string.home_huijia), true);
        }
    }

    public static SpannableStringBuilder getSpannableStringBuilder(String text, int textSize, int spanStart, int spanEnd) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span is applied only for a non-empty range inside the text; any other range returns
        // the plain text unchanged rather than throwing.
        if (spanStart >= 0 && spanEnd > spanStart && spanEnd <= text.length()) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
            builder.setSpan(sizeSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
