/*
 * Wires the grid view for NineImageViewHolder. The constructor lets the parent binding fill its
 * views first, then finds the required grid by ID and stores it on the holder; unbind clears it
 * before the parent clears its own.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.view.View;

import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.widget.NineGridView;

public class NineImageViewHolder_ViewBinding extends TextViewHolder_ViewBinding {
  private NineImageViewHolder target;

  public NineImageViewHolder_ViewBinding(NineImageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.nineDynamicImages = Utils.findRequiredViewAsType(source, R.id.nine_dynamic_images, "field 'nineDynamicImages'", NineGridView.class);
  }

  @Override
  public void unbind() {
    NineImageViewHolder target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nineDynamicImages = null;

    super.unbind();
  }
}
