/*
 * Binds PraiseViewHolder's grid field to the ry_praise RecyclerView and nulls it on unbind; a
 * second unbind throws because the target is already cleared.
 */
package com.lanbetix.mobile.modules.cycle.viewholder.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class PraiseViewHolder_ViewBinding implements Unbinder {
  private PraiseViewHolder target;

  public PraiseViewHolder_ViewBinding(PraiseViewHolder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_praise, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PraiseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
