/*
 * Holds an ad banner's container, text view and image view together in public fields, all set by
 * the single constructor.
 */
package com.lanbetix.mobile.events;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 广告banner
 */

public class BaiHzAdEvent {
    public ViewGroup adContainer;
    public TextView tv;
    public ImageView imageView;

    public BaiHzAdEvent(ViewGroup adContainer, TextView tv, ImageView imageView) {
        this.adContainer = adContainer;
        this.tv = tv;
        this.imageView = imageView;
    }
}
