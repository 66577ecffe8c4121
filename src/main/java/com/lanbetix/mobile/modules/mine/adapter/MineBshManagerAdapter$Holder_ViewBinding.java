/*
 * Fills the four view fields of a message row holder from its row view and clears them on unbind.
 * Each lookup needs the id to exist and the view to be of the stated type, or the constructor
 * throws naming the field.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineBshManagerAdapter$Holder_ViewBinding implements Unbinder {
  private MineBshManagerAdapter.Holder target;

  public MineBshManagerAdapter$Holder_ViewBinding(MineBshManagerAdapter.Holder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MineBshManagerAdapter.Holder target = this.target;
    // target is nulled before the fields are cleared, so unbind works once and a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.contentContainer = null;
  }
}
