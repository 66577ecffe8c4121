/*
 * Connects SelfAuthSearchDepFragment's view fields to views found by ID in an inflated layout. It
 * also routes taps on the cancel button to onClickCancel through a debouncing listener. The
 * constructor fills the fields and unbind clears them again. unbind may run only once: it nulls
 * the target on the first call, so a second call throws.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelfAuthSearchDepFragment_ViewBinding implements Unbinder {
  private SelfAuthSearchDepFragment target;

  private View viewCancel;

  public SelfAuthSearchDepFragment_ViewBinding(final SelfAuthSearchDepFragment target,
      View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_search_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtKeyword'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    // The cancel view is kept so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    SelfAuthSearchDepFragment target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEtKeyword = null;
    target.mIvClear = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
