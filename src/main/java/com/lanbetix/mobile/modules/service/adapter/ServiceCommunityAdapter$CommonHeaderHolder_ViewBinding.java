/*
 * Connects and releases the single open-button view of the community list's header row. The
 * constructor stores the view found under the row into the holder's tvOpen; unbind nulls it and
 * throws if called a second time.
 */
package com.lanbetix.mobile.modules.service.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class ServiceCommunityAdapter$CommonHeaderHolder_ViewBinding implements Unbinder {
  private ServiceCommunityAdapter.CommonHeaderHolder target;

  public ServiceCommunityAdapter$CommonHeaderHolder_ViewBinding(ServiceCommunityAdapter.CommonHeaderHolder target,
      View source) {
    this.target = target;

    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceCommunityAdapter.CommonHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpen = null;
  }
}
