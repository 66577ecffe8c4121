/*
 * A FrameLayout that passes each visibility change it receives on to one registered listener, so
 * outside code can react when the banner is shown or hidden.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BannerAdView extends FrameLayout {


    public interface VisibilityChangedListener {
        public void onVisibilityChanged(int visibility);
    }

    private VisibilityChangedListener mListener;
    public BannerAdView(@NonNull Context context) {
        super(context);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The framework also calls this when an ancestor changes visibility. Only the new value is
     * passed on, not which view changed.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mListener!=null){
            mListener.onVisibilityChanged(visibility);
        }
    }

    /**
     * Holds a single listener: a later call replaces it, and null stops the callbacks.
     */
    public void setOnVisibilityChanged(VisibilityChangedListener listener){
        this.mListener = listener;
    }

}
