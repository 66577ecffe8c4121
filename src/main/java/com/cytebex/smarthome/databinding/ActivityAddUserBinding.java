/*
 * Exposes the views of R.layout.activity_add_user as final fields and offers static factories that
 * build the binding. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id, and the shorter forms fill in DataBindingUtil.getDefaultComponent(). The bind pair
 * does the same for a view that is already inflated, casting the result to this type. The fields
 * are set only by the protected constructor, so they do not change after construction.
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
 * Typed view handle for R.layout.activity_add_user.
 */
public abstract class ActivityAddUserBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAddNormalUser;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAddVisitorUser;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar titleBar;

  protected ActivityAddUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clAddNormalUser,
      androidx.constraintlayout.widget.ConstraintLayout clAddVisitorUser,
      com.lanbetix.mobile.widget.view.BTopBar titleBar) {
    // _localFieldCount is how many observable fields a subclass tracks; the subclass for this
    // layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAddNormalUser = clAddNormalUser;
    this.clAddVisitorUser = clAddVisitorUser;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddUserBinding>inflateInternal(inflater, R.layout.activity_add_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root is not attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityAddUserBinding>inflateInternal(inflater, R.layout.activity_add_user, null, false, component);
  }

  public static ActivityAddUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_add_user layout.
    return (ActivityAddUserBinding)bind(component, view, R.layout.activity_add_user);
  }
}
