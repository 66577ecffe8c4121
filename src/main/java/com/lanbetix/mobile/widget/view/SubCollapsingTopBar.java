/*
 * Top bar with a subtitle that fades out during the first half of the collapse, and a right-hand
 * view whose bottom margin shrinks to zero as the bar collapses fully. The bar listens to its own
 * offset changes. onSizeChanged records the negative range that the fade uses, and the constructor
 * records the starting margin.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lanbetix.mobile.base.R;

@CoordinatorLayout.DefaultBehavior(AppBarLayout.Behavior.class)
public class SubCollapsingTopBar extends CollapsingTopBar implements AppBarLayout.OnOffsetChangedListener {
    TextView mSubTitleView;
    int totalScrollRange;
    int rightMarginBottom;

    public SubCollapsingTopBar(Context context) {
        this(context, null);
    }

    public SubCollapsingTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSubTitleView = findViewById(R.id.tv_sub_title);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CollapsingTopBar);
            String subTitle = a.getString(R.styleable.CollapsingTopBar_subTitle);
            if (subTitle != null) {
                mSubTitleView.setText(subTitle);
            }
            a.recycle();
        }
        this.addOnOffsetChangedListener(this);
        if (mTvRight != null) {
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) mTvRight.getLayoutParams();
            // This stays zero when there is no mTvRight or its margin is zero, which turns off the
            // margin animation in onOffsetChanged.
            rightMarginBottom = lp.bottomMargin;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout_collapsing_topbar_subtitle;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Both values are negative, since offsets run down from 0 when expanded. Example: a
        // totalScrollRange of -200 gives a scrollRange of -100; an offset of -50 gives alpha 0.5,
        // and -100 or below gives 0.
        int scrollRange = this.totalScrollRange / 2;
        if (scrollRange != 0) {
            if (verticalOffset > scrollRange) {
                float rate = 1 - 1.0f * verticalOffset / scrollRange;
                mSubTitleView.setAlpha(rate);
            } else {
                mSubTitleView.setAlpha(0f);
            }
        }
        if (rightMarginBottom != 0 && mTvRight.getVisibility() == View.VISIBLE) {
            int height = getTotalScrollRange();
            // The margin shrinks linearly with the offset: a starting margin of 20 with a range of
            // 200 gives a margin of 10 at offset -100.
            int margin = (int) (Math.abs(verticalOffset) * 1.0f / (height * 1.0f / rightMarginBottom));
            MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTvRight.getLayoutParams();
            // Layout is requested only when the value actually changes, because offsets arrive on
            // every scroll step.
            if (lp.bottomMargin != rightMarginBottom - margin) {
                lp.bottomMargin = rightMarginBottom - margin;
                mTvRight.requestLayout();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The collapsible distance is the view height above the standard top bar height, stored
        // negated to match the sign of the offsets.
        totalScrollRange = h - getResources().getDimensionPixelSize(R.dimen.topbar_height);
        totalScrollRange = -totalScrollRange;
    }

    public void setSubTitle(CharSequence charSequence) {
        mSubTitleView.setText(charSequence);
    }
}
