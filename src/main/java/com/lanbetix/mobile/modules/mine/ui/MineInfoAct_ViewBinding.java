/*
 * Connects MineInfoAct's layout views to the activity's fields and click handler, and later undoes
 * that. The constructor looks up each view by id under a root view and assigns it to a field on
 * the target. Six views get a debounced click listener that forwards to target.onViewClicked.
 * Those six views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind clears the target's fields and every listener, and it may run only once.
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

public class MineInfoAct_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, and that null is what lets a second unbind
   * call be detected.
   */
  private MineInfoAct target;

  /**
   * Each clickable view is kept here because unbind needs it to remove the listener. Only civIcon
   * is also stored on the target; the cl_* rows exist only in these fields.
   */
  private View civIconView;

  private View clNicknameView;

  private View clSexView;

  private View clBirthdayView;

  private View clQqBandView;

  private View clWxBandView;

  public MineInfoAct_ViewBinding(MineInfoAct target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set. Otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MineInfoAct_ViewBinding(final MineInfoAct target, View source) {
    this.target = target;

    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    View view;
    // civ_icon is both a field and a click target, so it is found once as a plain View and then
    // cast to CircleImageView. This avoids a second lookup.
    view = Utils.findRequiredView(source, R.id.civ_icon, "field 'civIcon' and method 'onViewClicked'");
    target.civIcon = Utils.castView(view, R.id.civ_icon, "field 'civIcon'", CircleImageView.class);
    civIconView = view;
    // A debouncing listener collapses rapid repeated taps, so onViewClicked is not run several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNicknameRight = Utils.findRequiredViewAsType(source, R.id.tv_nickname_right, "field 'tvNicknameRight'", TextView.class);
    target.tvSexRight = Utils.findRequiredViewAsType(source, R.id.tv_sex_right, "field 'tvSexRight'", TextView.class);
    target.tvBirthdayRight = Utils.findRequiredViewAsType(source, R.id.tv_birthday_right, "field 'tvBirthdayRight'", TextView.class);
    target.tvConstellationRight = Utils.findRequiredViewAsType(source, R.id.tv_constellation_right, "field 'tvConstellationRight'", TextView.class);
    target.tvPhoneRight = Utils.findRequiredViewAsType(source, R.id.tv_phone_right, "field 'tvPhoneRight'", TextView.class);
    target.tvEmailRight = Utils.findRequiredViewAsType(source, R.id.tv_email_right, "field 'tvEmailRight'", TextView.class);
    target.clPhone = Utils.findRequiredViewAsType(source, R.id.cl_phone, "field 'clPhone'", ConstraintLayout.class);
    target.clEmail = Utils.findRequiredViewAsType(source, R.id.cl_email, "field 'clEmail'", ConstraintLayout.class);
    // The nickname, sex, birthday, QQ and WeChat rows are only click targets. They get a listener
    // but no field on the activity.
    view = Utils.findRequiredView(source, R.id.cl_nickname, "method 'onViewClicked'");
    clNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_sex, "method 'onViewClicked'");
    clSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_birthday, "method 'onViewClicked'");
    clBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_qq_band, "method 'onViewClicked'");
    clQqBandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_wx_band, "method 'onViewClicked'");
    clWxBandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the activity's fields can still be cleared after this.target has
    // been set to null.
    MineInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.civIcon = null;
    target.tvNicknameRight = null;
    target.tvSexRight = null;
    target.tvBirthdayRight = null;
    target.tvConstellationRight = null;
    target.tvPhoneRight = null;
    target.tvEmailRight = null;
    target.clPhone = null;
    target.clEmail = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which in turn
    // hold the activity.
    civIconView.setOnClickListener(null);
    civIconView = null;
    clNicknameView.setOnClickListener(null);
    clNicknameView = null;
    clSexView.setOnClickListener(null);
    clSexView = null;
    clBirthdayView.setOnClickListener(null);
    clBirthdayView = null;
    clQqBandView.setOnClickListener(null);
    clQqBandView = null;
    clWxBandView.setOnClickListener(null);
    clWxBandView = null;
  }
}
