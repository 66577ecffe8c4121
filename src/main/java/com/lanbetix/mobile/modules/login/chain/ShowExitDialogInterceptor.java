/*
 * Login-chain step that shows a logout notice dialog when the activity's intent carries the
 * isShowDialog flag, and advances the chain once that dialog closes. Without the flag it advances
 * at once.
 */
package com.lanbetix.mobile.modules.login.chain;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.widget.dialog.PromptDialog;

/**
 * 显示退出登录Dialog
 */
public class ShowExitDialogInterceptor implements Chain.Interceptor {

  private Activity mActivity;

  public ShowExitDialogInterceptor(Activity activity) {
    this.mActivity = activity;
  }

  @Override
  public void process(Chain chain) {
    if (IntentCompat.getBooleanExtra(mActivity.getIntent(), "isShowDialog", false)) {
      // The flag is reset in the intent, so running this step again with the same intent skips the
      // dialog.
      mActivity.getIntent().putExtra("isShowDialog", false);
      PromptDialog dialog = new PromptDialog(mActivity);
      dialog.setTitle(R.string.common_loginout_tip);
      dialog.setContent(R.string.common_loginout_tip_content);
      dialog.setNeutralButton(R.string.common_confirm, new PromptDialog.OnClickListener() {
        @Override
        public void onClick(Dialog clickedDialog, View v) {
          // Confirm only dismisses the dialog. The dismiss listener below then advances the chain.
          dialog.dismiss();
        }
      });
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
          chain.next();
        }
      });
      // Touches outside the dialog don't close it, so the chain goes on only after a dismissal.
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    } else {
      chain.next();
    }
  }
}
