/*
 * Builds the banner widget. It inflates the container layout, plugs a BannerAdapter into the
 * ViewPager, and drives auto-paging through a BannerTimer tied to that same pager. Setters pass
 * configuration on to the adapter. setData refreshes the pages, jumps to a wrapped start page,
 * starts or stops the timer by the loop flag, and shows the indicator only for several items.
 */
package com.lanbetix.mobile.business.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.widget.view.UIndicator;

import java.util.List;

/**
 * Ad Flow数据处理
 */
public class BannerImpl implements IBanner {
    private View mBannerView;
    private ViewGroup mAdViewPagerParent;
    private ViewPager mViewPager;
    private UIndicator mIndicator;

    private BannerAdapter mBannerAdapter;
    /**
     * Looping is on by default; setData checks this flag after the timer may have started, and
     * stops it again when looping is off.
     */
    private boolean loop=true;
    private BannerTimer mBannerTimer;

    public BannerImpl(Context context, ViewGroup parent) {
        mBannerView = LayoutInflater.from(context).inflate(R.layout.banner_view_container, parent, false);
        mAdViewPagerParent = mBannerView.findViewById(R.id.fl_ad);
        mViewPager = mBannerView.findViewById(R.id.ad_page);
        mIndicator = mBannerView.findViewById(R.id.ad_indicator);


        mBannerAdapter = new BannerAdapter();

        // Timer and adapter share this pager; startFirstLoop needs the pager to sit inside a
        // parent ViewGroup.
        mBannerTimer = new BannerTimer(mViewPager);
        mViewPager.setAdapter(mBannerAdapter);
    }

    @Override
    public void setSize(int width, int height) {
        mBannerAdapter.setSize(width, height);

        // Only the pager height follows the given size; its width stays as the layout sets it.
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            mViewPager.setLayoutParams(lp);
        }

    }

    @Override
    public void setImageRadius(int radius) {
        mBannerAdapter.setRadius(radius);
    }

    @Override
    public void setStartAndEndSpace(int startSpace, int endSpace) {

    }

    @Override
    public void setData(List<? extends IBannerData> data) {
        mBannerAdapter.setData(data);
        mBannerAdapter.notifyDataSetChanged();
        // data must be non-null here, since its size is read directly.
        mBannerTimer.startFirstLoop(data.size());

        // A single item gets no indicator, matching the adapter's no-wrap case for fewer than two
        // items.
        if (data.size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);

            mIndicator.attachToViewPager(mViewPager);
            mIndicator.requestLayout();
        } else {
            mIndicator.setVisibility(View.GONE);
        }

        if(!loop) mBannerTimer.stopAutoLoop();

    }

    @Override
    public void changeLoop(boolean loop) {
        this.loop = loop;
        // Turning looping on does nothing until data with at least two items has been set, because
        // startLoop checks the size the timer stored.
        if (loop) {
            mBannerTimer.startLoop();
        }else {
            mBannerTimer.stopAutoLoop();
        }
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mBannerAdapter.setOnBannerClickListener(listener);
    }

    @Override
    public void setLoopTime(long time) {
        mBannerTimer.setLoopTime(time);
    }

    @Override
    public void setShowAdMark(boolean show){
        mBannerAdapter.setShowAdMark(show);
    }
}
