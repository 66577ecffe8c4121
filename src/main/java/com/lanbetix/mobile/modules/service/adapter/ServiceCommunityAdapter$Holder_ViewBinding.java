/*
 * Attaches the six views of a community entry row to a ServiceCommunityAdapter.Holder and detaches
 * them again. The constructor looks up each view by id under the row and stores it in the holder
 * field of the same name; unbind nulls every field and forgets the holder.
 */
package com.lanbetix.mobile.modules.service.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class ServiceCommunityAdapter$Holder_ViewBinding implements Unbinder {
  private ServiceCommunityAdapter.Holder target;

  public ServiceCommunityAdapter$Holder_ViewBinding(ServiceCommunityAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ConstraintLayout.class);
    target.tvIsurgent = Utils.findRequiredViewAsType(source, R.id.tv_isurgent, "field 'tvIsurgent'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceCommunityAdapter.Holder target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvCommunity = null;
    target.contentContainer = null;
    target.tvIsurgent = null;
  }
}
