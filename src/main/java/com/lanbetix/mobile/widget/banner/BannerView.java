/*
 * Wraps a banner implementation in a FrameLayout so that it can be placed in XML layouts. Each
 * constructor builds a BannerImpl from the context and this view, then adds that object's view as
 * a child. Every IBanner setter is passed straight through to that instance, while getBannerView
 * returns this frame rather than the inner view.
 */
package com.lanbetix.mobile.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbetix.mobile.business.banner.BannerImpl;
import com.lanbetix.mobile.business.banner.IBanner;
import com.lanbetix.mobile.business.banner.IBannerData;
import com.lanbetix.mobile.business.banner.OnBannerClickListener;

import java.util.List;

public class BannerView extends FrameLayout implements IBanner {
    IBanner mBanner;

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBanner(context);
    }

    /**
     * Protected so a subclass can supply another IBanner. It runs from the constructors, so a
     * subclass's own fields are not yet initialised when an override executes.
     */
    protected void initBanner(Context context) {
        mBanner = new BannerImpl(context, this);
        addView(mBanner.getBannerView());
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBanner(context);
    }

    @Override
    public void setSize(int width, int height) {
        mBanner.setSize(width, height);
    }

    @Override
    public void setImageRadius(int imageRadius) {
        mBanner.setImageRadius(imageRadius);
    }

    @Override
    public void setData(List<? extends IBannerData> bannerList) {
        mBanner.setData(bannerList);
    }

    @Override
    public void setStartAndEndSpace(int start, int end) {
        mBanner.setStartAndEndSpace(start, end);
    }

    @Override
    public void changeLoop(boolean loop) {
        mBanner.changeLoop(loop);
    }

    @Override
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mBanner.setOnBannerClickListener(listener);
    }

    @Override
    public void setLoopTime(long loopTime) {
        mBanner.setLoopTime(loopTime);
    }

    @Override
    public void setShowAdMark(boolean showAdMark) {
        mBanner.setShowAdMark(showAdMark);
    }

    /**
     * Returns the wrapper, so callers get the view that sits in the layout rather than the child
     * added by initBanner.
     */
    @Override
    public View getBannerView() {
        return this;
    }
}
