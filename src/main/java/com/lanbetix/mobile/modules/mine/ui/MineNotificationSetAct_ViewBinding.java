/*
 * Binds the notification screen's config container and switch onto a MineNotificationSetAct. It
 * sets no listeners, so unbind only clears the two fields, and it throws if they were already
 * cleared.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineNotificationSetAct_ViewBinding implements Unbinder {
  private MineNotificationSetAct target;

  public MineNotificationSetAct_ViewBinding(MineNotificationSetAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineNotificationSetAct_ViewBinding(MineNotificationSetAct target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from source or the view is not of the requested
    // class.
    target.mClConfigs = Utils.findRequiredViewAsType(source, R.id.cl_configs, "field 'mClConfigs'", ViewGroup.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'mSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    MineNotificationSetAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClConfigs = null;
    target.mSwitch = null;
  }
}
