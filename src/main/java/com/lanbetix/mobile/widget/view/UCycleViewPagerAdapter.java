/*
 * Pager adapter whose subclasses must also report the real item count.
 */
package com.lanbetix.mobile.widget.view;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 需要区分真实位置
 */
public abstract class UCycleViewPagerAdapter extends PagerAdapter {
    abstract public int getRealCount();
}
