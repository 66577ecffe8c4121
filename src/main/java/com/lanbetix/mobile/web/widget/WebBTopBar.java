/*
 * A web-page top bar that adds a close button to BTopBar and can tint its icons white. A flag
 * controls the tinting. setDrawableToFilterWhite stores the flag and tints the icons already
 * shown. After that, every icon passed to setCloseDrawable, setLeftIcon or setRightIcon is tinted
 * before it is applied. Passing false only stops further tinting, and icons already tinted stay
 * white.
 */
package com.lanbetix.mobile.web.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

public class WebBTopBar extends BTopBar {

    protected TextView mTvClose;
    private boolean isDrawableToFilterWhite;

    public WebBTopBar(Context context) {
        super(context);

        initView();
    }

    public WebBTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * Runs during construction while the flag is still false, so the default close icon stays
     * untinted until setDrawableToFilterWhite(true). The view hierarchy must contain
     * tv_topbar_close.
     */
    private void initView() {
        mTvClose = findViewById(R.id.tv_topbar_close);

        setCloseDrawable(ContextCompat.getDrawable(getContext(), R.drawable.web_common_close));
    }

    public void setCloseDrawable(Drawable drawable) {
        setDrawableWhite(drawable);
        mTvClose.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public TextView getCloseTextView() {
        return mTvClose;
    }

    @Override
    public void setRightIcon(Drawable rightIcon) {
        setDrawableWhite(rightIcon);

        super.setRightIcon(rightIcon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_common_layout_topbar;
    }

    /**
     * 是否把图标滤成白色
     *
     * @param drawableToFilterWhite 是否把图标滤成白色
     * @param isTransparent         标题文字是否透明
     */
    public void setDrawableToFilterWhite(boolean drawableToFilterWhite, boolean isTransparent) {
        isDrawableToFilterWhite = drawableToFilterWhite;

        // 如果是，那么需要把默认的图标都换成对应的白色图标
        if (drawableToFilterWhite) {
            mTvTitle.setTextColor(isTransparent ? Color.TRANSPARENT : Color.WHITE);
            // Compound drawables come back as left, top, right, bottom. Index 0 is therefore the
            // left icon of the close and left views, and index 2 is the right icon of the right
            // view.
            setDrawableWhite(mTvClose.getCompoundDrawables()[0]);
            setDrawableWhite(mTvLeft.getCompoundDrawables()[0]);
            setDrawableWhite(mTvRight.getCompoundDrawables()[2]);
        }
    }

    private void setDrawableWhite(Drawable drawable) {
        // 如果是白色图标模式，并且当前图标不为空，才执行
        if (drawable != null && isDrawableToFilterWhite) {
            // mutate() gives this drawable its own state, so the white tint does not spread to
            // other drawables from the same resource. setTint needs API 21, and older versions get
            // an SRC_IN filter that keeps the icon's alpha and replaces its colour.
            drawable.mutate();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTint(Color.WHITE);
            } else {
                drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public void setLeftIcon(Drawable leftIcon) {
        setDrawableWhite(leftIcon);

        super.setLeftIcon(leftIcon);
    }
}
