/*
 * Binding type for a layout with no bound child views: it has no fields and only static ways to
 * get an instance. All four inflate overloads pass
 * R.layout.lockvideo_include_outing_apply_permission to inflateInternal, and both bind overloads
 * pass it to ViewDataBinding.bind. The shorter forms supply DataBindingUtil.getDefaultComponent().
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
 * Typed view handle for R.layout.lockvideo_include_outing_apply_permission.
 */
public abstract class LockvideoIncludeOutingApplyPermissionBinding extends ViewDataBinding {
  /**
   * Stores nothing; the subclass holds the root.
   */
  protected LockvideoIncludeOutingApplyPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LockvideoIncludeOutingApplyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the tree is added to root; when it is false, root is used only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LockvideoIncludeOutingApplyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LockvideoIncludeOutingApplyPermissionBinding>inflateInternal(inflater, R.layout.lockvideo_include_outing_apply_permission, root, attachToRoot, component);
  }

  @NonNull
  public static LockvideoIncludeOutingApplyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LockvideoIncludeOutingApplyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree comes back detached.
    return ViewDataBinding.<LockvideoIncludeOutingApplyPermissionBinding>inflateInternal(inflater, R.layout.lockvideo_include_outing_apply_permission, null, false, component);
  }

  public static LockvideoIncludeOutingApplyPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LockvideoIncludeOutingApplyPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is by layout id, so view should be the root of this layout.
    return (LockvideoIncludeOutingApplyPermissionBinding)bind(component, view, R.layout.lockvideo_include_outing_apply_permission);
  }
}
