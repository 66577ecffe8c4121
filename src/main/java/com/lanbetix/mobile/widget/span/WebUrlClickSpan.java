/*
 * Web-link span that reuses the phone span's colours and pressed look but does nothing on click
 * unless a listener is supplied.
 */
package com.lanbetix.mobile.widget.span;

import android.content.Context;
import android.view.View;

/**
 * 操作网址点击
 */

public class WebUrlClickSpan extends PhoneNumberClickSpan {
    public WebUrlClickSpan(Context context, CharSequence text) {
        super(context, text);
    }

    public WebUrlClickSpan(Context context, CharSequence text, OnSpanClickListener onSpanClickListener) {
        super(context, text, onSpanClickListener);
    }


    @Override
    public void handleClick(View view) {
    }


}
