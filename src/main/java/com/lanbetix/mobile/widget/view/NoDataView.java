package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetix.mobile.base.R;

/**
 * The "no data" page of the mvvm screens: an optional picture over a line of text.
 */
public class NoDataView extends LinearLayout {
    private final ImageView mImage;

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mImage.setVisibility(GONE);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.common_no_data);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the picture with this resource id above the text. */
    public void setNoDataView(int imageResId) {
        mImage.setImageResource(imageResId);
        mImage.setVisibility(VISIBLE);
    }
}
