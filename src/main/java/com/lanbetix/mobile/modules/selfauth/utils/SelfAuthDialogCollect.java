/*
 * Builds this module's prompt dialogs. Each is a fresh PromptDialog2, configured and shown in one
 * call, except the name editor, which can reuse a PromptEditDialog the caller passes back in. The
 * room warnings share one layout: a warm-tip title, a message, a change-room right button wired to
 * the caller's listener, and a close left button with a null listener. Three of them also put a
 * full-width image, sized by the dp_144 dimension, into the dialog's custom area. The exit
 * confirmation differs: it puts the caller's action on the left give-up button and leaves the
 * right cancel button without a listener.
 */
package com.lanbetix.mobile.modules.selfauth.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;

public class SelfAuthDialogCollect {
    /**
     * 本房屋申请住户人数已达上限弹窗
     */
    public static void duplicationApplyForPhoneDialog(Activity context, OnDialogClickListener rightClickListener) {
        // Only the right button runs caller code; close gets a null listener.
        PromptDialog2 promptDialog = new PromptDialog2(context);
        promptDialog.setDialogTitle(R.string.common_warm_tip)
                .setContent(R.string.auth_commit_phone_duplication_in_room)
                .setRightButton(R.string.auth_change_room, rightClickListener)
                .setLeftButton(R.string.common_close, null);
        promptDialog.show();
    }

    /**
     * 本房屋申请住户人数已达上限弹窗(全部申请记录)
     */
    public static void duplicationApplyForPhoneDialog2(Activity context, OnDialogClickListener rightClickListener) {
        // Identical to duplicationApplyForPhoneDialog except for the content string.
        PromptDialog2 promptDialog = new PromptDialog2(context);
        promptDialog.setDialogTitle(R.string.common_warm_tip)
                .setContent(R.string.auth_commit_phone_duplication_apply_in_room)
                .setRightButton(R.string.auth_change_room, rightClickListener)
                .setLeftButton(R.string.common_close, null);
        promptDialog.show();
    }

    /**
     * 房屋不支持实名认证弹窗
     */
    public static void roomUnsupportSelfAuthDialog(Activity context, OnDialogClickListener rightClickListener) {
        PromptDialog2 promptDialog = new PromptDialog2(context);
        // The custom area is set to VISIBLE explicitly so that the image shows. The image fills
        // the width, takes the dp_144 dimension as its height and is stretched to fit by FIT_XY.
        FrameLayout customLayout = promptDialog.getCustomLayout();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.selfauth_unsupport);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_144));
        customLayout.setVisibility(View.VISIBLE);
        customLayout.addView(imageView, layoutParams);
        promptDialog.setDialogTitle(R.string.common_warm_tip)
                .setContent(R.string.auth_nonsupport_self_auth)
                .setRightButton(R.string.auth_change_room, rightClickListener)
                .setLeftButton(R.string.common_close, null);
        promptDialog.show();
    }


    /**
     * 本小区可授权人数已达上限
     */
    public static void authCountUpperLimitDialog(Activity context, OnDialogClickListener rightClickListener) {
        // Same picture and layout as roomUnsupportSelfAuthDialog, including the selfauth_unsupport
        // image; only the message differs.
        PromptDialog2 promptDialog = new PromptDialog2(context);
        FrameLayout customLayout = promptDialog.getCustomLayout();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.selfauth_unsupport);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_144));
        customLayout.setVisibility(View.VISIBLE);
        customLayout.addView(imageView, layoutParams);
        promptDialog.setDialogTitle(R.string.common_warm_tip)
                .setContent( R.string.auth_room_upper_limit)
                .setRightButton(R.string.auth_change_room, rightClickListener)
                .setLeftButton(R.string.common_close, null);
        promptDialog.show();
    }

    /**
     * 本房屋未开通门禁卡弹窗
     */
    public static void roomNotOpenEntryCardDialog(Activity context, OnDialogClickListener rightClickListener) {
        // Builds the same image layout inline, using the no-entry-card picture; the rest matches
        // the two image dialogs above.
        PromptDialog2 promptDialog = new PromptDialog2(context);
        FrameLayout customLayout = promptDialog.getCustomLayout();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.selfauth_no_entry_card);
        customLayout.setVisibility(View.VISIBLE);
        customLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_144)));
        promptDialog.setDialogTitle(R.string.common_warm_tip)
                .setContent(R.string.auth_not_open_entry_card)
                .setRightButton(R.string.auth_change_room, rightClickListener)
                .setLeftButton(R.string.common_close, null);
        promptDialog.show();
    }

    /**
     * 身份证识别失败提示
     */
    public static void idcardOcrErrorDialog(Activity context) {
        // Information only: one centre button with a null listener and no caller callback.
        PromptDialog2 promptDialog = new PromptDialog2(context);
        promptDialog.setDialogTitle(R.string.common_warm_tip)
                .setContent(R.string.auth_idcard_ocr_error)
                .setCenterButton(R.string.auth_I_known, null);
        promptDialog.show();
    }

    /**
     * 编辑认证姓名弹窗
     */
    public static PromptEditDialog nameEditDialog(Activity context, PromptEditDialog promptEditDialog,
                                                  CharSequence curName,
                                                  OnDialogClickListener rightClickListener) {
        // The dialog and its confirm handler are created only on the first call, and later calls
        // reuse the returned instance. The handler therefore keeps the rightClickListener captured
        // on that first call, even if a later call passes a different one.
        if (promptEditDialog == null) {
            promptEditDialog = new PromptEditDialog(context);
            promptEditDialog.setTitle(R.string.selfauth_auth_name);
            promptEditDialog.setRightButton(R.string.confirm_modify_auth, new OnDialogClickListener() {
                @Override
                public void onClick(IPromptDialog dialog, View view) {
                    PromptEditDialog promptEditDialog = (PromptEditDialog) dialog;
                    String content = promptEditDialog.getEditText().getText().toString();
                    // An empty name keeps the dialog open and shows an error hint, so the caller's
                    // listener never receives empty input.
                    if (TextUtils.isEmpty(content)) {
                        TopHintManager.showErrorShort(context, R.string.auth_edit_not_empty_name);
                        return;
                    }
                    // When the caller supplies a listener, closing the dialog is left to it;
                    // without one, the dialog dismisses itself.
                    if (rightClickListener != null) {
                        rightClickListener.onClick(dialog, view);
                    } else {
                        promptEditDialog.dismiss();
                    }
                }
            });
            // Name input filters are installed once, together with the title and the button, when
            // the dialog is created.
            promptEditDialog.getEditText().setFilters(AuthManagerStringUtil.getNameInputFilters(20));
        }
        // Every call resets the text to curName and moves the cursor to the end before showing, so
        // a reused dialog shows the current name rather than the last edit.
        EditText editText = promptEditDialog.getEditText();
        editText.setText(curName);
        editText.setSelection(editText.length());
        promptEditDialog.show();
        return promptEditDialog;
    }

    /**
     * 实名认证页面返回提示退出弹窗
     */
    public static void exitConfirmDialog(Activity context, OnDialogClickListener positiveRightClickListener) {
        // The caller's action sits on the left give-up button; the right cancel button carries a
        // null listener.
        PromptDialog2 promptDialog = new PromptDialog2(context);
        promptDialog.setDialogTitle(R.string.common_warm_tip)
                .setContent(R.string.selfauth_back_tips)
                .setLeftButton(R.string.confirm_give_up, positiveRightClickListener)
                .setRightButton(R.string.cancel, null)
                .show();
    }

}
