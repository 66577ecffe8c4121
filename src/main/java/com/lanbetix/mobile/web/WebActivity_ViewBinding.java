/*
 * Binds WebActivity's views, looked up by resource id under a root view, into the activity's
 * fields, and sends clicks on three of those views to the activity's single onViewClicked method.
 * The constructor does every lookup and listener assignment at once. unbind reverses this by
 * nulling the activity fields and removing the listeners, using the view fields kept for that
 * purpose. A binding can be unbound only once: unbind clears target, so a second call throws.
 */
package com.lanbetix.mobile.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class WebActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the marker that this binding has already been cleared.
   */
  private WebActivity target;

  /**
   * The three clickable views are kept here only so that unbind can detach their listeners after
   * the activity fields are nulled.
   */
  private View privacyRevocationButtonView;

  private View facePrivacyDisagreeView;

  private View facePrivacyAgreeView;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the root or the view is not of the
    // given type, so binding fails at once rather than leaving a null field.
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.fl_web_container, "field 'mWebContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.privacy_revocation_button, "field 'mPrivacyRevocationButton' and method 'onViewClicked'");
    target.mPrivacyRevocationButton = Utils.castView(view, R.id.privacy_revocation_button, "field 'mPrivacyRevocationButton'", TextView.class);
    privacyRevocationButtonView = view;
    // The debouncing listener drops a rapid repeat click, and all three clickable views share
    // onViewClicked, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPrivacyRevocationContent = Utils.findRequiredViewAsType(source, R.id.privacy_revocation_content, "field 'mPrivacyRevocationContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.face_privacy_disagree, "field 'mFacePrivacyDisagree' and method 'onViewClicked'");
    target.mFacePrivacyDisagree = Utils.castView(view, R.id.face_privacy_disagree, "field 'mFacePrivacyDisagree'", TextView.class);
    facePrivacyDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_privacy_agree, "field 'mFacePrivacyAgree' and method 'onViewClicked'");
    target.mFacePrivacyAgree = Utils.castView(view, R.id.face_privacy_agree, "field 'mFacePrivacyAgree'", TextView.class);
    facePrivacyAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mFacePrivacyContent = Utils.findRequiredViewAsType(source, R.id.face_privacy_content, "field 'mFacePrivacyContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
    target.mPrivacyRevocationButton = null;
    target.mPrivacyRevocationContent = null;
    target.mFacePrivacyDisagree = null;
    target.mFacePrivacyAgree = null;
    target.mFacePrivacyContent = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    privacyRevocationButtonView.setOnClickListener(null);
    privacyRevocationButtonView = null;
    facePrivacyDisagreeView.setOnClickListener(null);
    facePrivacyDisagreeView = null;
    facePrivacyAgreeView.setOnClickListener(null);
    facePrivacyAgreeView = null;
  }
}
