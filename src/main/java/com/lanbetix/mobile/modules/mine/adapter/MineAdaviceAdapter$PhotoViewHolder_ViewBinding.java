/*
 * Binds the two image views of a photo tile holder from its row view and releases them again. The
 * constructor looks up and casts each view by id, and unbind clears the holder's fields once,
 * throwing if it is called a second time.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineAdaviceAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private MineAdaviceAdapter.PhotoViewHolder target;

  public MineAdaviceAdapter$PhotoViewHolder_ViewBinding(MineAdaviceAdapter.PhotoViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not an ImageView; the quoted text
    // names the field in that error.
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoImage'", ImageView.class);
    target.deleteImage = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'deleteImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineAdaviceAdapter.PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImage = null;
    target.deleteImage = null;
  }
}
