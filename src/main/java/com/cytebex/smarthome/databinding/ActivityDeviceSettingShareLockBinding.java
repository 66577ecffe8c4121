/*
 * Gives typed access to the three identified views of the activity_device_setting_share_lock
 * layout: the toolbar, an ImageView and a TextView. An instance comes either from a static inflate
 * overload, which inflates this fixed layout, or from bind, which wraps a hierarchy already
 * inflated from it. Overloads without a component use DataBindingUtil's default component and
 * forward to the deprecated ones.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityDeviceSettingShareLockBinding extends ViewDataBinding {
  /**
   * Holds a TextView, so only TextView methods apply to it.
   */
  @NonNull
  public final TextView ivNewCode;

  @NonNull
  public final ImageView ivShareCode;

  @NonNull
  public final BTopBar toolbar;

  /**
   * Stores the three views unchecked, in this parameter order, which the subclass's call has to
   * match.
   */
  protected ActivityDeviceSettingShareLockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ivNewCode, ImageView ivShareCode, BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNewCode = ivNewCode;
    this.ivShareCode = ivShareCode;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDeviceSettingShareLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceSettingShareLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the hierarchy is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingShareLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceSettingShareLockBinding>inflateInternal(inflater, R.layout.activity_device_setting_share_lock, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingShareLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceSettingShareLockBinding>inflateInternal(inflater, R.layout.activity_device_setting_share_lock, null, false, component);
  }

  /**
   * Wraps an existing view from this layout; the deprecated overload casts the result, so a view
   * from another layout fails there.
   */
  public static ActivityDeviceSettingShareLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSettingShareLockBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceSettingShareLockBinding)bind(component, view, R.layout.activity_device_setting_share_lock);
  }
}
