/*
 * Binds home-feed group-buy cells. The base holder loads a rounded goods image and the name, then
 * hands off to bindData, which subclasses override for the price, closed, countdown and warm-up
 * layouts. If the data reports that its view type changed, the holder posts an event asking the
 * outer cell to refresh and does not bind. CountDownVH runs a minute-aligned
 * CountDownOnActiveTimer while attached, tied to the hosting AppCompatActivity's lifecycle.
 * WarmUpVH schedules a main-thread post for the start time. Both estimate server time now as
 * serverTime plus the elapsed realtime since receiverTime, and both announce a state change
 * through GroupBuyCountDownUpdateEvent on EventBus.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.event.GroupBuyCountDownUpdateEvent;
import com.lanbetix.mobile.modules.home.event.HomeMoreUpdateEvent;
import com.lanbetix.mobile.modules.home.model.HomeGroupBuyViewData;
import com.lanbetix.mobile.modules.home.widget.RoundedDrawableViewTarget;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.TimeUtils;
import com.lanbetix.mobile.widget.drawable.RoundedColorDrawable;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class GroupBuyViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;

    /**
     * Set only when bindView binds without a view-type change, so it stays null until then;
     * onClick and attachWindow check for that.
     */
    HomeGroupBuyViewData mViewData;

    private int radius;
    private RoundedColorDrawable placeHolder;
    private RequestOptions mRequestOptions;

    public GroupBuyViewHolder(View itemView) {
        super(itemView);
        // One rounded drawable serves as the Glide placeholder, as the error image and as the
        // image shown for an empty URL; its radius is also passed to RoundedDrawableViewTarget.
        placeHolder = new RoundedColorDrawable(itemView.getResources().getColor(R.color.color_image_place_holder));
        radius = itemView.getResources().getDimensionPixelSize(R.dimen.dp_8);
        placeHolder.setRadius(radius);
        mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolder)
                .error(placeHolder);
        // The holder is its own click listener; onClick acts only when the bound data has the
        // GroupBuy_CountDown view type.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mViewData != null && mViewData.mViewType == IHomeViewData.ViewType.GroupBuy_CountDown) {
            // Taps for which ButtonUtils.isFastDoubleClick returns true are ignored before
            // navigating.
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            WebRouter.navigation(view.getContext(), mViewData.url, mViewData.name, true);
        }
    }

    /**
     * 加载圆角图片
     */
    public void loadImage(ImageView img, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            img.setImageDrawable(placeHolder);
            // Clearing the view's Glide request keeps a request from an earlier binding of this
            // recycled view from replacing the placeholder.
            GlideApp.with(getContext()).clear(img);
        } else {
            GlideApp.with(getContext()).asBitmap().load(imgUrl).apply(mRequestOptions)
                    .into(new RoundedDrawableViewTarget(img, radius));
        }
    }

    @Override
    public void bindView(IHomeViewData iHomeViewData) {
        HomeGroupBuyViewData data = (HomeGroupBuyViewData) iHomeViewData;
        // On a type change mViewData keeps its previous value, so the image, the name and the
        // subclass fields are not bound for this item.
        if (data.checkViewTypeHasChange()) {
            // 通知外层cell更新
            EventBus.getDefault().post(new HomeMoreUpdateEvent());
        } else {
            this.mViewData = data;
            loadImage(ivGoods, data.imgUrl);
            tvGoodsName.setText(mViewData.name);
            bindData(mViewData);
        }
    }

    /**
     * Hook called after the image and name are set; empty in the base class.
     */
    public void bindData(HomeGroupBuyViewData viewData) {

    }

    public static GroupBuyViewHolder createClose(View v) {
        return new CloseVH(v);
    }

    public static GroupBuyViewHolder createCountDown(View v) {
        return new CountDownVH(v);
    }

    public static GroupBuyViewHolder createWarmUp(View v) {
        return new WarmUpVH(v);
    }

    public static class PriceVH extends GroupBuyViewHolder {
        @BindView(R.id.tv_goods_price)
        TextView tvPrice;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_group_count)
        TextView tvGroupCount;

        public PriceVH(View itemView) {
            super(itemView);
            // The paint belongs to the view, so setting strike-through once in the constructor
            // covers every later bind.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        public void bindData(HomeGroupBuyViewData viewData) {
            tvPrice.setText(viewData.price);
            tvOriginalPrice.setText(viewData.originalPrice);
            tvGroupCount.setText(viewData.groupCount);
        }
    }

    public static class CloseVH extends PriceVH {
        @BindView(R.id.tv_buy_state)
        TextView tvBuyState;

        public CloseVH(View itemView) {
            super(itemView);
        }
    }

    public static class CountDownVH extends PriceVH {
        @BindView(R.id.tv_countDown_minute)
        TextView tvMinute;
        @BindView(R.id.tv_countDown_hour)
        TextView tvHour;
        @BindView(R.id.tv_countDown_day)
        TextView tvDay;
        private CountDownOnActiveTimer mDownTimer;

        public CountDownVH(View itemView) {
            super(itemView);
        }

        @Override
        public void attachWindow() {
            super.attachWindow();
            // A timer is built only if none exists and data is bound; detachWindow nulls it, so
            // each attach recomputes the remaining time.
            if (mDownTimer == null && mViewData != null) {
                // Example: endTime 10,000,000, serverTime 9,000,000, received 5,000 ms ago gives
                // 10,000,000 - 9,005,000 = 995,000 ms left.
                long millisLeft = mViewData.endTime
                        - (SystemClock.elapsedRealtime() - mViewData.receiverTime + mViewData.serverTime);
                // The first tick waits for the remainder of a minute so later ticks land on whole
                // minutes left: 995,000 % 60,000 = 35,000, so ticks come at 960,000, 900,000 and
                // so on. Zero or negative time left makes start call onFinish at once.
                long firstDelayed = millisLeft % 60000L;
                mDownTimer = new CountDownOnActiveTimer(millisLeft, firstDelayed, 60000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        refreshCountDownText();
                    }

                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post(new GroupBuyCountDownUpdateEvent());
                    }
                };

                // Only an AppCompatActivity becomes the owner; with null the timer ticks whatever
                // the lifecycle state and is never cancelled by a destroy event.
                Activity activity = AppUtils.getActivity(itemView.getContext());
                AppCompatActivity owner = null;
                if (activity instanceof AppCompatActivity) {
                    owner = (AppCompatActivity) activity;
                }

                mDownTimer.start(owner);
            }
        }

        private void refreshCountDownText() {
            // Each tick checks the type first; on a change it posts the update event instead of
            // updating the text.
            if (mViewData.checkViewTypeHasChange()) {
                // 通知外层cell更新
                EventBus.getDefault().post(new GroupBuyCountDownUpdateEvent());
            } else {
                String[] times = mViewData.calculateCountDown();
                // Day, hour and minute come from indexes 0 to 2; a null or shorter array leaves
                // the text as it is.
                if (times != null && times.length >= 3) {
                    compareTagAndSetText(tvDay, R.string.home_count_down_day, times[0]);
                    compareTagAndSetText(tvHour, R.string.home_count_down_hour, times[1]);
                    compareTagAndSetText(tvMinute, R.string.home_count_down_minute, times[2]);
                }
            }
        }

        private void compareTagAndSetText(TextView tv, int formatStrId, String time) {
            // The tag holds the last value shown, so the text and its span are rebuilt only when
            // the value differs; an untagged view is always set.
            Object tag = tv.getTag();
            if (tag == null || !tag.equals(time)) {
                tv.setTag(time);
                tv.setText(addSpan(getResources().getString(formatStrId, time)));
            }
        }

        SpannableString addSpan(String text) {
            SpannableString spannableString = new SpannableString(text);
            //设置AbsoluteSizeSpan类的文字尺寸
            spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dp_16)),
                    text.length() - 1, text.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        @Override
        public void detachWindow() {
            super.detachWindow();
            if (mDownTimer != null) {
                // cancel also removes the lifecycle observer; nulling the field lets the next
                // attach build a new timer.
                mDownTimer.cancel();
                mDownTimer = null;
            }
        }

        @Override
        public void bindView(IHomeViewData iHomeViewData) {
            super.bindView(iHomeViewData);
            // Refreshes only when super.bindView stored this item, which happens only without a
            // type change; the digits then show at once instead of waiting up to a minute for the
            // first tick.
            if (mViewData == iHomeViewData) {
                refreshCountDownText();
            }
        }
    }

    public static class WarmUpVH extends GroupBuyViewHolder {
        @BindView(R.id.tv_buy_state)
        TextView tvBuyState;
        @BindView(R.id.tv_begin_time)
        TextView tvBeginTime;

        /**
         * Main-looper handler. The runnable is a static nested class, so it holds no reference to
         * the holder.
         */
        Handler mHandler = new Handler(Looper.getMainLooper());
        private Runnable mStartPostDelayed = new StartGroupEventPost();

        public WarmUpVH(View itemView) {
            super(itemView);
        }

        @Override
        public void attachWindow() {
            super.attachWindow();
            HomeGroupBuyViewData viewData = mViewData;
            // Removing first keeps at most one pending start post per holder, since bindData
            // schedules one too.
            mHandler.removeCallbacks(mStartPostDelayed);
            if (viewData != null) {
                // A start time already passed gives a negative delay, so the post runs without
                // waiting.
                long startDelay = viewData.startTime
                        - (SystemClock.elapsedRealtime() - viewData.receiverTime + viewData.serverTime);
                mHandler.postDelayed(mStartPostDelayed, startDelay);
            }
        }

        @Override
        public void detachWindow() {
            super.detachWindow();
            // A detached cell posts nothing; the next attach schedules the post again.
            mHandler.removeCallbacks(mStartPostDelayed);
        }

        @Override
        public void bindData(HomeGroupBuyViewData viewData) {
            // The formatted start text is cached on the data object, so later binds reuse it.
            if (viewData.startTimeText == null) {
                String text = TimeUtils.getDateFormat3().format(new Date(viewData.startTime));

                viewData.startTimeText = getResources().getString(R.string.home_start_time) + "：" + text;
            }

            // On a type change the start event is posted at once instead of being scheduled.
            if (viewData.checkViewTypeHasChange()) {
                // 拼团已经开始动态变更，->直接触发拼团开始
                mStartPostDelayed.run();
            } else {
                mHandler.removeCallbacks(mStartPostDelayed);
                long startDelay = viewData.startTime
                        - (SystemClock.elapsedRealtime() - viewData.receiverTime + viewData.serverTime);
                mHandler.postDelayed(mStartPostDelayed, startDelay);
            }

            tvBeginTime.setText(viewData.startTimeText);
        }

        static class StartGroupEventPost implements Runnable {

            @Override
            public void run() {
                // One event type covers the warm-up start, the countdown end and view-type
                // changes.
                EventBus.getDefault().post(new GroupBuyCountDownUpdateEvent());
            }
        }
    }
}
