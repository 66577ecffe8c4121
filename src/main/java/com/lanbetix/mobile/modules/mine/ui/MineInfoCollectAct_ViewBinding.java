/*
 * Attaches a debounced click listener to each of twelve rows of MineInfoCollectAct's layout, and
 * removes them again on unbind. Every listener forwards the tapped view to target.onClickView,
 * which tells the rows apart by id. No views are assigned to fields on the activity. Each row is
 * kept only in this object's own fields so that unbind can reach it later.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineInfoCollectAct_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a repeated unbind is rejected.
   */
  private MineInfoCollectAct target;

  /**
   * The row fields exist only so unbind can detach the listeners; the activity never sees them.
   */
  private View clMineView;

  private View clNicknameView;

  private View clSexView;

  private View clBirthdayView;

  private View clConstellationView;

  private View clPhoneView;

  private View clQqBandView;

  private View clWxBandView;

  private View clMyAddrView;

  private View clLoginedDeviceView;

  private View clPositionView;

  private View clPictureView;

  public MineInfoCollectAct_ViewBinding(MineInfoCollectAct target) {
    // Binds against the window's decor view, so the activity's content layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public MineInfoCollectAct_ViewBinding(final MineInfoCollectAct target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the layout lacks any of the twelve ids, binding fails here
    // rather than at the first tap.
    view = Utils.findRequiredView(source, R.id.cl_mine, "method 'onClickView'");
    clMineView = view;
    // All twelve listeners share one handler, so adding a row means adding its id to the
    // activity's switch as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_nickname, "method 'onClickView'");
    clNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_sex, "method 'onClickView'");
    clSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_birthday, "method 'onClickView'");
    clBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_constellation, "method 'onClickView'");
    clConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_phone, "method 'onClickView'");
    clPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_qq_band, "method 'onClickView'");
    clQqBandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_wx_band, "method 'onClickView'");
    clWxBandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_addr, "method 'onClickView'");
    clMyAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_logined_device, "method 'onClickView'");
    clLoginedDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_position, "method 'onClickView'");
    clPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_picture, "method 'onClickView'");
    clPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws. Here the target is cleared directly, because no field on it
    // needs resetting.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener breaks the chain from the views back to the activity.
    clMineView.setOnClickListener(null);
    clMineView = null;
    clNicknameView.setOnClickListener(null);
    clNicknameView = null;
    clSexView.setOnClickListener(null);
    clSexView = null;
    clBirthdayView.setOnClickListener(null);
    clBirthdayView = null;
    clConstellationView.setOnClickListener(null);
    clConstellationView = null;
    clPhoneView.setOnClickListener(null);
    clPhoneView = null;
    clQqBandView.setOnClickListener(null);
    clQqBandView = null;
    clWxBandView.setOnClickListener(null);
    clWxBandView = null;
    clMyAddrView.setOnClickListener(null);
    clMyAddrView = null;
    clLoginedDeviceView.setOnClickListener(null);
    clLoginedDeviceView = null;
    clPositionView.setOnClickListener(null);
    clPositionView = null;
    clPictureView.setOnClickListener(null);
    clPictureView = null;
  }
}
