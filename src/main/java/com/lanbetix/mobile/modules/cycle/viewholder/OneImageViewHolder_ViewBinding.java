/*
 * Wires the single image view for OneImageViewHolder. After the parent binding runs, the
 * constructor finds the required ImageView by ID; unbind clears it, then lets the parent unbind.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class OneImageViewHolder_ViewBinding extends TextViewHolder_ViewBinding {
  private OneImageViewHolder target;

  public OneImageViewHolder_ViewBinding(OneImageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivDynamicImage = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_image, "field 'ivDynamicImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    OneImageViewHolder target = this.target;
    // Calling unbind twice throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDynamicImage = null;

    super.unbind();
  }
}
