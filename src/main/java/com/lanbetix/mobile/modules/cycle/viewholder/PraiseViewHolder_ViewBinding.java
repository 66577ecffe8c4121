/*
 * Binds both views of PraiseViewHolder, with no parent binding. The constructor finds the divider
 * as a plain View and the likes text as a TextView by ID, and fails if either is missing; unbind
 * clears both.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class PraiseViewHolder_ViewBinding implements Unbinder {
  private PraiseViewHolder target;

  public PraiseViewHolder_ViewBinding(PraiseViewHolder target, View source) {
    this.target = target;

    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvPraiseContent = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraiseContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PraiseViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.tvPraiseContent = null;
  }
}
