/*
 * ButterKnife binding that fills the holder's name, description and list fields from the item
 * view, failing if a view is missing or of the wrong type. It also wires the "more" view to
 * onClickMore through ButterKnife's debouncing click listener. unbind clears those fields and
 * removes the click listener, and throws if called twice.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class RecommendViewHolder_ViewBinding implements Unbinder {
  private RecommendViewHolder target;

  private View tvMore;

  @UiThread
  public RecommendViewHolder_ViewBinding(final RecommendViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_recommend, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClickMore'");
    // Kept so that unbind can remove the click listener it set.
    tvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDesc = null;
    target.mRecyclerView = null;

    // Removes the listener so the "more" view stops holding a reference to the holder.
    tvMore.setOnClickListener(null);
    tvMore = null;
  }
}
