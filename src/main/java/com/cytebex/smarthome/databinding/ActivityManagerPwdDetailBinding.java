/*
 * Exposes the password detail layout as four final, non-null view references (a Button, a BTopBar
 * and two TextViews) plus static helpers that inflate R.layout.activity_manager_pwd_detail or bind
 * an existing root view. A subclass passes the four views to the protected constructor in
 * declaration order, and each is stored once. Overloads without a component use
 * DataBindingUtil.getDefaultComponent and forward to the deprecated ones, which give this layout
 * id to the library.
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
 * Typed view handle for R.layout.activity_manager_pwd_detail.
 */
public abstract class ActivityManagerPwdDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnShared;

  /**
   * Held as BTopBar, so its own methods can be called without a cast.
   */
  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar titleBar;

  @NonNull
  public final android.widget.TextView tvPwdCode;

  @NonNull
  public final android.widget.TextView tvTimeDesc;

  /**
   * tvPwdCode and tvTimeDesc share a type, so swapping them in a subclass call still compiles but
   * stores each view in the other's field.
   */
  protected ActivityManagerPwdDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnShared,
      com.lanbetix.mobile.widget.view.BTopBar titleBar,
      android.widget.TextView tvPwdCode,
      android.widget.TextView tvTimeDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShared = btnShared;
    this.titleBar = titleBar;
    this.tvPwdCode = tvPwdCode;
    this.tvTimeDesc = tvTimeDesc;
  }

  @NonNull
  public static ActivityManagerPwdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManagerPwdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets the library pick the matching binding class.
    return ViewDataBinding.<ActivityManagerPwdDetailBinding>inflateInternal(inflater, R.layout.activity_manager_pwd_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManagerPwdDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManagerPwdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityManagerPwdDetailBinding>inflateInternal(inflater, R.layout.activity_manager_pwd_detail, null, false, component);
  }

  public static ActivityManagerPwdDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManagerPwdDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of activity_manager_pwd_detail.
    return (ActivityManagerPwdDetailBinding)bind(component, view, R.layout.activity_manager_pwd_detail);
  }
}
