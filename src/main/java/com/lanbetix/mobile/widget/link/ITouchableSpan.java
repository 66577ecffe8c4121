/*
 * Contract for spans that can show a pressed look and handle a click.
 */
package com.lanbetix.mobile.widget.link;

import android.view.View;

public interface ITouchableSpan {
    void setPressed(boolean isSelected);

    void onClick(View widget);
}
