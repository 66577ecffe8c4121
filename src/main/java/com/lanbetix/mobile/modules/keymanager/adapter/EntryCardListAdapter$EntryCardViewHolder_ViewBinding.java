/*
 * Connects an entry card row holder's fields to the views in its row layout and later releases
 * them. The constructor looks each view up by id, and findRequiredView fails when an id is absent;
 * unbind clears every field again.
 */
package com.lanbetix.mobile.modules.keymanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class EntryCardListAdapter$EntryCardViewHolder_ViewBinding implements Unbinder {
  private EntryCardListAdapter.EntryCardViewHolder target;

  public EntryCardListAdapter$EntryCardViewHolder_ViewBinding(
      EntryCardListAdapter.EntryCardViewHolder target, View source) {
    this.target = target;

    // contentContainer is kept as a plain View; the other views are cast to the TextView or
    // ImageView type of their field.
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvCardState = Utils.findRequiredViewAsType(source, R.id.tv_card_state, "field 'tvCardState'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_card_validity, "field 'tvValidDate'", TextView.class);
    target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_card_type_icon, "field 'ivTypeIcon'", ImageView.class);
    target.ivCardState = Utils.findRequiredViewAsType(source, R.id.iv_card_state, "field 'ivCardState'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    EntryCardListAdapter.EntryCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.tvFullName = null;
    target.tvCardNo = null;
    target.tvCardState = null;
    target.tvValidDate = null;
    target.ivTypeIcon = null;
    target.ivCardState = null;
  }
}
