/*
 * Finds the title, description and image views of a HotInformationOneViewHolder by id in its item
 * view, requiring each to exist with the expected type; unbind sets all three fields back to null.
 * A second unbind throws IllegalStateException, because the target reference is gone.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class HotInformationOneViewHolder_ViewBinding implements Unbinder {
  private HotInformationOneViewHolder target;

  public HotInformationOneViewHolder_ViewBinding(HotInformationOneViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotInformationOneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.ivContent = null;
  }
}
