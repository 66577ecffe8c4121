/*
 * Binds FaceResultFragment's status and description texts, its two buttons and its back control,
 * and wires only the back control to onCloseClick. unbind nulls every bound field and removes the
 * listener, and it may run only once.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class FaceResultFragment_ViewBinding implements Unbinder {
  private FaceResultFragment target;

  private View ivBackView;

  public FaceResultFragment_ViewBinding(final FaceResultFragment target, View source) {
    this.target = target;

    View view;
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result_status, "field 'mTvResult'", TextView.class);
    target.mTvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'mTvResultDesc'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", Button.class);
    // The back view is stored both in the fragment's ivBack and in ivBackView. Keeping it here
    // lets unbind remove its listener after the fragment field is cleared.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onCloseClick'");
    target.ivBack = view;
    ivBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceResultFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;
    target.mTvResultDesc = null;
    target.btn1 = null;
    target.btn2 = null;
    target.ivBack = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
