/*
 * Login-chain step that shows the new-agreement dialog when the agreement has not been accepted
 * yet. Otherwise it advances the chain at once.
 */
package com.lanbetix.mobile.modules.login.chain;

import androidx.fragment.app.FragmentActivity;

import com.lanbetix.mobile.widget.dialog.BaseDialogFragment;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

public class AgreementInterceptor implements Chain.Interceptor {

  private FragmentActivity mActivity;

  public AgreementInterceptor(FragmentActivity activity) {
    this.mActivity = activity;
  }

  @Override
  public void process(final Chain chain) {
    if (!NewAgreementDialog.isAcceptNewAgreement()) {
      NewAgreementDialog dialog = new NewAgreementDialog();
      // next is called from the dismiss listener, so the chain waits while the dialog is on
      // screen.
      dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
        @Override
        public void onDismiss() {
          chain.next();
        }
      });
      dialog.show(mActivity.getSupportFragmentManager(), "NewAgreementDialog");
    } else {
      chain.next();
    }
  }
}
