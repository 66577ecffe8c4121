/*
 * Typed view holder for activity_fix_user_manager, exposing a ConstraintLayout, an ImageView, a
 * top bar and a TextView as final fields. Inflation goes through ViewDataBinding.inflateInternal
 * with R.layout.activity_fix_user_manager, using DataBindingUtil.getDefaultComponent() when no
 * component is passed. The bind overloads return the binding of this type for a view that was
 * already inflated from that layout.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityFixUserManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clManagerPwd;

  @NonNull
  public final ImageView ivMore1;

  @NonNull
  public final SubCollapsingTopBar titleBar;

  @NonNull
  public final TextView tvContactTitle;

  /**
   * The views arrive in parameter order, which follows the field names rather than their order in
   * the layout. A subclass must match this order exactly.
   */
  protected ActivityFixUserManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clManagerPwd, ImageView ivMore1,
      SubCollapsingTopBar titleBar, TextView tvContactTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clManagerPwd = clManagerPwd;
    this.ivMore1 = ivMore1;
    this.titleBar = titleBar;
    this.tvContactTitle = tvContactTitle;
  }

  @NonNull
  public static ActivityFixUserManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFixUserManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root is accepted. With attachToRoot false, root, if present, only shapes layout
    // parameters.
    return ViewDataBinding.<ActivityFixUserManagerBinding>inflateInternal(inflater, R.layout.activity_fix_user_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFixUserManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFixUserManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached, so the caller must place getRoot() into a parent.
    return ViewDataBinding.<ActivityFixUserManagerBinding>inflateInternal(inflater, R.layout.activity_fix_user_manager, null, false, component);
  }

  public static ActivityFixUserManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFixUserManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from activity_fix_user_manager.
    return (ActivityFixUserManagerBinding)bind(component, view, R.layout.activity_fix_user_manager);
  }
}
