/*
 * Builds a top bar inside an AppBarLayout by inflating the layout from getLayoutId, which holds a
 * left button, a title, a right button, a status bar placeholder and a bottom divider. XML
 * attributes style each part once during construction, and setters change them afterwards. Left
 * and right taps go through onClick to a single OnTopBarClickListener. The right button is hidden
 * while it has neither text nor a right icon, a check that only setRightText and setRightIcon
 * rerun. When enabled, onDraw paints a shadow drawable in a band just below the bar's bottom edge.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.banshenghuo.mobile.widget.R;
import com.google.android.material.appbar.AppBarLayout;
import com.lanbetix.mobile.utils.TextViewUtils;

public class BTopBar extends AppBarLayout implements View.OnClickListener {
    protected TextView mTvLeft;
    protected TextView mTvRight;
    protected TextView mTvTitle;

    /**
     * Placeholder for the status bar area; it is null if the layout lacks that id, so uses are
     * null-checked.
     */
    protected FullStatusBar mFullStatusBar;
    /**
     * Background resource id from fullStatusBarBackground; stays 0 when the attribute is absent or
     * 0.
     */
    protected int mStatusBarBackgroundResourceId;
    protected View mViewLine;

    protected CharSequence mTitleText;

    private OnTopBarClickListener mOnTopBarClickListener;

    /**
     * Starts true, matching the setWillNotDraw(false) in initTopbarLayout, so onDraw runs by
     * default.
     */
    boolean mDrawBottomShadow = true;

    public BTopBar(Context context) {
        super(context);
        // With no attribute set, none of the XML styling is applied; only the inflated layout's
        // own values, the title font call and the right-button visibility check run.
        initTopbarLayout(null, 0);
    }

    public BTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTopbarLayout(attrs, 0);
        // Elevation is cleared both on the view (API 21 and above) and as the AppBarLayout target
        // elevation, so the bar sets no elevation of its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(0f);
        }
        setTargetElevation(0f);
    }

    private void initTopbarLayout(AttributeSet attrs, int defStyleAttr) {
        // Inflates into this view, so the ids below are looked up in that layout. A subclass
        // layout must still define tv_topbar_left and tv_topbar_right, because their listeners and
        // showRightWhenFilled use them without null checks.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        // View groups skip onDraw by default; this turns it on for the bottom shadow.
        setWillNotDraw(false);
        mTvLeft = (TextView) findViewById(R.id.tv_topbar_left);
        mTvRight = (TextView) findViewById(R.id.tv_topbar_right);
        mTvTitle = (TextView) findViewById(R.id.tv_topbar_title);
        mFullStatusBar = findViewById(R.id.status_bar_place_holder);
        mViewLine = findViewById(R.id.view_topbar_line);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BTopBar);
            // The raw int is passed straight to setVisibility; the default 0 is View.VISIBLE.
            int visibility = ta.getInt(R.styleable.BTopBar_fullStatusBarVisibility, 0);
            int fullStatusBarBackgroundResId = ta.getResourceId(R.styleable.BTopBar_fullStatusBarBackground, 0);
            if (fullStatusBarBackgroundResId != 0) {
                mStatusBarBackgroundResourceId = fullStatusBarBackgroundResId;
            }
            if (mFullStatusBar != null) {
                mFullStatusBar.setVisibility(visibility);
                if (fullStatusBarBackgroundResId != 0) {
                    mFullStatusBar.setBackgroundResource(fullStatusBarBackgroundResId);
                }
            }
            if (mViewLine != null) {
                // The divider stays hidden unless the attribute asks otherwise.
                int viewLineVisibility = ta.getInt(R.styleable.BTopBar_bottomDividerVisibility, View.GONE);
                int viewLineBackgroundResId = ta.getResourceId(R.styleable.BTopBar_bottomDividerBackground, 0);
                mViewLine.setVisibility(viewLineVisibility);
                if (viewLineBackgroundResId != 0) {
                    mViewLine.setBackgroundResource(viewLineBackgroundResId);
                }
            }
            if (mTvLeft != null) {
                int leftColor = ta.getColor(R.styleable.BTopBar_leftTextColor, getResources().getColor(R.color.topbar_title_second_text_color));
                float leftTextSize = ta.getDimension(R.styleable.BTopBar_leftTextSize, getResources().getDimensionPixelSize(R.dimen.topbar_title_text_second_size));
                // The left button shows the arrow image by default, even without text; the
                // attribute can swap the image.
                int leftImg = ta.getResourceId(R.styleable.BTopBar_leftImage, R.drawable.common_arrow_left);

                if (ta.hasValue(R.styleable.BTopBar_lefText)) {
                    String strLeft = ta.getString(R.styleable.BTopBar_lefText);
                    mTvLeft.setText(strLeft);
                }
                mTvLeft.setTextColor(leftColor);
                mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

                if (leftImg != 0) {
                    Drawable img = ContextCompat.getDrawable(getContext(), leftImg);
                    // setCompoundDrawables uses the drawable's existing bounds, so they are set to
                    // its minimum size first; with empty bounds it would draw nothing.
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    mTvLeft.setCompoundDrawables(img, null, null, null);
                }
            }
            if (ta.hasValue(R.styleable.BTopBar_titleText)) {
                // mTitleText stays null when the attribute is absent, and the title is then set to
                // that null.
                mTitleText = ta.getString(R.styleable.BTopBar_titleText);
            }
            if (mTvTitle != null) {
                mTvTitle.setText(mTitleText);
                int titleColor = ta.getColor(R.styleable.BTopBar_titleColor, getResources().getColor(R.color.topbar_title_text_color));
                float titleSize = ta.getDimension(R.styleable.BTopBar_titleSize, getResources().getDimensionPixelSize(R.dimen.topbar_title_text_size));
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                mTvTitle.setTextColor(titleColor);

                int titleLeftImg = ta.getResourceId(R.styleable.BTopBar_titleLeftImage, 0);
                int titleRightImg = ta.getResourceId(R.styleable.BTopBar_titleRightImage, 0);
                Drawable img = null;
                if (titleLeftImg != 0) {
                    img = ContextCompat.getDrawable(getContext(), titleLeftImg);
                }
                if (img != null) {
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                }
                Drawable imgRight = null;
                if (titleRightImg != 0) {
                    imgRight = ContextCompat.getDrawable(getContext(), titleRightImg);
                }
                if (imgRight != null) {
                    imgRight.setBounds(0, 0, imgRight.getMinimumWidth(), imgRight.getMinimumHeight());
                }
                // Title drawables are replaced only when at least one image was given, so
                // drawables from the layout otherwise remain.
                if (img != null || imgRight != null) {
                    mTvTitle.setCompoundDrawables(img, null, imgRight, null);
                }
                if (ta.hasValue(R.styleable.BTopBar_titleImagePadding)) {
                    mTvTitle.setCompoundDrawablePadding(ta.getDimensionPixelSize(R.styleable.BTopBar_titleImagePadding, 0));
                }
            }

            if (mTvRight != null) {
                ColorStateList rightColor = ta.getColorStateList(R.styleable.BTopBar_rightTextColor);
                // getColorStateList returns null when the attribute is missing, so the secondary
                // color resource is used instead.
                if (rightColor == null) {
                    rightColor = getResources().getColorStateList(R.color.topbar_title_second_text_color);
                }
                float rightTextSize = ta.getDimension(R.styleable.BTopBar_rightTextSize, getResources().getDimensionPixelSize(R.dimen.topbar_title_text_second_size));
                int rightImg = ta.getResourceId(R.styleable.BTopBar_rightImage, 0);
                if (ta.hasValue(R.styleable.BTopBar_rightText)) {
                    String strRight = ta.getString(R.styleable.BTopBar_rightText);
                    mTvRight.setText(strRight);
                }
                mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
                mTvRight.setTextColor(rightColor);
                if (rightImg != 0) {
                    Drawable img = ContextCompat.getDrawable(getContext(), rightImg);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    mTvRight.setCompoundDrawables(null, null, img, null);
                }
            }
            // The TypedArray must be recycled after the last read; every attribute read happens
            // above this line.
            ta.recycle();
        }
        if (mTvTitle != null) {
            // Applied whether or not attributes were given.
            TextViewUtils.setMediumText2(mTvTitle);
        }
        showRightWhenFilled();
    }

    /** An empty right action takes no room: it shows only while it has a word or an icon. */
    private void showRightWhenFilled() {
        // Index 2 of getCompoundDrawables is the right-side drawable, the one setRightIcon sets.
        boolean empty = TextUtils.isEmpty(mTvRight.getText()) && mTvRight.getCompoundDrawables()[2] == null;
        mTvRight.setVisibility(empty ? GONE : VISIBLE);
    }

    public void setDrawBottomShadow(boolean drawBottomShadow) {
        mDrawBottomShadow = drawBottomShadow;
        // Turning the shadow off also lets the framework skip onDraw entirely.
        setWillNotDraw(!drawBottomShadow);
    }

    Drawable mDrawable;
    int dp8;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawBottomShadow) {
            // The shadow drawable and its height are loaded on the first draw only and then
            // reused.
            if (mDrawable == null) {
                mDrawable = ContextCompat.getDrawable(getContext(), R.drawable.top_bar_shadow);
                dp8 = getResources().getDimensionPixelSize(R.dimen.dp_8);
            }
            // The band spans the full width from the bar's bottom edge down by dp8, outside the
            // bar's own bounds.
            mDrawable.setBounds(0, getHeight(), getWidth(), getHeight() + dp8);
            mDrawable.draw(canvas);
        }
    }

    /**
     * Subclasses can return another layout, which needs the same child ids that initTopbarLayout
     * uses.
     */
    public int getLayoutId() {
        return R.layout.common_layout_topbar;
    }

    @Override
    public void onClick(View v) {
        // Taps are routed by view id; with no listener set they are ignored.
        if (v.getId() == R.id.tv_topbar_left) {
            if (mOnTopBarClickListener != null) {
                mOnTopBarClickListener.onLeftClick(v);
            }
        } else if (v.getId() == R.id.tv_topbar_right) {
            if (mOnTopBarClickListener != null) {
                mOnTopBarClickListener.onRightClick(v);
            }
        }
    }

    public void setRightTvMarginToPadding() {
    }

    public void setTitle(@StringRes int resId) {
        getTitleTextView().setText(resId);
    }

    public void setTitle(CharSequence text) {
        getTitleTextView().setText(text);
    }

    public void setRightText(CharSequence title) {
        getRightTextView().setText(title);
        showRightWhenFilled();
    }

    public void setRightIcon(Drawable drawable) {
        // The drawable must already have bounds, since setCompoundDrawables does not size it;
        // passing null removes the icon and can hide the button.
        getRightTextView().setCompoundDrawables(null, null, drawable, null);
        showRightWhenFilled();
    }

    public void setRightBackground(@DrawableRes int resId) {
        // Unlike setRightText and setRightIcon, this does not rerun the visibility check.
        getRightTextView().setBackgroundResource(resId);
    }

    public void setRightTextColor(@ColorRes int color) {
        // Takes a color resource id and resolves it, not a color value.
        getRightTextView().setTextColor(getResources().getColor(color));
    }

    public void setLeftText(CharSequence title) {
        getLeftTextView().setText(title);
    }

    /**
     * 设置标题栏左边按钮图片
     */
    public void setLeftIcon(Drawable drawable) {
        // As with setRightIcon, the caller must set the drawable's bounds; null removes the icon.
        getLeftTextView().setCompoundDrawables(drawable, null, null, null);
    }


    public TextView getLeftTextView() {
        return mTvLeft;
    }

    public TextView getRightTextView() {
        return mTvRight;
    }

    public TextView getTitleTextView() {
        return mTvTitle;
    }

    public void setLeftTextViewVisible(int visible) {
        getLeftTextView().setVisibility(visible);
    }

    public void setTitleTextVisible(int visible) {
        mTvTitle.setVisibility(visible);
    }

    public FullStatusBar getFullStatusBar() {
        return mFullStatusBar;
    }

    /**
     * Returns 0 if no fullStatusBarBackground attribute was read.
     */
    public int getStatusBarBackgroundResourceId() {
        return mStatusBarBackgroundResourceId;
    }

    public View getDividerView() {
        return mViewLine;
    }

    /**
     * Has no effect when the layout has no divider view.
     */
    public void setBottomDividerShow(boolean show) {
        if (mViewLine != null) {
            mViewLine.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setOnTopBarClickListener(OnTopBarClickListener onTopBarClickListener) {
        mOnTopBarClickListener = onTopBarClickListener;
    }

    /**
     * Receives taps on the left and right buttons; both callbacks get the tapped view.
     */
    public interface OnTopBarClickListener {
        public abstract void onRightClick(View v);

        public abstract void onLeftClick(View v);
    }


}
