/*
 * Fills DynamicViewHolder's view fields from the row view by id, and clears them again on unbind.
 * Each lookup is required and typed, so a missing id or a view of the wrong class fails during
 * construction, with the field name in the error message.
 */
package com.lanbetix.mobile.modules.cycle.viewholder.detail;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class DynamicViewHolder_ViewBinding implements Unbinder {
  private DynamicViewHolder target;

  /**
   * ivOneImage and nineGridView are not set here; DynamicViewHolder assigns them when it inflates
   * the image stub.
   */
  public DynamicViewHolder_ViewBinding(DynamicViewHolder target, View source) {
    this.target = target;

    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.layoutTextContent = Utils.findRequiredView(source, R.id.layout_text_content, "field 'layoutTextContent'");
    target.tvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvDynamicContent'", TextView.class);
    target.tvDynamicTextState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvDynamicTextState'", TextView.class);
    target.tvDynamicJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvDynamicJoin'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ivPraiseAndComment = Utils.findRequiredView(source, R.id.iv_praise_and_comment, "field 'ivPraiseAndComment'");
    target.viewTriangle = Utils.findRequiredView(source, R.id.view_triangle, "field 'viewTriangle'");
    target.vsImageLayout = Utils.findRequiredViewAsType(source, R.id.vs_image_layout, "field 'vsImageLayout'", ViewStub.class);
  }

  @Override
  public void unbind() {
    DynamicViewHolder target = this.target;
    // Because target is cleared on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the binding keeps no hold
    // on the holder afterwards.
    this.target = null;

    target.ivHeadPortrait = null;
    target.tvUserName = null;
    target.layoutTextContent = null;
    target.tvDynamicContent = null;
    target.tvDynamicTextState = null;
    target.tvDynamicJoin = null;
    target.tvDate = null;
    target.tvDelete = null;
    target.ivPraiseAndComment = null;
    target.viewTriangle = null;
    target.vsImageLayout = null;
  }
}
