/*
 * Gives typed access to the activity_device_setting_use_lock layout: its toolbar, a RecyclerView
 * for the user list and a button. An instance comes from a static inflate overload, which inflates
 * this fixed layout, or from bind, which wraps a hierarchy already inflated from it. Overloads
 * without a component fetch DataBindingUtil's default component and forward to the deprecated
 * ones, where the work is done.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityDeviceSettingUseLockBinding extends ViewDataBinding {
  @NonNull
  public final Button btSharedDevice;

  /**
   * This class sets no adapter or layout manager on the list, so the caller must supply both
   * before any rows are shown.
   */
  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final BTopBar toolbar;

  /**
   * The three views are stored as given, and the subclass must pass them in this order.
   */
  protected ActivityDeviceSettingUseLockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btSharedDevice, RecyclerView rvUserList, BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSharedDevice = btSharedDevice;
    this.rvUserList = rvUserList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDeviceSettingUseLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the layout is inflated without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceSettingUseLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the hierarchy is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingUseLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceSettingUseLockBinding>inflateInternal(inflater, R.layout.activity_device_setting_use_lock, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingUseLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceSettingUseLockBinding>inflateInternal(inflater, R.layout.activity_device_setting_use_lock, null, false, component);
  }

  /**
   * Wraps an existing view from this layout, not a new one; the deprecated overload casts the
   * result, so a view from another layout fails there.
   */
  public static ActivityDeviceSettingUseLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSettingUseLockBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceSettingUseLockBinding)bind(component, view, R.layout.activity_device_setting_use_lock);
  }
}
