/*
 * A focusable PopupWindow built over cycle_popup_comment_or_praise. The caller sets the listener,
 * the post's position and the praise state, then calls showPopupWindow. A tap on either text
 * dismisses the popup and, if a listener is set, reports the position stored by the last
 * setCurrentPosition.
 */
package com.lanbetix.mobile.modules.cycle.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.interfaces.OnPraiseOrCommentClickListener;

/**
 * The praise / comment choice shown left of a post's praise-and-comment button. Praise reads
 * "cancel" when the user has already praised the post; either choice closes the popup and reports
 * the post's adapter position.
 */
public class CommentOrPraisePopupWindow extends PopupWindow implements View.OnClickListener {

    private final TextView mTvPraise;
    private OnPraiseOrCommentClickListener mListener;
    /**
     * 0 until setCurrentPosition is called, and kept between shows, so a caller that skips the
     * setter reports the previous post's position.
     */
    private int mCurrentPosition;

    public CommentOrPraisePopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.cycle_popup_comment_or_praise, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background, together with outside touches allowed, lets a touch outside
        // the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        mTvPraise = view.findViewById(R.id.tv_praise);
        mTvPraise.setOnClickListener(this);
        view.findViewById(R.id.tv_comment).setOnClickListener(this);
    }

    public CommentOrPraisePopupWindow setOnPraiseOrCommentClickListener(OnPraiseOrCommentClickListener listener) {
        mListener = listener;
        return this;
    }

    public CommentOrPraisePopupWindow setCurrentPosition(int position) {
        mCurrentPosition = position;
        return this;
    }

    public void setPraiseState(boolean hasPraise) {
        mTvPraise.setText(hasPraise ? R.string.cycle_cancel_praise : R.string.cycle_praise);
    }

    /**
     * Shows the popup on the anchor's left, vertically centred on it.
     */
    public void showPopupWindow(View anchor) {
        View content = getContentView();
        // Measured here because the content has no size before the popup is shown, and the offsets
        // below need that size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOff = -content.getMeasuredWidth();
        // showAsDropDown puts the popup below the anchor's bottom-left corner. Moving it left by
        // its own width places it beside the anchor, and moving it up by half of the anchor height
        // plus the popup height centres the two. Example: an anchor 40 high and a popup 100 high
        // give yOff -70, so both centres sit 20 below the anchor's top.
        int yOff = -(anchor.getHeight() + content.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, xOff, yOff);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before reporting, so the popup closes even when no listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Any id other than tv_praise counts as comment; only the two text views get this
        // listener.
        if (v.getId() == R.id.tv_praise) {
            mListener.onPraiseClick(mCurrentPosition);
        } else {
            mListener.onCommentClick(mCurrentPosition);
        }
    }
}
