/*
 * Looks up the title, description and three image views of a HotInformationThreeViewHolder by id
 * in the given source view. Each lookup requires the view to exist with the expected type and
 * names the field if it fails. unbind nulls all five fields and drops the target.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class HotInformationThreeViewHolder_ViewBinding implements Unbinder {
  private HotInformationThreeViewHolder target;

  public HotInformationThreeViewHolder_ViewBinding(HotInformationThreeViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivContent1 = Utils.findRequiredViewAsType(source, R.id.iv_content1, "field 'ivContent1'", ImageView.class);
    target.ivContent2 = Utils.findRequiredViewAsType(source, R.id.iv_content2, "field 'ivContent2'", ImageView.class);
    target.ivContent3 = Utils.findRequiredViewAsType(source, R.id.iv_content3, "field 'ivContent3'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotInformationThreeViewHolder target = this.target;
    // A null target means unbind already ran; a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.ivContent1 = null;
    target.ivContent2 = null;
    target.ivContent3 = null;
  }
}
