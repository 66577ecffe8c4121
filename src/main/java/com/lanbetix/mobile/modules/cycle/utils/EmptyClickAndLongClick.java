/*
 * A listener that ignores clicks and returns true from onLongClick, which marks long presses as
 * handled and consumes them.
 */
package com.lanbetix.mobile.modules.cycle.utils;

import android.view.View;

/**
 * 空的点击与长按监听，长按事件被消费
 */

public class EmptyClickAndLongClick implements View.OnLongClickListener, View.OnClickListener {

    @Override
    public boolean onLongClick(View view) {
        return true;
    }

    @Override
    public void onClick(View view) {
    }
}
