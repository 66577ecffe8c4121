/*
 * Builds a tab-bar cell from an inflated layout that holds an icon, a checked-style label, a badge
 * image and a badge count text. The checked and unchecked icons, the label and the initial checked
 * flag come from XML attributes, while the two text colors come from fixed color resources.
 * setChecked swaps both the icon and the text color between the checked and normal pair. The badge
 * image and the count text are shown or hidden on their own, through their own setters.
 */
package com.lanbetix.mobile.modules.main.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetix.mobile.R;

public class TabBarItem extends FrameLayout {

    /**
     * Label read from the tabText attribute; it stays null when the view is built in code.
     */
    String mText;


    /**
     * Merged into the drawable state while checked, so state-list drawables on this view can react
     * to it.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private ImageView ivIcon, ivCircle;
    private CheckedTextView tvText;
    private TextView tvCircleSize;
    private boolean mChecked;

    Drawable mCheckedIconDrawable;
    Drawable mNormalIconDrawable;

    ColorStateList mNormalTextColor;
    ColorStateList mCheckTextColor;

    public TabBarItem(Context context) {
        super(context);
        initTabContent(null);
    }

    public TabBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabContent(attrs);
    }

    public TabBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabContent(attrs);
    }

    private void initTabContent(AttributeSet attrs) {
        // Both colors are wrapped as single-color lists, so the label's color does not follow
        // other view states.
        mNormalTextColor = ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_tabs_normal_color));
        mCheckTextColor = ColorStateList.valueOf(getContext().getResources().getColor(R.color.main_tabs_checked_color));
        // Inflates with this view as the root and attaches the result, so the findViewById lookups
        // below search the new children.
        LayoutInflater.from(getContext()).inflate(R.layout.main_include_tabbar_item, this);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvText = (CheckedTextView) findViewById(R.id.tv_text);
        ivCircle = (ImageView) findViewById(R.id.iv_circle);
        tvCircleSize = (TextView) findViewById(R.id.tv_circle_size);
        if (attrs != null) {
            // Without attrs, the icons and text stay null.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TabBarItem);
            mChecked = a.getBoolean(R.styleable.TabBarItem_tabChecked, false);
            mCheckedIconDrawable = a.getDrawable(R.styleable.TabBarItem_tabCheckedIcon);
            mNormalIconDrawable = a.getDrawable(R.styleable.TabBarItem_tabNormalIcon);
            mText = a.getString(R.styleable.TabBarItem_tabText);
            a.recycle();
            ivIcon.setImageDrawable(mChecked ? mCheckedIconDrawable : mNormalIconDrawable);
            tvText.setTextColor(mChecked ? mCheckTextColor : mNormalTextColor);
        }
        // Runs on both paths; when attrs is null, this applies the normal text color and a null
        // icon.
        setChecked(mChecked);
        tvText.setText(mText);
    }

    /**
     * 徽标是否显示
     */
    public void setCircleVisible(int visible) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        ivCircle.setVisibility(visible);
    }

    public int getCircleVisible() {
        return ivCircle.getVisibility();
    }

    public void setCircleText(CharSequence text) {
        tvCircleSize.setText(text);
        // Null or empty text hides the count view entirely instead of leaving an empty badge.
        if (TextUtils.isEmpty(text)) {
            tvCircleSize.setVisibility(GONE);
        } else {
            tvCircleSize.setVisibility(VISIBLE);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        // Picks the icon and label color from the stored pair that matches the new state.
        tvText.setTextColor(mChecked ? mCheckTextColor : mNormalTextColor);
        ivIcon.setImageDrawable(mChecked ? mCheckedIconDrawable : mNormalIconDrawable);
    }


}
