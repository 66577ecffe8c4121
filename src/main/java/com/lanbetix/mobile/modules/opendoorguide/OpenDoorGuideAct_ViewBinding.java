/*
 * ButterKnife binding for OpenDoorGuideAct. The constructor finds the RecyclerView by id in the
 * given view and stores it in mRecyclerView. unbind clears that field and may run once; a second
 * call throws IllegalStateException.
 */
package com.lanbetix.mobile.modules.opendoorguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class OpenDoorGuideAct_ViewBinding implements Unbinder {
  private OpenDoorGuideAct target;

  public OpenDoorGuideAct_ViewBinding(OpenDoorGuideAct target) {
    // This form binds against the window's decor view, so the activity's content layout must
    // already be set when it is constructed.
    this(target, target.getWindow().getDecorView());
  }

  public OpenDoorGuideAct_ViewBinding(OpenDoorGuideAct target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_oppendoor_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenDoorGuideAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
