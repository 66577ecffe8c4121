/*
 * Binds MineBshManagerAct's RecyclerView and SwipeRefreshLayout to their view ids, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. unbind
 * works only once and throws IllegalStateException on a second call.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineBshManagerAct_ViewBinding implements Unbinder {
  private MineBshManagerAct target;

  public MineBshManagerAct_ViewBinding(MineBshManagerAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineBshManagerAct_ViewBinding(MineBshManagerAct target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineBshManagerAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails the check above.
    this.target = null;

    target.recyclerview = null;
    target.mRefreshLayout = null;
  }
}
