/*
 * Connects MineAboutAct's fields and click handler to its views and later detaches them. The
 * one-argument constructor binds against the window's decor view. The two-argument constructor
 * looks up both TextViews and both clickable labels by id and fails if any of them is missing.
 * unbind can run only once.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineAboutAct_ViewBinding implements Unbinder {
  private MineAboutAct target;

  /**
   * Kept so that unbind can remove the listeners set below.
   */
  private View tvBshView;
  private View tvBshSecretView;

  public MineAboutAct_ViewBinding(MineAboutAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineAboutAct_ViewBinding(final MineAboutAct target, View source) {
    this.target = target;

    View view;
    target.tvVersionId = Utils.findRequiredViewAsType(source, R.id.tv_version_id, "field 'tvVersionId'", TextView.class);
    target.tvCopyId = Utils.findRequiredViewAsType(source, R.id.tv_copy_id, "field 'tvCopyId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bsh, "method 'onViewClicked'");
    tvBshView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, and both labels forward to the
    // same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bsh_secret, "method 'onViewClicked'");
    tvBshSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineAboutAct target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionId = null;
    target.tvCopyId = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    tvBshView.setOnClickListener(null);
    tvBshView = null;
    tvBshSecretView.setOnClickListener(null);
    tvBshSecretView = null;
  }
}
