/*
 * Shows one welfare card. The constructor fixes the image size and Glide options and reads the
 * push channel from the hosting WelfareListActivity. bindView fills the image, title, description
 * and push date from a WelfareBean. A click opens the item's URL and records a count under that
 * channel. The channel is read once per holder, while the clicked item is whatever bindView stored
 * last.
 */
package com.lanbetix.mobile.modules.discovery.viewholder.welfare;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.countdata.CountDataBusiness;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.glide.transform.RoundedCornersTransformation;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.discovery.WelfareListActivity;
import com.lanbetix.mobile.modules.discovery.bean.WelfareBean;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ImageUrlTool;
import com.lanbetix.mobile.utils.TimeUtils;
import com.lanbetix.mobile.widget.drawable.RoundedColorDrawable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WelfareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.iv_welfare_image)
    ImageView image;
    @BindView(R.id.tv_welfare_title)
    TextView tvWelfareTitle;
    @BindView(R.id.tv_welfare_desc)
    TextView tvWelfareDesc;
    @BindView(R.id.tv_date)
    TextView tvDate;

    WelfareBean data;

    /**
     * These size the image request: the screen width minus dp_64, by a fixed dp_400.
     */
    int w, h;
    RequestOptions mRequestOptions;
    /**
     * channelName goes to the count call. pushChannel is the same name with "+" in front, so
     * channel "x" gives "+x", sent as the umeng_push_name extra.
     */
    String channelName;
    String pushChannel;

    public WelfareViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);

        w = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dp_64);
        h = getResources().getDimensionPixelSize(R.dimen.dp_400);
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.dp_8);

        // 图片
        {
            RoundedColorDrawable colorDrawable = new RoundedColorDrawable(getResources().getColor(R.color.color_image_place_holder)).setRadius(cornerRadius);
            // 圆角
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(cornerRadius);
            // CenterCrop fills the w by h box and crops the overflow before the corners are
            // rounded. The placeholder drawable also serves as the error image.
            mRequestOptions = new RequestOptions().override(w, h)
                    // 预览图
                    .placeholder(colorDrawable)
                    .error(colorDrawable)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transformation));
        }

        // The item view's context must resolve to a WelfareListActivity; any other host makes this
        // cast throw during construction.
        WelfareListActivity activity = (WelfareListActivity) AppUtils.getActivity(itemView.getContext());
        channelName = activity.getPushChannel();
        pushChannel = "+" + channelName;
    }

    @Override
    public void onClick(View v) {
        // Only items with no otherActivity and a non-empty activityUrl navigate; other clicks are
        // ignored.
        if (data != null && TextUtils.isEmpty(data.otherActivity) && !TextUtils.isEmpty(data.activityUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("title_name", data.title);
            bundle.putString("umeng_name", "sale");
            bundle.putString("umeng_push_name", pushChannel);
            bundle.putString("umeng_id", data.activityId);
            String activityUrl = AppUtils.formatUrlWithOpenMode(data.openMode, data.activityUrl);
            WebRouter.navigation(getContext(), activityUrl, bundle);
            CountDataBusiness.countDataChannelPush(channelName, 1, 2, data.activityId, data.materialId);
        }
    }

    public void bindView(WelfareBean data) {
        this.data = data;

        // The photo URL is passed through ImageUrlTool with the target w and h before loading.
        GlideApp.with(getContext())
                .load(ImageUrlTool.processImageUrl(data.photoUrl, w, h))
                .apply(mRequestOptions)
                .into(image);
        tvWelfareTitle.setText(data.title);
        tvWelfareDesc.setText(data.desc);
        // SimpleDateFormat uses the device's default time zone, so the day shown follows that
        // zone.
        Date date = new Date(TimeUtils.toMilli2(data.pushDate));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tvDate.setText(simpleDateFormat.format(date));
    }

    /**
     * Shortcuts to the item view's context and resources, which the constructor already uses
     * before any bind.
     */
    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return itemView.getResources();
    }
}
