/*
 * Wraps a CollapsingToolbarLayout and Toolbar taken from the layout given by getLayoutId, and
 * configures them from XML attributes once, in the constructor. The title text, the title gravity
 * in each state, the expanded-title margins and text appearances, and the optional gravity of
 * mTvRight are applied from the CollapsingTopBar styleable. Later calls to setTitle and
 * setTitleBold go straight to the collapsing layout, so the collapsing layout, not a plain title
 * view, shows the title.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanbetix.mobile.base.R;

/**
 * The default behavior lets an enclosing CoordinatorLayout drive this bar as an AppBarLayout, so
 * scrolling siblings can collapse it.
 */
@CoordinatorLayout.DefaultBehavior(AppBarLayout.Behavior.class)
public class CollapsingTopBar extends BTopBar {
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    Toolbar mToolbar;

    public CollapsingTopBar(Context context) {
        this(context, null);
    }

    /**
     * The views are looked up after the superclass constructor returns, so they must already be
     * children by then; if they are not, both fields are null and the attribute block below
     * throws.
     */
    public CollapsingTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_layout);
        mToolbar = findViewById(R.id.toolbar);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.lanbetix.mobile.base.R.styleable.CollapsingTopBar);
            // mTitleText is a superclass field that must already hold the XML title at this point;
            // it is copied here only when attrs is non-null.
            mCollapsingToolbarLayout.setTitle(mTitleText);
            // With no attribute, the expanded title sits at bottom-start and the collapsed title
            // is centered.
            mCollapsingToolbarLayout.setExpandedTitleGravity(typedArray.getInt(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_bsh_expandedTitleGravity, Gravity.BOTTOM | Gravity.START));
            mCollapsingToolbarLayout.setCollapsedTitleGravity(typedArray.getInt(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_bsh_collapsedTitleGravity, Gravity.CENTER));

            // A shared fallback margin of dp_32, used for any side whose own attribute is absent.
            final int margins = typedArray.getDimensionPixelSize(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleMargin, getResources().getDimensionPixelSize(R.dimen.dp_32));
            if (typedArray.hasValue(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_rightGravity)) {
                // The cast only holds when mTvRight is a direct child of a
                // CollapsingToolbarLayout; otherwise it throws ClassCastException.
                CollapsingToolbarLayout.LayoutParams rightParams = (CollapsingToolbarLayout.LayoutParams) mTvRight.getLayoutParams();
                rightParams.gravity = typedArray.getInt(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_rightGravity, Gravity.BOTTOM | Gravity.RIGHT);
            }
            // Each side takes its own attribute when present and otherwise the shared margin. For
            // example, with only expandedTitleMarginStart set to 16px, start is 16px and the other
            // three sides are dp_32.
            final int marginStart = typedArray.hasValue(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleMarginStart) ?
                    typedArray.getDimensionPixelSize(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleMarginStart, 0) : margins;

            final int marginEnd = typedArray.hasValue(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleMarginEnd) ?
                    typedArray.getDimensionPixelSize(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleMarginEnd, 0) : margins;

            final int marginsTop = typedArray.hasValue(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleMarginTop) ?
                    typedArray.getDimensionPixelSize(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleMarginTop, 0) : margins;

            final int marginsBottom = typedArray.hasValue(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleMarginBottom) ?
                    typedArray.getDimensionPixelSize(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleMarginBottom, getResources().getDimensionPixelSize(R.dimen.dp_26)) : margins;

            // The argument order is start, top, end, bottom, which is not the order the values
            // were read.
            mCollapsingToolbarLayout.setExpandedTitleMargin(marginStart, marginsTop, marginEnd, marginsBottom);
            if (typedArray.hasValue(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleTextAppearance)) {
                mCollapsingToolbarLayout.setExpandedTitleTextAppearance(typedArray.getResourceId(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_expandedTitleTextAppearance, 0));
            }
            if (typedArray.hasValue(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_collapsedTitleTextAppearance)) {
                mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(typedArray.getResourceId(com.lanbetix.mobile.base.R.styleable.CollapsingTopBar_collapsedTitleTextAppearance, 0));
            }
            // Recycling returns the TypedArray to the pool, so it must not be read after this
            // line.
            typedArray.recycle();
        }
        // Bold titles are applied on every construction, including when attrs is null.
        setTitleBold(true);
    }

    /**
     * Sets the same typeface for the collapsed and the expanded title. Any exception, such as the
     * layout being null, is silently swallowed, so a failed call leaves the typeface unchanged.
     */
    public void setTitleBold(boolean bold) {
        try {
            if (bold) {
                mCollapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
                mCollapsingToolbarLayout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
            } else {
                mCollapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT);
                mCollapsingToolbarLayout.setExpandedTitleTypeface(Typeface.DEFAULT);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout_collapsing_topbar;
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return mCollapsingToolbarLayout;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void setTitle(CharSequence title) {
        mCollapsingToolbarLayout.setTitle(title);
    }
}
