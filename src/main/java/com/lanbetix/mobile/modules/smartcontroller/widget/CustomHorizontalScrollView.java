package com.lanbetix.mobile.modules.smartcontroller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Reports onScrollChanged through its own listener, so callers do not need
 * View.setOnScrollChangeListener, which only exists from API 23.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnCustomScrollChangeListener mOnCustomScrollChangeListener;

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        mOnCustomScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's scroll state is already updated when the listener sees
        // it.
        super.onScrollChanged(l, t, oldl, oldt);
        OnCustomScrollChangeListener listener;
        // The field is read once, so a listener cleared mid-call cannot cause a null call.
        if ((listener = mOnCustomScrollChangeListener) != null) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnCustomScrollChangeListener {
        /**
         * Called when the scroll position of a view changes.
         *
         * @param v The view whose scroll position has changed.
         * @param scrollX Current horizontal scroll origin.
         * @param scrollY Current vertical scroll origin.
         * @param oldScrollX Previous horizontal scroll origin.
         * @param oldScrollY Previous vertical scroll origin.
         */
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

}
