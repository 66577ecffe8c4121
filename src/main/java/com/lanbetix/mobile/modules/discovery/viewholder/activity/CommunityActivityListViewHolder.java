/*
 * Shows one community activity as a RecyclerView card and opens its web page on tap. The
 * constructor sizes the card from the screen width and builds the shadow background and the Glide
 * image options once, so each bind reuses them. bindView stores the bean, sets the title, loads
 * the photo and writes how many days are left. onClick reads that stored bean, so a tap before the
 * first bind does nothing.
 */
package com.lanbetix.mobile.modules.discovery.viewholder.activity;

import android.app.AlarmManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.countdata.CountDataBusiness;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.glide.transform.RoundedCornersTransformation;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.discovery.bean.CommunityActivityBean;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.TimeUtils;
import com.lanbetix.mobile.widget.ShadowBuilder;
import com.lanbetix.mobile.widget.drawable.RoundedColorDrawable;

import java.util.Calendar;

public class CommunityActivityListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.iv_activity_background)
    ImageView ivBg;
    @BindView(R.id.tv_activity_title)
    TextView tvTitle;
    @BindView(R.id.tv_activity_date)
    TextView tvDate;


    CommunityActivityBean data;

    /**
     * w is the screen width minus dp_64 and h is the fixed dp_895 height; both size the loaded
     * image and the inner area of the shadow.
     */
    int w, h;
    RequestOptions mRequestOptions;

    public CommunityActivityListViewHolder(View itemView, ShadowBuilder shadowBuilder) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(this);

        Resources res = itemView.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        int shadowMargin = res.getDimensionPixelSize(R.dimen.dp_32);
        w = dm.widthPixels - res.getDimensionPixelSize(R.dimen.dp_64);
        h = itemView.getResources().getDimensionPixelSize(R.dimen.dp_895);
        int cornerRadius = itemView.getResources().getDimensionPixelSize(R.dimen.dp_8);

        int shadowColor = res.getColor(R.color.common_shadow_color);

        int dw, dh;
        // The shadow drawable is larger than the card by one margin on each side, e.g. w = 1016
        // and margin = 32 gives dw = 1080.
        dw = w + shadowMargin * 2;
        dh = h + shadowMargin * 2;
        Drawable shadow = shadowBuilder.getDrawable(dw, dh, shadowMargin, shadowColor, shadowMargin, shadowMargin, cornerRadius, Color.WHITE);
        itemView.setBackground(shadow);

        // 图片
        {
            RoundedColorDrawable colorDrawable = new RoundedColorDrawable(itemView.getResources().getColor(R.color.color_image_place_holder)).setRadius(cornerRadius);
            // 圆角
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(cornerRadius);
            // Placeholder and error share the same rounded colour drawable. The override decodes
            // the image at w by h, then FitCenter scales it before the corners are rounded, in
            // that order.
            mRequestOptions = new RequestOptions()
                    // 预览图
                    .placeholder(colorDrawable)
                    .error(colorDrawable)
                    .override(w, h)
                    .transform(new MultiTransformation<Bitmap>(new FitCenter(), roundedCornersTransformation));
        }
    }

    @Override
    public void onClick(View v) {
        // Navigation happens only when otherActivity is empty and activityUrl is set; any other
        // bean ignores the tap.
        if (data != null && TextUtils.isEmpty(data.otherActivity) && !TextUtils.isEmpty(data.activityUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("title_name", data.title);
            bundle.putString("umeng_name", "activity");
            bundle.putString("umeng_id", data.activityId);
            // The URL is rewritten according to openMode before it reaches the web router.
            String activityUrl = AppUtils.formatUrlWithOpenMode(data.openMode, data.activityUrl);
            WebRouter.navigation(v.getContext(), activityUrl, bundle);

            // The count event is recorded after navigation and carries both the activity and
            // material ids.
            CountDataBusiness.countDataChannelPush("system_hx_push_activity", 1, 2, data.activityId, data.materialId);
        }
    }

    public void bindView(CommunityActivityBean data) {
        this.data = data;
        tvTitle.setText(data.title);
        GlideApp.with(itemView.getContext())
                .load(data.photoUrl)
                .apply(mRequestOptions)
                .into(ivBg);

        // 处理时间
        final long endMilliTime = TimeUtils.toMilli2(data.endDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endMilliTime);
        // leftTime is in milliseconds; setting and reading the calendar gives back the same millis
        // as endMilliTime.
        long leftTime = calendar.getTimeInMillis() - System.currentTimeMillis();
        // Whole days come from integer division, e.g. 2.5 days = 216,000,000 ms / 86,400,000 = 2
        // days shown; exactly one day left falls through to the next branch.
        if (leftTime > AlarmManager.INTERVAL_DAY) {
            tvDate.setText(tvDate.getResources().getString(R.string.discovery_activity_end_date_format, leftTime / AlarmManager.INTERVAL_DAY));
        } else {
            // Zero or negative time left means the end date has passed.
            if (leftTime <= 0) {
                tvDate.setText(tvDate.getResources().getString(R.string.discovery_activity_already_over));
            } else {
                // With less than a day left the date text stays blank.
                tvDate.setText("");
                // 剩余的时分秒只计算，不显示
                long leftAfterHours = leftTime - (int) (leftTime / AlarmManager.INTERVAL_HOUR) * AlarmManager.INTERVAL_HOUR;
                long leftSeconds = (leftAfterHours - (int) (leftAfterHours / 60000L) * 60000L) / 1000L;
            }
        }
    }

    /**
     * Pads values below ten with a leading zero, e.g. 7 gives "07" while 12 stays "12".
     */
    public static String toTimeString(int number) {
        return number < 10 ?
                "0" + number
                :
                String.valueOf(number);
    }
}
