/*
 * Shows one rental listing card on the home feed. bindView copies a HomeHouseRentingViewData into
 * the image, name, info, up to four tag views and a price whose unit suffix is resized. The bound
 * data is kept in mViewData so a tap on the whole card can open the listing detail through
 * WebRouter. onViewRecycled cancels the image load and drops that data, after which taps do
 * nothing until the next bind.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeHouseRentingViewData;
import com.lanbetix.mobile.modules.home.widget.RoundedDrawableViewTarget;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.ImageUrlTool;
import com.lanbetix.mobile.widget.drawable.RoundedColorDrawable;

/**
 * 类描述：租房信息ViewHolder
 *
 */
public class HouseRentingInfoViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.iv_house)
    ImageView ivHouse;
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.tv_house_info)
    TextView tvHouseInfo;
    @BindViews({R.id.tv_tag_1, R.id.tv_tag_2, R.id.tv_tag_3, R.id.tv_tag_4})
    TextView[] tvHouseTags;
    @BindView(R.id.tv_house_price)
    TextView tvHousePrice;

    /**
     * Built once per holder and reused for every load as both the placeholder and the error image.
     * Its dp_8 radius matches the corner radius given to RoundedDrawableViewTarget, so the
     * placeholder and the loaded bitmap have the same corners.
     */
    RoundedColorDrawable mColorDrawable;

    /**
     * Data from the last successful bindView, read by onClick. It is null before the first bind
     * and after onViewRecycled, and onClick ignores taps while it is null.
     */
    HomeHouseRentingViewData mViewData;

    public HouseRentingInfoViewHolder(View itemView) {
        super(itemView);

        mColorDrawable = new RoundedColorDrawable(getResources().getColor(R.color.color_image_place_holder));
        mColorDrawable.setRadius(getResources().getDimensionPixelSize(R.dimen.dp_8));

        // The whole card is the tap target, handled by onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(IHomeViewData data) {
        // Data of any other type is ignored, and the views keep whatever they showed before.
        if (data instanceof HomeHouseRentingViewData) {
            HomeHouseRentingViewData viewData = (HomeHouseRentingViewData) data;
            mViewData = viewData;

            String url = ImageUrlTool.processImageUrlUseOtherBucket(viewData.houseImage, 200, 200);
            // Loads as a bitmap so RoundedDrawableViewTarget can round it, with the same rounded
            // drawable shown while loading and on failure.
            GlideApp.with(itemView)
                    .asBitmap()
                    .centerCrop()
                    .load(url)
                    .placeholder(mColorDrawable)
                    .error(mColorDrawable)
                    .into(new RoundedDrawableViewTarget(ivHouse, getResources().getDimensionPixelSize(R.dimen.dp_8)));

            tvHouseName.setText(viewData.fullName);
            tvHouseInfo.setText(viewData.houseInfo);

            // Every tag view is set on each bind because holders are reused. With two tags, views
            // 0 and 1 show them and views 2 and 3 are hidden. With null houseTags all four are
            // hidden, and tags past the fourth are never shown.
            for (int index = 0; index < tvHouseTags.length; ++index) {
                if (viewData.houseTags != null) {
                    if (index < viewData.houseTags.length) {
                        tvHouseTags[index].setVisibility(View.VISIBLE);
                        tvHouseTags[index].setText(viewData.houseTags[index]);
                    } else {
                        tvHouseTags[index].setVisibility(View.GONE);
                    }
                } else {
                    tvHouseTags[index].setVisibility(View.GONE);
                }
            }

            // The price's unit ("yuan/month") gets the sp_16 size.
            tvHousePrice.setText(modifyTextColor(viewData.housePrice));
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();

        // Cancels any pending Glide load for ivHouse so a late result cannot land in a view that
        // has been rebound to another listing. Clearing mViewData makes taps ignored until the
        // next bind.
        GlideApp.with(itemView).clear(ivHouse);
        mViewData = null;
    }

    @Override
    public void onClick(View view) {
        if (mViewData != null) {
            // Taps that ButtonUtils reports as a fast double click are dropped, so one tap opens
            // the detail page once.
            if (!ButtonUtils.isFastDoubleClick()) {
                WebRouter.navigationHouseDetail(view.getContext(), mViewData.houseId, mViewData.fullName, mViewData.houseInfo);
            }
        }
    }

    /**
     * 修改字体样式
     */
    private CharSequence modifyTextColor(String price) {
        // Null or empty prices are returned unchanged. The unit "yuan/month" that ends the price
        // is resized. Prices shorter than the unit give a negative start, so no span is applied.
        if (TextUtils.isEmpty(price)) {
            return price;
        } else {
            // Example: "3000yuan/month" has length 14 and the unit has length 10, so the span
            // covers indexes 4 to 14, which is just the unit.
            return getSpannableStringBuilder(price, getResources().getDimensionPixelSize(R.dimen.sp_16), price.length() - "yuan/month".length(), price.length());
        }
    }

    /**
     * 根据字符串指定区间设置字体大小
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String text, int fontSize, int start, int end) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The range check keeps setSpan from getting out-of-range indexes; a failing range returns
        // the text with no span. The end is exclusive, so it may equal the text length.
        if (start >= 0 && end > start && end <= text.length()) {
            stringBuilder.setSpan(new AbsoluteSizeSpan(fontSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }
}
