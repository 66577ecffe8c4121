/*
 * Binds the code text, status text and container view of a password row into
 * PwdListAdapter.PwdViewHolder, and clears them on unbind. Lookup fails if an id is missing from
 * the row layout, and unbind can run once, because later calls throw IllegalStateException.
 */
package com.lanbetix.mobile.modules.pwdmanager.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class PwdListAdapter$PwdViewHolder_ViewBinding implements Unbinder {
  private PwdListAdapter.PwdViewHolder target;

  public PwdListAdapter$PwdViewHolder_ViewBinding(PwdListAdapter.PwdViewHolder target,
      View source) {
    this.target = target;

    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_pwd_code, "field 'mTvCode'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_pwd_status, "field 'mTvStatus'", TextView.class);
    // Found as a plain View, so no type check is made for the container.
    target.mItemContainer = Utils.findRequiredView(source, R.id.item_container, "field 'mItemContainer'");
  }

  @Override
  public void unbind() {
    PwdListAdapter.PwdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mTvStatus = null;
    target.mItemContainer = null;
  }
}
