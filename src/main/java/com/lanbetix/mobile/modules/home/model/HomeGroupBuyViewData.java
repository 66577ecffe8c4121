/*
 * Home-page group-buy card data: it copies a GroupBuyGoodsData, formats both prices and converts
 * the three times to milliseconds, then picks a view type of warm-up, countdown or closed from an
 * estimate of the current server time. That estimate is serverTime plus the
 * SystemClock.elapsedRealtime() elapsed since receiverTime, so receiverTime must be a reading of
 * that clock. calculateViewType stores the type, checkViewTypeHasChange only reports whether it
 * would change, and calculateCountDown formats the time left while the stored type is countdown.
 */
package com.lanbetix.mobile.modules.home.model;

import android.os.SystemClock;

import com.lanbetix.mobile.domain.model.home.GroupBuyGoodsData;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.utils.TimeUtils;

/**
 * @Description 首页团购ViewData
 */
public class HomeGroupBuyViewData implements IHomeViewData {
    /**
     * 容错时长
     */
    public static final long DIFF = 500;

    /**
     * Null only if the type constructor is given null; getViewType then reports Unknown.
     */
    public ViewType mViewType;

    public String name;
    public String imgUrl;
    public String id;
    public String url;

    /**
     * 团购价格
     */
    public String price;
    /**
     * 原价
     */
    public String originalPrice;
    public String groupCount;
    public String status;

    public long startTime;
    public long endTime;
    public String startTimeText;

    /**
     * Server clock in milliseconds when the data arrived; paired with receiverTime to estimate
     * server time later without trusting the device wall clock.
     */
    public long serverTime;
    public long receiverTime;


    /**
     * The type is computed last because it needs startTime, endTime, serverTime and receiverTime;
     * only originalPrice gets the currency sign.
     */
    public HomeGroupBuyViewData(GroupBuyGoodsData data) {
        name = data.name;
        imgUrl = data.imgUrl;
        id = data.id;
        url = data.url;
        price = HomeUtils.formatAmount(data.price);
        originalPrice = "￥" + HomeUtils.formatAmount(data.originalPrice);
        groupCount = data.groupCount;
        this.status = data.status;
        startTime = TimeUtils.toMilli(data.startTime);
        endTime = TimeUtils.toMilli(data.endTime);
        serverTime = TimeUtils.toMilli(data.serverTime);
        receiverTime = data.receiverTime;

        calculateViewType();
    }

    /**
     * Every field except the type is left at its default.
     */
    public HomeGroupBuyViewData(ViewType type) {
        mViewType = type;
    }

    /**
     * status, serverTime and receiverTime are not compared, and two distinct objects are never
     * equal while their type is countdown, even with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeGroupBuyViewData that = (HomeGroupBuyViewData) o;

        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (originalPrice != null ? !originalPrice.equals(that.originalPrice) : that.originalPrice != null)
            return false;
        if (groupCount != null ? !groupCount.equals(that.groupCount) : that.groupCount != null)
            return false;
        if (mViewType != that.mViewType) return false;
        return !(mViewType == ViewType.GroupBuy_CountDown);

    }

    /**
     * Leaves out mViewType and the clock fields; equal objects still hash alike because every
     * hashed field is one equals compares.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (originalPrice != null ? originalPrice.hashCode() : 0);
        result = 31 * result + (groupCount != null ? groupCount.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        return result;
    }

    /**
     * 倒计时文本
     */
    private String[] timeText;

    /**
     * 根据当前时间更新ViewType，返回是否发生变化
     */
    public boolean calculateViewType() {
        boolean hasChange = false;
        ViewType oldType = mViewType;
        // Example: serverTime 10,000, receiverTime 2,000, elapsedRealtime 5,000 gives now = 10,000
        // + 3,000 + 500 = 13,500. A now equal to startTime or endTime falls into the countdown
        // branch.
        long now = serverTime + (SystemClock.elapsedRealtime() - receiverTime) + DIFF;
        if (now < startTime) {
            mViewType = ViewType.GroupBuy_WarmUp;
            if (oldType == mViewType) {
                hasChange = false;
            } else {
                hasChange = true;
            }
        } else if (now > endTime) {
            mViewType = ViewType.GroupBuy_Close;
            if (oldType == mViewType) {
                hasChange = false;
            } else {
                hasChange = true;
            }
        } else {
            mViewType = ViewType.GroupBuy_CountDown;
            if (oldType == mViewType) {
                hasChange = false;
            } else {
                hasChange = true;
            }
        }
        return hasChange;
    }


    /**
     * 检查ViewType是否变化，不修改ViewType
     */
    public boolean checkViewTypeHasChange() {

        boolean hasChange = false;
        ViewType oldType = mViewType;

        // oldType is read from mViewType and nothing here changes it; each branch compares it
        // with the type that the current time would give.
        long now = serverTime + (SystemClock.elapsedRealtime() - receiverTime) + DIFF;

        // Same boundaries as calculateViewType, so true means calling it at this moment would
        // switch the type.
        if (now < startTime) {
            if (oldType == ViewType.GroupBuy_WarmUp) {
                hasChange = false;
            } else {
                hasChange = true;
            }

        } else if (now > endTime) {
            if (oldType == ViewType.GroupBuy_Close) {
                hasChange = false;
            } else {
                hasChange = true;
            }
        } else {
            if (oldType == ViewType.GroupBuy_CountDown) {
                hasChange = false;
            } else {
                hasChange = true;
            }

        }

        return hasChange;
    }

    /**
     * 倒计时
     */
    public String[] calculateCountDown() {
        // The type is not recomputed here; callers need calculateViewType first, and any other
        // type yields null.
        if (mViewType == ViewType.GroupBuy_CountDown) {

            long diff;
            int day;
            int hour;
            int min;

            // The same array is reused and overwritten on each call, so a caller holding an
            // earlier result sees it change.
            if (timeText == null) {
                timeText = new String[3];
            }
            final String[] cache = timeText;

            // No DIFF here, unlike the type checks.
            long now = serverTime + (SystemClock.elapsedRealtime() - receiverTime);

            diff = endTime - now;
            if (diff > 0) {

                final int DAY_IN_MILL = 1000 * 60 * 60 * 24;
                final int HOUR_IN_MILL = 1000 * 60 * 60;
                final int MIN_IN_MILL = 1000 * 60;

                // Casting each constant to long keeps the products from overflowing int. Example:
                // diff 90,061,000 gives day 1, remainder 3,661,000, hour 1, remainder 61,000, min
                // 1, remainder 1,000.
                day = (int) (diff / DAY_IN_MILL);
                diff = diff - day * ((long) DAY_IN_MILL);

                hour = (int) (diff / HOUR_IN_MILL);
                diff = diff - hour * ((long) HOUR_IN_MILL);

                min = (int) (diff / MIN_IN_MILL);
                diff = diff - min * ((long) MIN_IN_MILL);
                // Leftover seconds over half a second round the minute up, so the example above
                // shows 2 minutes.
                if (diff > DIFF) {
                    min++;
                }

                // Carries from rounding: diff 3,599,900 gives 0 hours, 59 minutes, remainder
                // 59,900, so min becomes 60 and then 1 hour, 0 minutes.
                if (min == 60) {
                    hour++;
                    min = 0;
                }

                if (hour == 24) {
                    day++;
                    hour = 0;
                }

                // Pads to two digits; 100 or more days shows three.
                cache[0] = day < 10 ? "0" + day : String.valueOf(day);
                cache[1] = hour < 10 ? "0" + hour : String.valueOf(hour);
                cache[2] = min < 10 ? "0" + min : String.valueOf(min);

            } else {
                // Time already past endTime shows all zeros.
                cache[0] = "00";
                cache[1] = "00";
                cache[2] = "00";
            }
            return cache;
        }

        return null;
    }


    @Override
    public ViewType getViewType() {
        return mViewType == null ? ViewType.Unknown : mViewType;
    }

}
