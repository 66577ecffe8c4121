/*
 * Shows a new-message banner and a failed-posts banner in one list row and routes taps on them.
 * The constructor builds the Glide options once: a rounded default avatar used as both placeholder
 * and error image, a size override, a rounded-corner transform and a cross-fade. Every bind reuses
 * these options for the avatar. bindView shows or hides each banner separately based on the
 * ICycleDynamic. onClick opens the failed-list page through ARouter and hands the message banner's
 * page to an EventBus subscriber.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.glide.transform.RoundedCornersTransformation;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.event.CycleRouterPageEvent;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子新消息ViewHolder
 */

public class NewMessageViewHolder extends BaseViewHolder implements View.OnClickListener {

    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_content)
    TextView tvDynamicContent;
    @BindView(R.id.fl_message)
    View flMessage;
    @BindView(R.id.fl_failed)
    View flFailed;

    RequestOptions mRequestOptions;
    DrawableTransitionOptions mTransitionOptions;

    public NewMessageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        flMessage.setOnClickListener(this);
        flFailed.setOnClickListener(this);

        Resources resources = itemView.getResources();
        int radius = resources.getDimensionPixelSize(R.dimen.dp_6);
        // The default avatar is decoded at dp_50, the same size as the override below, so the
        // placeholder and the loaded image match.
        Bitmap bitmap = GlideUtils.loadSizeBitmap(itemView.getContext(), R.mipmap.user_img_large, itemView.getResources().getDimensionPixelSize(R.dimen.dp_50));
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(itemView.getResources(), bitmap);
        // Rounds the placeholder with the same dp_6 radius as the transform applied to loaded
        // images.
        roundedBitmapDrawable.setCornerRadius(radius);
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(radius);
        // Glide's single-value override sets both width and height to dp_50, and one drawable
        // serves as both placeholder and error image.
        mRequestOptions = new RequestOptions().fitCenter().placeholder(roundedBitmapDrawable).error(roundedBitmapDrawable)
                .override(resources.getDimensionPixelSize(R.dimen.dp_50)).transform(roundedCornersTransformation);
        mTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @Override
    public void bindView(ViewData data) {
        // Throws ClassCastException unless the bound data is an ICycleDynamic.
        bindView((ICycleDynamic) data);

    }

    public void bindView(ICycleDynamic cycleDynamic) {
        CharSequence dynamicContent = cycleDynamic.getTextContent();
        // Only a null text hides the message banner; an empty but non-null text still shows it.
        if (dynamicContent == null) {
            flMessage.setVisibility(View.GONE);
        } else {
            flMessage.setVisibility(View.VISIBLE);

            tvDynamicContent.setText(cycleDynamic.getTextContent());
            // FIT_XY stretches the already sized and rounded image to fill the avatar view.
            ivHeadPortrait.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideApp.with(itemView.getContext())
                    .load(cycleDynamic.getHeadPortrait())
                    .apply(mRequestOptions)
                    .transition(mTransitionOptions)
                    .into(ivHeadPortrait);
        }

        // Set independently of the message banner, so a row can show both banners, either one, or
        // neither.
        flFailed.setVisibility(cycleDynamic.hasLocalFailed() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Ignores a repeated tap that comes too fast after the previous one.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.fl_failed:
                // Opens a generic fragment container and passes the failed-list fragment path as
                // its "path" extra.
                ARouter.getInstance().build("/commonPage/fragmentContainer").
                        withString("path", "/circle/failedList/fragment").navigation();
                break;
            case R.id.fl_message:
                // Unlike the failed banner, this banner leaves the navigation to whichever
                // subscriber handles the posted event.
                EventBus.getDefault().post(new CycleRouterPageEvent("/cycle/newmsg/list"));
                break;
        }


    }
}
