/*
 * Callback through which the choice dialogs report the chosen row code.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Dialog;

public interface CustomDialogListener {
    void onDialogSelect(Dialog dialog, String type);
}
