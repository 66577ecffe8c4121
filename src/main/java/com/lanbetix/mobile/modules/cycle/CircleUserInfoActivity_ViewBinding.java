/*
 * Assigns the activity's four profile view fields by id and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root, so the activity's content
 * view must already be set. Each lookup throws if the id is absent or the view has another type.
 */
package com.lanbetix.mobile.modules.cycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class CircleUserInfoActivity_ViewBinding implements Unbinder {
  private CircleUserInfoActivity target;

  public CircleUserInfoActivity_ViewBinding(CircleUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleUserInfoActivity_ViewBinding(CircleUserInfoActivity target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleUserInfoActivity target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null
    // before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.ivGender = null;
    target.ivHeadPortrait = null;
    target.tvConstellation = null;
  }
}
