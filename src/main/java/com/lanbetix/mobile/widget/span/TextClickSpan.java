/*
 * Clickable span with a pressed highlight. The movement method toggles setPressed, updateDrawState
 * paints the background only while pressed, and onClick routes the click to a listener or to
 * handleClick.
 */
package com.lanbetix.mobile.widget.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.link.ITouchableSpan;

/**
 * 文本点击
 */

public class TextClickSpan extends ClickableSpan implements ITouchableSpan {


    protected Context mContext;
    protected CharSequence mText;
    protected boolean mPressed;
    protected OnSpanClickListener mOnSpanClickListener;

    /**
     * Arbitrary caller data attached to the span; nothing here reads it.
     */
    protected Object ext;

    protected int bgColor;

    protected int textColor;

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public TextClickSpan(Context context, CharSequence text) {
        this(context, text, null);
    }

    public TextClickSpan(Context context, CharSequence text, OnSpanClickListener onSpanClickListener) {
        this.mContext = context;
        this.mText = text;
        // Both colours are resolved once, at construction, from the given context.
        bgColor = ContextCompat.getColor(mContext, R.color.color_CCD0D9);

        textColor = ContextCompat.getColor(mContext, R.color.color_576B95);

        mOnSpanClickListener = onSpanClickListener;
    }

    public CharSequence getText() {
        return mText;
    }

    @Override
    public void setPressed(boolean isSelected) {
        mPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A zero background when unpressed is fully transparent.
        ds.bgColor = mPressed ? bgColor : 0x00000000;
        ds.setColor(textColor);
        //去除下划线
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // A listener takes priority; handleClick runs only when none was given.
        if (mOnSpanClickListener != null) {
            mOnSpanClickListener.onClick(widget, this);
        } else {
            handleClick(widget);
        }
    }


    /**
     * Does nothing by default; subclasses override it with their own click action.
     */
    public void handleClick(View view) {

    }

}
