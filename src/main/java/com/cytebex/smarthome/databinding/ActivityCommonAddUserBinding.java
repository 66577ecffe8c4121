/*
 * Exposes the fourteen views of R.layout.activity_common_add_user, seven ConstraintLayout
 * containers, a divider View, a BTopBar and five TextViews, as final fields. A subclass fills them
 * through the protected constructor, and callers obtain a binding through the static inflate and
 * bind factories. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout
 * id, and the forms without a component use DataBindingUtil.getDefaultComponent(). The bind pair
 * wraps a view that was inflated elsewhere and casts the result to this type.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

/**
 * Typed view handle for R.layout.activity_common_add_user.
 */
public abstract class ActivityCommonAddUserBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContactWay;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFace;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFingerprint;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clForceFingerprint;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clNfc;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPwd;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSetTime;

  /**
   * Typed only as View, so callers can use just the base View methods without a cast.
   */
  @NonNull
  public final android.view.View lineTime;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final android.widget.TextView tvIdentity;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final android.widget.TextView tvPwdMsg;

  @NonNull
  public final android.widget.TextView tvSetTimeMsg;

  @NonNull
  public final android.widget.TextView tvUserName;

  protected ActivityCommonAddUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clContactWay,
      androidx.constraintlayout.widget.ConstraintLayout clFace,
      androidx.constraintlayout.widget.ConstraintLayout clFingerprint,
      androidx.constraintlayout.widget.ConstraintLayout clForceFingerprint,
      androidx.constraintlayout.widget.ConstraintLayout clNfc,
      androidx.constraintlayout.widget.ConstraintLayout clPwd,
      androidx.constraintlayout.widget.ConstraintLayout clSetTime,
      android.view.View lineTime,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      android.widget.TextView tvIdentity,
      android.widget.TextView tvPhone,
      android.widget.TextView tvPwdMsg,
      android.widget.TextView tvSetTimeMsg,
      android.widget.TextView tvUserName) {
    // _localFieldCount is the number of observable fields the subclass tracks; the subclass for
    // this layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // The fourteen views arrive in the order the subclass reads bindings[1] to bindings[14], so
    // clContactWay is slot 1 and tvUserName slot 14; reordering the parameters without changing
    // those indexes would put views in the wrong fields.
    this.clContactWay = clContactWay;
    this.clFace = clFace;
    this.clFingerprint = clFingerprint;
    this.clForceFingerprint = clForceFingerprint;
    this.clNfc = clNfc;
    this.clPwd = clPwd;
    this.clSetTime = clSetTime;
    this.lineTime = lineTime;
    this.toolbar = toolbar;
    this.tvIdentity = tvIdentity;
    this.tvPhone = tvPhone;
    this.tvPwdMsg = tvPwdMsg;
    this.tvSetTimeMsg = tvSetTimeMsg;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityCommonAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the new tree to root, false uses root
    // only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_common_add_user and returns its binding under
    // this type.
    return ViewDataBinding.<ActivityCommonAddUserBinding>inflateInternal(inflater, R.layout.activity_common_add_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new root is not attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityCommonAddUserBinding>inflateInternal(inflater, R.layout.activity_common_add_user, null, false, component);
  }

  public static ActivityCommonAddUserBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonAddUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_common_add_user layout.
    return (ActivityCommonAddUserBinding)bind(component, view, R.layout.activity_common_add_user);
  }
}
