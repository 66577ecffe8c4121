/*
 * Binds the iv_photo and iv_delete views under the given root into
 * PushPhotoAdapter.PhotoViewHolder's two ImageView fields, and clears them again on unbind.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class PushPhotoAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private PushPhotoAdapter.PhotoViewHolder target;

  public PushPhotoAdapter$PhotoViewHolder_ViewBinding(PushPhotoAdapter.PhotoViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not an ImageView, so a successful
    // bind never leaves these fields null.
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoImage'", ImageView.class);
    target.deleteImage = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'deleteImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PushPhotoAdapter.PhotoViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImage = null;
    target.deleteImage = null;
  }
}
