/*
 * Attaches MinePostStateAct's address label and button to its fields and sends button clicks to
 * onClickView, and unbind reverses this. The one-argument constructor looks views up in the
 * activity's window, while the two-argument one uses a given root view. The button view is kept in
 * knowButtonView so that unbind can remove its listener after the fields are nulled.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MinePostStateAct_ViewBinding implements Unbinder {
  private MinePostStateAct target;

  private View knowButtonView;

  public MinePostStateAct_ViewBinding(MinePostStateAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MinePostStateAct_ViewBinding(final MinePostStateAct target, View source) {
    this.target = target;

    View view;
    target.mailAddress = Utils.findRequiredViewAsType(source, R.id.mail_address, "field 'mailAddress'", TextView.class);
    // The button is looked up once and then used both as the btnKnow field and as the source of
    // clicks.
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btnKnow' and method 'onClickView'");
    target.btnKnow = Utils.castView(view, R.id.btn_know, "field 'btnKnow'", Button.class);
    knowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MinePostStateAct target = this.target;
    // Because target is set to null just below, any second call to unbind ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mailAddress = null;
    target.btnKnow = null;

    knowButtonView.setOnClickListener(null);
    knowButtonView = null;
  }
}
