/*
 * Shows a recommendation block in one row: a header whose title and description fall back to
 * string resources, and the first entry's title, description, view count or ad tag, up to three
 * avatars and a cover. When the block is marked as mock, covert clears the texts and fills every
 * image with a colour placeholder instead of loading. A row click opens the first entry's URL when
 * it has no activity box id, and in both cases reports the click through the callback given to the
 * constructor. Recycling clears the cover's Glide request and the bound data, so the next bind
 * always redraws.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeRecommendViewData;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.GlideUtils;

public class SingleRecommendViewHolder extends BaseHomeViewHolder {

    /**
     * Last bound block. Equality with it skips rebinding, and onViewRecycled sets it back to null.
     */
    private HomeRecommendViewData mData;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    private ColorDrawable mPlaceHolder;
    /**
     * Lazily built avatar fallback, shared by every avatar load in this holder.
     */
    private Drawable mAvatarHolder;
    /**
     * Receives each row click with the entry's id and ad flag.
     */
    ReportItemCallback mReportItemCallback;

    public SingleRecommendViewHolder(View itemView, ReportItemCallback reportItemCallback) {
        super(itemView);
        this.mReportItemCallback = reportItemCallback;
        itemView.setOnClickListener(this);
    }

    @OnClick(R.id.tv_more)
    void onClickMore() {
        if (mData != null) {
            HomeUtils.gotoMoreRecommend(mData.objectJSON(), mData.titleName, mData.isLinDaoTop);
        }
    }

    @Override
    public void bindView(IHomeViewData data) {
        if (!(data instanceof HomeRecommendViewData)) {
            return;
        }
        HomeRecommendViewData recommendData = (HomeRecommendViewData) data;
        if (recommendData.equals(mData)) {
            return ;
        }
        mData = recommendData;
        // A null or empty titleName falls back to the default title resource.
        mTvName.setText(TextUtils.isEmpty(recommendData.titleName) ?
                getResources().getString(R.string.home_recommend_title) : recommendData.titleName);
        // The description always gets a middle dot prefix, e.g. desc "abc" shows "·abc".
        mTvDesc.setText("·" + (TextUtils.isEmpty(recommendData.desc) ?
                getResources().getString(R.string.home_recommend_desc) : recommendData.desc));
        // Only the first entry is rendered; isMock selects placeholder mode.
        covert(this, recommendData.getDataList()[0], recommendData.isMock);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Clearing the cover's request stops a pending load from landing in the reused view.
        GlideApp.with(getContext()).clear(mIvCover);
        mData = null;
    }

    @Override
    public void onClick(View v) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        if (mData.getDataList().length == 0) {
            return;
        }
        // The whole row acts as the first entry.
        HomeRecommendViewData.SingleViewData viewData = mData.getDataList()[0];

        if (TextUtils.isEmpty(viewData.getActivityBoxId())) {
            WebRouter.navigation(v.getContext(), viewData.getUrl(), viewData.getTitle(), true);
        } else {
            AppUtils.getActivity(v.getContext());
        }
        // The report is sent after either branch, with the same id and ad flag used for the entry.
        mReportItemCallback.onReportClickRecommendItem(viewData.getId(), viewData.isLinDaoAd());
    }

    /**
     * Fills the item views through this holder's setText, setGone, setImageDrawable and setVisible
     * helpers; bindView always passes this as helper.
     */
    private void covert(SingleRecommendViewHolder helper, HomeRecommendViewData.SingleViewData item,
                               boolean isDefaultData) {
        if (mPlaceHolder == null) {
            mPlaceHolder = new ColorDrawable(helper.getResources().getColor(R.color.color_image_place_holder));
        }

        // Placeholder mode: the texts become null, and all three avatars and the cover get the
        // colour placeholder instead of a network load.
        if (isDefaultData) {
            helper.setText(R.id.tv_title, null);
            helper.setText(R.id.tv_item_desc, null);
            helper.setGone(R.id.tv_look_count, false);
            helper.setGone(R.id.tv_look_count_unit, false);
            helper.setGone(R.id.iv_avatar_1, true);
            helper.setGone(R.id.iv_avatar_2, true);
            helper.setGone(R.id.iv_avatar_3, true);
            helper.setImageDrawable(R.id.iv_avatar_1, mPlaceHolder);
            helper.setImageDrawable(R.id.iv_avatar_2, mPlaceHolder);
            helper.setImageDrawable(R.id.iv_avatar_3, mPlaceHolder);
            helper.setImageDrawable(R.id.iv_cover, mPlaceHolder);
            helper.setVisible(R.id.tv_ad_tag, false);
        } else {
            // These look-count calls are set again by the ad branch below, so the branch decides
            // the final state.
            helper.setGone(R.id.tv_look_count, true);
            helper.setGone(R.id.tv_look_count_unit, true);
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_item_desc, item.getDesc());
            // For ads the ad tag takes the place of the view count; other items hide the tag and
            // show lookCount formatted by HomeUtils.
            if (item.isLinDaoAd()) { // 广告需要特殊处理一下
                helper.setGone(R.id.tv_look_count, false);
                helper.setGone(R.id.tv_look_count_unit, false);
                helper.setGone(R.id.tv_ad_tag, true);
            } else {
                helper.setGone(R.id.tv_look_count_unit, true);
                helper.setGone(R.id.tv_look_count, true);
                helper.setGone(R.id.tv_ad_tag, false);
                helper.setText(R.id.tv_look_count, HomeUtils.formatLookCount(item.lookCount()));
            }

            String[] imgs = item.getImgs();
            // Null images count as zero. Slot n is passed true and loaded only when there are at
            // least n images: with 2 images, slots 1 and 2 load imgs[0] and imgs[1], and slot 3 is
            // passed false.
            int avatarSize = imgs == null ? 0 : imgs.length;
            if (avatarSize < 3) {
                helper.setGone(R.id.iv_avatar_3, false);
            } else {
                helper.setGone(R.id.iv_avatar_3, true);
                helper.loadAvatar(imgs[2], (ImageView) helper.getView(R.id.iv_avatar_3));
            }

            if (avatarSize < 2) {
                helper.setGone(R.id.iv_avatar_2, false);
            } else {
                helper.setGone(R.id.iv_avatar_2, true);
                helper.loadAvatar(imgs[1], (ImageView) helper.getView(R.id.iv_avatar_2));
            }

            if (avatarSize < 1) {
                helper.setGone(R.id.iv_avatar_1, false);
            } else {
                helper.setGone(R.id.iv_avatar_1, true);
                helper.loadAvatar(imgs[0], (ImageView) helper.getView(R.id.iv_avatar_1));
            }

            helper.loadCover(item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
        }
    }

    /**
     * An empty url shows the fallback directly without starting Glide. Otherwise the image is
     * centre-cropped at a dp_60 square, with the fallback as both placeholder and error image.
     */
    private void loadAvatar(String url, ImageView imageView) {
        if (mAvatarHolder == null) {
            mAvatarHolder = GlideUtils.loadDrawable(imageView.getContext(), R.mipmap.user_img_circle_large);
        }
        if (com.lanbetix.mobile.utils.TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(mAvatarHolder);
        } else {
            int avatarSize = imageView.getResources().getDimensionPixelSize(R.dimen.dp_60);
            GlideApp.with(getContext())
                    .asDrawable()
                    .error(mAvatarHolder)
                    .placeholder(mAvatarHolder)
                    .override(avatarSize)
                    .load(url)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * The cover is centre-cropped at a dp_480 by dp_192 pixel size, with the colour drawable as
     * both placeholder and error image.
     */
    private void loadCover(String url, ImageView imageView) {
        if (mPlaceHolder == null) {
            mPlaceHolder = new ColorDrawable(imageView.getResources().getColor(R.color.color_image_place_holder));
        }
        Resources res = imageView.getResources();
        int coverWidth = res.getDimensionPixelSize(R.dimen.dp_480);
        int coverHeight = imageView.getResources().getDimensionPixelSize(R.dimen.dp_192);
        GlideApp.with(getContext())
                .asDrawable()
                .error(mPlaceHolder)
                .placeholder(mPlaceHolder)
                .override(coverWidth, coverHeight)
                .load(url)
                .centerCrop()
                .into(imageView);
    }
}
