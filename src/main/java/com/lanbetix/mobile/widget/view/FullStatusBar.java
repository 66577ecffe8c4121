/*
 * A blank view that reserves the height of the system status bar so that content beneath it is not
 * drawn under a translucent or full-screen status bar. When it is attached, it sets its own height
 * to the status bar height on KitKat and above, or hides itself on older releases. When no
 * background is set, it gets a transparent one.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FullStatusBar extends View {

    public FullStatusBar(Context context) {
        super(context);
    }

    public FullStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizing happens on attach, when layout params exist; calling setFull before the view has
        // params would throw, since getLayoutParams returns null.
        setFull(getVisibility() != GONE);
        if (getBackground() == null) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    void setFull(boolean full) {
        // On KitKat and later, the height is always replaced by the status bar height, whatever
        // the XML set; on earlier releases the view is gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getStatusBarHeight();
            setLayoutParams(params);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Reads the platform dimen by name; getIdentifier returns 0 when the name is not found, and
     * this method then returns 0, giving a zero-height bar.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }
}
