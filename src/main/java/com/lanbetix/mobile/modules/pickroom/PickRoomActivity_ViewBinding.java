/*
 * Butter Knife binding for PickRoomActivity that connects the search view's click to onClickSearch
 * and removes it again on unbind.
 */
package com.lanbetix.mobile.modules.pickroom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class PickRoomActivity_ViewBinding implements Unbinder {
  private PickRoomActivity target;

  private View searchView;

  public PickRoomActivity_ViewBinding(PickRoomActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  public PickRoomActivity_ViewBinding(final PickRoomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onClickSearch'");
    searchView = view;
    // The debouncing listener filters repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
  }

  @Override public void unbind() {
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
