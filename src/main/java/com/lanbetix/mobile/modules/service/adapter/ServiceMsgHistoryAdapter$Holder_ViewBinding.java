/*
 * Fills the view fields of a ServiceMsgHistoryAdapter.Holder from an inflated row view, and clears
 * them again on request. The constructor looks up each id under the source view and assigns it to
 * the matching holder field. unbind nulls those same fields and succeeds only once per binding
 * instance.
 */
package com.lanbetix.mobile.modules.service.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class ServiceMsgHistoryAdapter$Holder_ViewBinding implements Unbinder {
  private ServiceMsgHistoryAdapter.Holder target;

  /**
   * Each lookup goes through a required-view helper, so a layout that lacks one of these ids, or
   * holds the wrong view type, fails here instead of leaving a null field.
   */
  public ServiceMsgHistoryAdapter$Holder_ViewBinding(ServiceMsgHistoryAdapter.Holder target,
      View source) {
    this.target = target;

    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvIslook = Utils.findRequiredViewAsType(source, R.id.tv_islook, "field 'tvIslook'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.clImage = Utils.findRequiredViewAsType(source, R.id.cl_image, "field 'clImage'", ConstraintLayout.class);
    // The divider is taken as a plain View, so no type check is made for it.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    ServiceMsgHistoryAdapter.Holder target = this.target;
    // The target reference also serves as the bound flag: a second unbind finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, and the field clears below work through the
    // local copy.
    this.target = null;

    target.ivType = null;
    target.tvType = null;
    target.tvIslook = null;
    target.tvContent = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.tvTime = null;
    target.clImage = null;
    target.view = null;
  }
}
