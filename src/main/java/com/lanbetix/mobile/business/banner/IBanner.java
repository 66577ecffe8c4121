/*
 * Contract the host uses to configure a banner widget, feed it data, switch auto-looping, set
 * click handling and get its root view.
 */
package com.lanbetix.mobile.business.banner;

import android.view.View;

import java.util.List;

/**
 * BannerView数据处理代理类
 */
public interface IBanner {
    void setSize(int width, int height);

    //view左右空余的space
    void setStartAndEndSpace(int start, int end);

    void setImageRadius(int radix);

    void setData(List<? extends IBannerData> data);

    void setLoopTime(long time);


    void  changeLoop(boolean loop);
    View getBannerView();

    void setOnBannerClickListener(OnBannerClickListener listener);

    void setShowAdMark(boolean show);

}
