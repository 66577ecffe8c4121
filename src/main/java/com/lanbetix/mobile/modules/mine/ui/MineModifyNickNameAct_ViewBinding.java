/*
 * Wires MineModifyNickNameAct's nickname field and clear icon in the ButterKnife style. Debounced
 * taps on the icon go to onViewClicked. unbind releases the references and the listener once.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineModifyNickNameAct_ViewBinding implements Unbinder {
  private MineModifyNickNameAct target;

  private View viewIvPwdClear;

  /**
   * Looks views up under the activity's decor view, so the content layout must be set first.
   */
  public MineModifyNickNameAct_ViewBinding(MineModifyNickNameAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineModifyNickNameAct_ViewBinding(final MineModifyNickNameAct target, View source) {
    this.target = target;

    View view;
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    // The clear icon is both a bound field and a click target, so it is found once, then cast into
    // ivPwdClear and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_pwd_clear, "field 'ivPwdClear' and method 'onViewClicked'");
    target.ivPwdClear = Utils.castView(view, R.id.iv_pwd_clear, "field 'ivPwdClear'", ImageView.class);
    viewIvPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineModifyNickNameAct target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNickname = null;
    target.ivPwdClear = null;

    viewIvPwdClear.setOnClickListener(null);
    viewIvPwdClear = null;
  }
}
