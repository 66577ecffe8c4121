/*
 * Binds FacePictureConfirmFragment's image and bottom holder from its layout and sends both the
 * retake and use buttons to onViewClick. The constructor fills the fragment's fields and keeps the
 * two button views, so that unbind can remove their listeners later.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class FacePictureConfirmFragment_ViewBinding implements Unbinder {
  private FacePictureConfirmFragment target;

  private View tvRetakeView;
  private View tvUseView;

  public FacePictureConfirmFragment_ViewBinding(final FacePictureConfirmFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, if the id is missing from the
    // layout. The layout and the annotated fields must therefore stay in step.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.holder, "field 'bottomView'");
    view = Utils.findRequiredView(source, R.id.tv_retake, "method 'onViewClick'");
    tvRetakeView = view;
    // Both buttons share onViewClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "method 'onViewClick'");
    tvUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FacePictureConfirmFragment target = this.target;
    // A second unbind is rejected because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.bottomView = null;

    // Removing the listeners drops the references back to the fragment that the anonymous
    // listeners hold.
    tvRetakeView.setOnClickListener(null);
    tvRetakeView = null;
    tvUseView.setOnClickListener(null);
    tvUseView = null;
  }
}
