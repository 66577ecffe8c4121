/*
 * Gives typed access to three views of the activity_add_control_device layout: a scan view, a top
 * bar and a Wi-Fi text view, all set once by the subclass constructor. The static inflate
 * overloads without a component pass DataBindingUtil's default component to the ones that take a
 * component. Those call ViewDataBinding.inflateInternal with this layout id, while bind wraps a
 * view that was already inflated.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.widget.ScanControlDeviceView;

public abstract class ActivityAddControlDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ScanControlDeviceView findView;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvOpenWifi;

  /**
   * _localFieldCount is how many observable fields the base class tracks; the concrete subclass
   * passes 0 because it observes none.
   */
  protected ActivityAddControlDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScanControlDeviceView findView, BTopBar toolbar, TextView tvOpenWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.findView = findView;
    this.toolbar = toolbar;
    this.tvOpenWifi = tvOpenWifi;
  }

  @NonNull
  public static ActivityAddControlDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link androidx.databinding.DataBindingUtil} classes to bind trigger bind method instead.
   */
  @NonNull
  @Deprecated
  public static ActivityAddControlDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddControlDeviceBinding>inflateInternal(inflater, R.layout.activity_add_control_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddControlDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the layout's top element are not turned into
    // layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link androidx.databinding.DataBindingUtil} classes to bind trigger bind method instead.
   */
  @NonNull
  @Deprecated
  public static ActivityAddControlDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddControlDeviceBinding>inflateInternal(inflater, R.layout.activity_add_control_device, null, false, component);
  }

  public static ActivityAddControlDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link androidx.databinding.DataBindingUtil} classes to bind trigger bind method instead.
   */
  @Deprecated
  public static ActivityAddControlDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding found for this layout id being this type, so view must be the
    // top view of activity_add_control_device.
    return (ActivityAddControlDeviceBinding)bind(component, view, R.layout.activity_add_control_device);
  }
}
