/*
 * Connects ServiceContactAct's five view fields to the layout and routes clicks on the three
 * containers to onViewClicked. For each clickable container it finds the view, casts it to
 * ConstraintLayout, keeps its own reference and installs a DebouncingOnClickListener, which drops
 * clicks that come too soon after one already handled. unbind clears the target's fields, then
 * detaches and drops the three listeners through the kept references. It throws if called twice.
 */
package com.lanbetix.mobile.modules.service.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class ServiceContactAct_ViewBinding implements Unbinder {
  private ServiceContactAct target;

  /**
   * Kept apart from the target's fields so unbind can still reach the views to remove their
   * listeners after those fields are nulled.
   */
  private View clMsgView;
  private View clHistoryView;
  private View clPhoneView;

  public ServiceContactAct_ViewBinding(ServiceContactAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceContactAct_ViewBinding(final ServiceContactAct target, View source) {
    this.target = target;

    View view;
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    // One lookup serves both the field and the listener. The message names both, so a missing id
    // reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.cl_msg, "field 'clMsg' and method 'onViewClicked'");
    target.clMsg = Utils.castView(view, R.id.cl_msg, "field 'clMsg'", ConstraintLayout.class);
    clMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_history, "field 'clHistory' and method 'onViewClicked'");
    target.clHistory = Utils.castView(view, R.id.cl_history, "field 'clHistory'", ConstraintLayout.class);
    clHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_phone, "field 'clPhone' and method 'onViewClicked'");
    target.clPhone = Utils.castView(view, R.id.cl_phone, "field 'clPhone'", ConstraintLayout.class);
    clPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone text view takes no listener; only its field is set.
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCall'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceContactAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomName = null;
    target.clMsg = null;
    target.clHistory = null;
    target.clPhone = null;
    target.tvCall = null;

    // Listeners are removed after the target's fields are cleared. This still works because the
    // views are reached through this object's own references.
    clMsgView.setOnClickListener(null);
    clMsgView = null;
    clHistoryView.setOnClickListener(null);
    clHistoryView = null;
    clPhoneView.setOnClickListener(null);
    clPhoneView = null;
  }
}
