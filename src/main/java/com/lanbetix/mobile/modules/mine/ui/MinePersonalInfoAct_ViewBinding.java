/*
 * Binds the profile screen's thirteen views onto a MinePersonalInfoAct and adds click handling to
 * three rows that are not stored as activity fields. Lookups search the given source view, or the
 * window's decor view in the one-argument constructor. All three click listeners call the same
 * onViewClicked with the clicked view. unbind clears the thirteen fields, then the listeners, and
 * fails on a second call.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CircleImageView;

public class MinePersonalInfoAct_ViewBinding implements Unbinder {
  private MinePersonalInfoAct target;

  /**
   * These three fields hold the clickable rows only so that unbind can remove their listeners; the
   * activity has no fields for them.
   */
  private View view7f0a00d4;

  private View view7f0a0168;

  private View view7f0a0163;

  public MinePersonalInfoAct_ViewBinding(MinePersonalInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MinePersonalInfoAct_ViewBinding(final MinePersonalInfoAct target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view has another class,
    // and names the field in its message.
    target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", CircleImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickname_right, "field 'nickNameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.tv_sex_right, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday_right, "field 'birthdayTv'", TextView.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.tv_constellation_right, "field 'constellationTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_right, "field 'phoneTv'", TextView.class);
    target.bbhTv = Utils.findRequiredViewAsType(source, R.id.tv_bbh_right, "field 'bbhTv'", TextView.class);
    target.qqBandTv = Utils.findRequiredViewAsType(source, R.id.tv_qq_band_right, "field 'qqBandTv'", TextView.class);
    target.wxBandTv = Utils.findRequiredViewAsType(source, R.id.tv_wx_band_right, "field 'wxBandTv'", TextView.class);
    target.clPhone = Utils.findRequiredViewAsType(source, R.id.cl_phone, "field 'clPhone'", ConstraintLayout.class);
    target.clEmail = Utils.findRequiredViewAsType(source, R.id.cl_email, "field 'clEmail'", ConstraintLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.bbhVerionTv = Utils.findRequiredViewAsType(source, R.id.tv_bbh_version_right, "field 'bbhVerionTv'", TextView.class);
    // Only the click method depends on this view, so findRequiredView is used without a cast.
    view = Utils.findRequiredView(source, R.id.btn_export_info, "method 'onViewClicked'");
    view7f0a00d4 = view;
    // The debouncing listener ignores clicks that arrive before the previous click's re-enable
    // step has run on the main thread, so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_addr, "method 'onViewClicked'");
    view7f0a0168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_logined_device, "method 'onViewClicked'");
    view7f0a0163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MinePersonalInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind throw the IllegalStateException above.
    this.target = null;

    target.civIcon = null;
    target.nickNameTv = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.constellationTv = null;
    target.phoneTv = null;
    target.bbhTv = null;
    target.qqBandTv = null;
    target.wxBandTv = null;
    target.clPhone = null;
    target.clEmail = null;
    target.tvEmail = null;
    target.bbhVerionTv = null;

    // Listeners are removed after the fields are cleared; because they capture target, removing
    // them stops the rows from keeping the activity reachable.
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
    view7f0a0168.setOnClickListener(null);
    view7f0a0168 = null;
    view7f0a0163.setOnClickListener(null);
    view7f0a0163 = null;
  }
}
