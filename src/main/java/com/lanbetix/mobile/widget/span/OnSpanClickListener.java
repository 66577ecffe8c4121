/*
 * Callback that receives a span's click in place of its default handling.
 */
package com.lanbetix.mobile.widget.span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文本点击的 listener
 */
public interface OnSpanClickListener {

    void onClick(View widget, ClickableSpan span);

}
