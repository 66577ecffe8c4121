/*
 * Builds and shows the prompt dialogs used by the authorization screens. Each method configures
 * one dialog through chained setters and shows it at once, and only the button listeners passed in
 * by the caller carry any action.
 */
package com.lanbetix.mobile.modules.appauth.util;

import android.app.Activity;
import android.text.InputFilter;

import androidx.fragment.app.FragmentManager;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import com.lanbetix.mobile.widget.dialog.PromptDialogFragment;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.filter.ForbidEmojiFilter;

public class DialogCollect {


    /**
     * The left button closes the dialog and has no listener. The caller's listener on the right
     * reads the text and decides whether to dismiss. Input is capped at 20 characters and emoji
     * are filtered out, so the caller gets a short plain reason.
     */
    public static void rejectAuthDialog(final Activity activity, OnDialogClickListener onRejectClickListener) {
        final PromptEditDialog dialog = new PromptEditDialog(activity);
        dialog.setDialogTitle(R.string.auth_reason_for_reject)
            .setLeftButton(R.string.common_close, null)
            .setRightButton(R.string.auth_confirm_reject, onRejectClickListener);
        dialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new ForbidEmojiFilter()});
        dialog.show();
    }


    /**
     * Unlike the reject dialog, confirm sits on the left and cancel on the right. It is shown as a
     * DialogFragment with the tag PeopleMoveFragment through the given manager; the list fragment
     * passes its child fragment manager.
     */
    public static void peopleMoveDialog(FragmentManager fragmentManager, OnDialogClickListener confirmListener) {
        final PromptDialogFragment dialog = new PromptDialogFragment();
        dialog.setDialogTitle(R.string.common_warm_tip)
            .setContent(R.string.auth_people_moved_tips)
            .setLeftButton(R.string.auth_confirm_move, confirmListener)
            .setRightButton(R.string.common_cancel, null);
        dialog.show(fragmentManager, "PeopleMoveFragment");
    }


    /**
     * The three notice dialogs below share one shape: a single centred acknowledge button with no
     * listener, so tapping it only closes the prompt. They differ only in their content string.
     */
    public static void modifyTimeOutOfOwnerAuthTimeDialog(Activity activity) {
        final PromptDialog2 dialog = new PromptDialog2(activity);
        dialog.setDialogTitle(R.string.common_warm_tip)
            .setContent(R.string.auth_modify_time_out_of_date_tips)
            .setCenterButton(R.string.auth_I_known, null);
        dialog.show();
    }

    public static void phoneAlreadyAuthDialog(Activity activity) {
        final PromptDialog2 dialog = new PromptDialog2(activity);
        dialog.setDialogTitle(R.string.common_warm_tip)
            .setContent(R.string.auth_phone_already_auth_tips)
            .setCenterButton(R.string.auth_I_known, null);
        dialog.show();
    }

    public static void authCountUpperLimitDialog(Activity activity) {
        final PromptDialog2 dialog = new PromptDialog2(activity);
        dialog.setDialogTitle(R.string.common_warm_tip)
            .setContent(R.string.auth_room_upper_limit)
            .setCenterButton(R.string.auth_I_known, null);
        dialog.show();
    }
}
