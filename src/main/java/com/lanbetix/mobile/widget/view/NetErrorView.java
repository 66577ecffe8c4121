package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetix.mobile.base.R;

/**
 * The "request failed" page of the mvvm screens; a tap on it asks for the data again (the screen
 * sets the click listener).
 */
public class NetErrorView extends LinearLayout {

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.common_net_error_retry);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
