/*
 * Fills the activity's three view fields and routes clicks on the call row to onViewClicked
 * through a debouncing listener; unbind clears all of it and may run only once.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineAdviceAct_ViewBinding implements Unbinder {
  private MineAdviceAct target;

  private View viewClCall;

  /**
   * Looks views up in the window's decor view, so the content view must already be set.
   */
  public MineAdviceAct_ViewBinding(MineAdviceAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineAdviceAct_ViewBinding(final MineAdviceAct target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or of another type, and the description names the
    // field in that error.
    target.edtAdvice = Utils.findRequiredViewAsType(source, R.id.edt_advice, "field 'edtAdvice'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_photos, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_call, "method 'onViewClicked'");
    viewClCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineAdviceAct target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAdvice = null;
    target.mRecyclerView = null;
    target.tvCall = null;

    // Removing the listener stops the view from holding the activity through the anonymous class.
    viewClCall.setOnClickListener(null);
    viewClCall = null;
  }
}
