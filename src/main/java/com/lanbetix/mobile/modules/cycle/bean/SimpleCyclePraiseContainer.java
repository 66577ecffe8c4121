/*
 * Wraps a dynamic as a separate praise row of the list, reported as VIEW_TYPE_PRAISE. The praise
 * Spannable reference is read once from the dynamic at construction and kept. If the dynamic later
 * returns a different Spannable, this container still holds and compares the old one.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.text.Spannable;

/**
 * 点赞部分的容器数据
 */
public class SimpleCyclePraiseContainer implements ViewData {

    final ICycleDynamic mCycleDynamic;

    final Spannable mSpannable;

    public SimpleCyclePraiseContainer(ICycleDynamic cycleDynamic) {
        mCycleDynamic = cycleDynamic;
        // The passed dynamic must be non-null, because its getPraiseSpannable is called here at
        // once.
        mSpannable = cycleDynamic.getPraiseSpannable();
    }

    public Spannable getPraiseSpannable() {
        return mSpannable;
    }

    public ICycleDynamic getCycleDynamic() {
        return mCycleDynamic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SimpleCyclePraiseContainer that = (SimpleCyclePraiseContainer) o;

        // Equality combines the dynamic's own equals with the Spannable taken at construction.
        if (mCycleDynamic != null ? !mCycleDynamic.equals(that.mCycleDynamic) : that.mCycleDynamic != null) {
            return false;
        }
        return mSpannable != null ? mSpannable.equals(that.mSpannable) : that.mSpannable == null;
    }

    @Override
    public int hashCode() {
        int result = mCycleDynamic != null ? mCycleDynamic.hashCode() : 0;
        result = 31 * result + (mSpannable != null ? mSpannable.hashCode() : 0);
        return result;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_PRAISE;
    }
}
