/*
 * Gives typed access to a LinearLayout and an androidx Toolbar in the
 * activity_add_gateway_child_device layout. Both fields are final and set only by the constructor,
 * which the concrete subclass calls with the views it found. The inflate overloads without a
 * component fill in DataBindingUtil's default component and reach ViewDataBinding.inflateInternal
 * with this layout id. bind wraps a view that was already inflated.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public abstract class ActivityAddGatewayChildDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are positional, main then toolbar; the base class keeps _localFieldCount as its
   * count of observed fields.
   */
  protected ActivityAddGatewayChildDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout main, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddGatewayChildDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the new view to root and only borrowing layout params
    // from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link androidx.databinding.DataBindingUtil} classes to bind trigger bind method instead.
   */
  @NonNull
  @Deprecated
  public static ActivityAddGatewayChildDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddGatewayChildDeviceBinding>inflateInternal(inflater, R.layout.activity_add_gateway_child_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddGatewayChildDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the layout's top element go unused.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link androidx.databinding.DataBindingUtil} classes to bind trigger bind method instead.
   */
  @NonNull
  @Deprecated
  public static ActivityAddGatewayChildDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes parent to null and attachToRoot to false before inflating this layout id.
    return ViewDataBinding.<ActivityAddGatewayChildDeviceBinding>inflateInternal(inflater, R.layout.activity_add_gateway_child_device, null, false, component);
  }

  public static ActivityAddGatewayChildDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link androidx.databinding.DataBindingUtil} classes to bind trigger bind method instead.
   */
  @Deprecated
  public static ActivityAddGatewayChildDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the top view of activity_add_gateway_child_device, since
    // that id selects the binding.
    return (ActivityAddGatewayChildDeviceBinding)bind(component, view, R.layout.activity_add_gateway_child_device);
  }
}
