/*
 * Builds the app's authorization prompts in two ways: by constructing and showing a PromptDialog
 * directly, or by routing through ARouter to the "/dialog/act" screen with intentType and fromType
 * extras so that screen draws the prompt. The direct variants return the shown dialog so callers
 * can keep or dismiss it. Button handlers lead on to self-authorization or to "/pick/room". That
 * route gets intentType 300 after a removed room and 301 after a newly granted one, the same
 * values the push receiver passes. Pick-room navigation happens only if the user has logged in
 * once.
 */
package com.lanbetix.mobile.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.XPGMobileApplication;
import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.widget.dialog.PromptDialog;

public class DialogBusiness {

    /**
     * 显示没有权限提示弹窗
     */
    public static Dialog showNoAuthDialog(final Context context) {
        // Delegates with isClose false and no callback, so the cancel button gets no listener and
        // the host activity is not finished by either button.
        return showNoAuthDialog(context,false,null);
    }

    /**
     * With isClose true, both buttons finish the activity that context resolves to. A non-null
     * onClickListener takes over the cancel button, and then that button does not finish the
     * activity even when isClose is set.
     */
    public static Dialog showNoAuthDialog(final Context context,boolean isClose,final View.OnClickListener onClickListener) {
        final PromptDialog dialog = new PromptDialog(context);
        dialog.setTitle(null);
        dialog.setPositiveButton(R.string.common_button_self_auth,new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View which) {
                ARouter.getInstance().build("/selfauth/selfauthauthact").navigation();
                if(isClose){
                    // The null check covers a context that resolves to no activity; then only the
                    // navigation above happens.
                    Activity activity= AppUtils.getActivity(context);
                    if(activity!=null){
                        activity.finish();
                    }
                }
            }
        });
        // Stays null unless isClose or a callback is given, so a plain call passes null to
        // setNegativeButton.
        PromptDialog.OnClickListener cancelListener=null;
        if(isClose||onClickListener!=null){
            cancelListener=new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View which) {
                    if(onClickListener!=null){
                        // The callback receives the tapped button view, not the dialog.
                        onClickListener.onClick(which);
                    }else{
                        Activity activity= AppUtils.getActivity(context);
                        if(activity!=null){
                            activity.finish();
                        }
                    }

                }
            };
        }
        dialog.setNegativeButton(R.string.cancel, cancelListener);
        dialog.setContent(R.string.common_no_auth_tips);
        dialog.show();
        return dialog;
    }

    /**
     * 显示当前权限房间已经被删除,跳转至选择界面
     *
     * @param room 原房门的信息
     */
    public static void showAuthDeleteDialog(String room) {
        // Route-based form: the "del" and "auth" extras tell the dialog screen which prompt to
        // draw, and roomName carries the name to show.
        ARouter.getInstance()
                .build("/dialog/act")
                .withString("intentType", "del")
                .withString("fromType", "auth")
                .withString("roomName", room)
                .navigation();
    }

    /**
     * Cannot be dismissed by back or by an outside touch, so the confirm button is the only way
     * out.
     */
    public static Dialog showAuthDeleteDialog(Activity activity,String room) {
        final PromptDialog dialog = new PromptDialog(activity);
        dialog.setTitle(null);
        dialog.setNeutralButton(R.string.common_confirm, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View which) {

                if (UserBusiness.getInstance().isOnceLogin()) {
                    // Skips navigation when the current activity is already the pick screen, so
                    // that screen is not opened a second time.
                    if(!AppUtils.isPickAct(XPGMobileApplication.getAppManager().getCurrentActivity())){
                        ARouter.getInstance().build("/pick/room")
                                .withInt("intentType",
                                                                        300)
                                .navigation();
                    }

                }
            }
        });
        // The room name fills the placeholder of receiver_auth_delete.
        dialog.setContent(activity.getString(R.string.receiver_auth_delete,room));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 显示客户没有任何权限的提示弹窗
     *
     */
    public static void showGetNewAuthDialog() {
        // Same route as the deletion prompt, but with "add" and no room name.
        ARouter.getInstance()
                .build("/dialog/act")
                .withString("intentType", "add")
                .withString("fromType", "auth")
                .navigation();
    }


    public static Dialog showGetNewAuthDialog(Context context) {
        final PromptDialog dialog = new PromptDialog(context);
        dialog.setTitle(null);
        // The "wait" button just closes with a null listener, while the "go" button opens the pick
        // screen.
        dialog.setPositiveButton(R.string.common_wait, null);
        dialog.setNegativeButton(R.string.common_goto, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View which) {

                if (UserBusiness.getInstance().isOnceLogin()) {
                    // Code 301 marks a newly granted room, as opposed to 300 for a deleted one.
                    ARouter.getInstance().
                            build("/pick/room")
                            .withInt("intentType",
                                     301)
                            .navigation();
                }
            }
        });
        dialog.setContent(context.getString(R.string.receiver_new_auth));
        dialog.show();
        return dialog;
    }

    /**
     * One confirm button is wired to the caller's listener; the dialog is not returned, so the
     * caller cannot dismiss it.
     */
    public static void showInstallWxDialog(Context context,final PromptDialog.OnClickListener okClickListener) {
        PromptDialog dialog = new PromptDialog(context);
        dialog.setDialogTitle(R.string.bsh_install_wx_title);
        dialog.setNeutralButton(R.string.common_confirm, okClickListener);
        dialog.setContent(R.string.bsh_install_wx_content);
        dialog.show();
    }

}
