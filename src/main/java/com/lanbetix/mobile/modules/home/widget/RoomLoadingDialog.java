package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;

import com.lanbetix.mobile.widget.dialog.LoadingDialog;

/**
 * Loading dialog shown while the room list or the chosen room is being loaded.
 */
public class RoomLoadingDialog extends LoadingDialog {

    public RoomLoadingDialog(Context context) {
        super(context);
    }
}
