/*
 * Callback for a click on a view inside an IPromptDialog.
 */
package com.lanbetix.mobile.widget.dialog;

import android.view.View;

public interface OnDialogClickListener {
    void onClick(IPromptDialog dialog, View view);
}
