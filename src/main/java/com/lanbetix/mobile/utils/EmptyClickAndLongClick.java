/*
 * Consumes taps and long presses without acting on them, so a view given this listener reacts to
 * neither.
 */
package com.lanbetix.mobile.utils;

import android.view.View;

public class EmptyClickAndLongClick implements View.OnLongClickListener, View.OnClickListener {

    @Override
    public void onClick(View v) {
        //do nothing
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long click as handled, so no further long-click handling
        // follows.
        return true;
    }

}
