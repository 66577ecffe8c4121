/*
 * Binds the more row of the new-message list. The parent binds the shared fields first, then the
 * required more-messages view gets a debouncing listener that calls the holder's onClickMore.
 * unbind detaches that listener and then lets the parent clear the shared fields.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class NewMessageListAdapter$MoreViewHolder_ViewBinding extends NewMessageListAdapter$BaseViewHolder_ViewBinding {
  private NewMessageListAdapter.MoreViewHolder target;

  /**
   * Kept so unbind can detach the listener, which holds the holder captured as target.
   */
  private View moreMsgView;

  public NewMessageListAdapter$MoreViewHolder_ViewBinding(final NewMessageListAdapter.MoreViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_more_msg, "method 'onClickMore'");
    moreMsgView = view;
    // The debouncing listener keeps rapid repeated taps from each starting a reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    moreMsgView.setOnClickListener(null);
    moreMsgView = null;

    super.unbind();
  }
}
