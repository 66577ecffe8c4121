/*
 * Supplies ad image pages to a ViewPager. With two or more items it reports a huge page count and
 * wraps each position back onto the data with modulo, so the strip looks endless. Each page is a
 * pooled holder whose view is sized, has its ad mark toggled, is bound to one item, and gets its
 * image loaded through Glide with a shared rounded placeholder. Set the size, radius and click
 * listener before pages are created, because the placeholder and each new holder capture them
 * once.
 */
package com.lanbetix.mobile.business.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pools;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.modules.home.widget.RoundedDrawableViewTarget;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.widget.drawable.RoundedColorDrawable;
import com.lanbetix.mobile.widget.view.UCycleViewPagerAdapter;

import java.util.List;

class BannerAdapter extends UCycleViewPagerAdapter {
    private Drawable mPlaceHolderDrawable;

    /**
     * Held by reference and read in instantiateItem; getCount keeps null or empty data from ever
     * reaching that read.
     */
    private List<? extends IBannerData> mDatas;

    private int imageWidth, imageHeight;
    private int radius;
    /**
     * Keeps up to three detached holders for reuse; a holder released while the pool is full is
     * simply dropped.
     */
    private Pools.SimplePool<AdViewHolder> mViewCache = new Pools.SimplePool<AdViewHolder>(3);

    private OnBannerClickListener mOnBannerClickListener;

    /**
     * Applied to each holder as it is instantiated, so a change shows only on pages created
     * afterward.
     */
    private boolean showAdMark;

    public void setData(List<? extends IBannerData> data) {
        this.mDatas = data;

        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mOnBannerClickListener = listener;
    }
    public void setShowAdMark(boolean showAdMark){
        this.showAdMark = showAdMark;
    }

    @Override
    public int getRealCount() {
        return ListUtil.sizeOf(mDatas);
    }

    @Override
    public int getCount() {
        if (mDatas == null) {
            return 0;
        }

        //不允许循环
        if (mDatas.size() < 2) {
            return mDatas.size();
        }

        // For two or more items the huge count lets the user swipe almost without end, and
        // instantiateItem folds each position back onto the data.
        return Integer.MAX_VALUE;
    }

    public void setSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((AdViewHolder) object).itemView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The placeholder is built once, on first use, with the radius current at that moment.
        if (mPlaceHolderDrawable == null) {
            Resources res = container.getResources();

            RoundedColorDrawable drawable = new RoundedColorDrawable(res.getColor(R.color.color_image_place_holder));
            drawable.setRadius(radius);
            mPlaceHolderDrawable = drawable;
        }


        // Reuses a pooled holder if one exists; a new holder binds the current click listener for
        // its whole lifetime.
        AdViewHolder holder = mViewCache.acquire();
        if (holder == null) {


            holder = new AdViewHolder(container.getContext(), mPlaceHolderDrawable, container, mOnBannerClickListener);

        }

        // Layout params are touched only when the size differs, which avoids a needless layout
        // pass for reused holders.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp.width != imageWidth || lp.height != imageHeight) {
            lp.width = imageWidth;
            lp.height = imageHeight;
            holder.itemView.setLayoutParams(lp);
        }

        holder.adMark.setVisibility(showAdMark ? View.VISIBLE : View.GONE);

        container.addView(holder.itemView);

        // Wraps the position onto the data: with 3 items, page 3000 shows item 0 and page 3001
        // shows item 1.
        IBannerData data = mDatas.get(position % mDatas.size());
        holder.setData(data);

        // Loads a bitmap cropped to the configured size, showing the placeholder while loading and
        // on failure, into a target that rounds the corners by radius.
        GlideApp.with(container)
                .asBitmap()
                .dontAnimate()
                .load(data.getAdImageUrl())
                .override(imageWidth, imageHeight)
                .placeholder(mPlaceHolderDrawable)
                .error(mPlaceHolderDrawable)
                .centerCrop()
                .into(new RoundedDrawableViewTarget(holder.image, radius));

        // The holder itself is the page key, matched back to its view by isViewFromObject.
        return holder;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AdViewHolder holder = (AdViewHolder) object;
        container.removeView(holder.itemView);

        // Returns the detached holder to the pool; its old data stays until setData rebinds it.
        mViewCache.release(holder);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and recreate the live
        // pages, so new data and flags apply at once.
        return POSITION_NONE;
    }

    private static class AdViewHolder implements View.OnClickListener {
        View itemView;
        ImageView image;

        View adMark;

        IBannerData data;

        OnBannerClickListener mOnBannerClickListener;


        public void setData(IBannerData data) {
            this.data = data;
        }

        AdViewHolder(Context context, Drawable placeHolder, ViewGroup parent, OnBannerClickListener listener) {
            itemView = LayoutInflater.from(context).inflate(R.layout.banner_item_ad_banner, parent, false);
            image = itemView.findViewById(R.id.iv);

            adMark = itemView.findViewById(R.id.tv_ad_mark);
            image.setImageDrawable(placeHolder);

            itemView.setOnClickListener(this);

            mOnBannerClickListener = listener;
        }


        @Override
        public void onClick(View v) {
            // A tap does nothing until data is bound, or when the holder was built with no
            // listener.
            if (data != null && mOnBannerClickListener != null) {
                this.mOnBannerClickListener.onBannerClick(data);
            }
        }
    }

}
