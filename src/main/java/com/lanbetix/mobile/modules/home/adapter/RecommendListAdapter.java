/*
 * Binds recommendation rows in a BaseQuickAdapter list. Each row gets the item's title and
 * description, either a formatted look count or an ad tag, up to three avatar images and a cover
 * image. Images are loaded with Glide at sizes fixed by dimension resources. Placeholder drawables
 * are created once and then shared by every row. The context given to setContext is used for every
 * Glide load and clear, so it must be set before any row is bound or recycled.
 */
package com.lanbetix.mobile.modules.home.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.modules.home.model.HomeRecommendViewData;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.utils.GlideUtils;

public class RecommendListAdapter extends BaseQuickAdapter<HomeRecommendViewData.SingleViewData, BaseViewHolder> {

    /**
     * Cover placeholder and error drawable, built from a color resource on the first cover load
     * and reused for every later row.
     */
    ColorDrawable mPlaceHolder;
    /**
     * Avatar placeholder and error drawable, loaded on the first avatar load and reused for every
     * later row.
     */
    Drawable mAvatarHolder;
    Context mContext;

    public RecommendListAdapter() {
        super(R.layout.home_item_recycler_item_recommend);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the cover's pending Glide request and frees its image, so a recycled row does
        // not receive or show the cover of the item it held before.
        GlideApp.with(mContext).clear((ImageView) holder.getView(R.id.iv_cover));
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeRecommendViewData.SingleViewData item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getDesc());
        // In this BaseViewHolder, setGone with true shows a view and false makes it gone. Ad items
        // hide the look count and its unit and show the ad tag; other items do the reverse.
        if (item.isLinDaoAd()) {
            holder.setGone(R.id.tv_look_count, false);
            holder.setGone(R.id.tv_look_count_unit, false);
            holder.setGone(R.id.tv_ad_tag, true);
        } else {
            holder.setGone(R.id.tv_look_count_unit, true);
            holder.setGone(R.id.tv_look_count, true);
            holder.setGone(R.id.tv_ad_tag, false);
            holder.setText(R.id.tv_look_count, HomeUtils.formatLookCount(item.lookCount()));
        }
        String[] avatars = item.getImgs();
        // A null image array counts as zero. Avatar slots fill from the first url: with two urls,
        // slot 3 is gone, slot 2 shows the second url and slot 1 the first. Urls past the third
        // are not shown.
        int size = avatars == null ? 0 : avatars.length;
        if (size < 3) {
            holder.setGone(R.id.iv_avatar_3, false);
        } else {
            holder.setGone(R.id.iv_avatar_3, true);
            loadAvatar(avatars[2], holder.getView(R.id.iv_avatar_3));
        }
        if (size < 2) {
            holder.setGone(R.id.iv_avatar_2, false);
        } else {
            holder.setGone(R.id.iv_avatar_2, true);
            loadAvatar(avatars[1], holder.getView(R.id.iv_avatar_2));
        }
        if (size < 1) {
            holder.setGone(R.id.iv_avatar_1, false);
        } else {
            holder.setGone(R.id.iv_avatar_1, true);
            loadAvatar(avatars[0], holder.getView(R.id.iv_avatar_1));
        }
        loadCover(item.getCover(), holder.getView(R.id.iv_cover));
    }

    private void loadAvatar(String url, ImageView to) {
        if (mAvatarHolder == null) {
            mAvatarHolder = GlideUtils.loadDrawable(mContext, R.mipmap.user_img_circle_large);
        }
        // Requests a square of the dp_60 size in pixels, so the image is decoded at that size
        // rather than the view's.
        int size = to.getResources().getDimensionPixelSize(R.dimen.dp_60);
        GlideApp.with(mContext)
                .asDrawable()
                .error(mAvatarHolder)
                .placeholder(mAvatarHolder)
                .override(size)
                .load(url)
                .centerCrop()
                .into(to);
    }

    private void loadCover(String url, ImageView to) {
        if (mPlaceHolder == null) {
            mPlaceHolder = new ColorDrawable(mContext.getResources().getColor(
                    R.color.color_image_place_holder));
        }
        // The cover is decoded at dp_480 by dp_192 pixels and center-cropped to that box.
        int width = to.getResources().getDimensionPixelSize(R.dimen.dp_480);
        int height = to.getResources().getDimensionPixelSize(R.dimen.dp_192);
        GlideApp.with(mContext)
                .asDrawable()
                .error(mPlaceHolder)
                .placeholder(mPlaceHolder)
                .override(width, height)
                .load(url)
                .centerCrop()
                .into(to);
    }
}
