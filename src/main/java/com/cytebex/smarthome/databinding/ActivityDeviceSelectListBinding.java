/*
 * Exposes the views of R.layout.activity_device_select_list, a Button, a RecyclerView and a
 * BTopBar, as final fields set once by the protected constructor. Callers get a binding from the
 * static inflate overloads, which all end in ViewDataBinding.inflateInternal with this layout id,
 * or from bind for a view that is already inflated. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent().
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
 * Typed view handle for R.layout.activity_device_select_list.
 */
public abstract class ActivityDeviceSelectListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDeviceList;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  protected ActivityDeviceSelectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btButton,
      androidx.recyclerview.widget.RecyclerView rvDeviceList,
      com.lanbetix.mobile.widget.view.BTopBar toolbar) {
    // _localFieldCount is the number of observable fields a subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameter order must match the slots a subclass reads for btButton, rvDeviceList and
    // toolbar.
    this.btButton = btButton;
    this.rvDeviceList = rvDeviceList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceSelectListBinding>inflateInternal(inflater, R.layout.activity_device_select_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new root unattached and without parent layout parameters.
    return ViewDataBinding.<ActivityDeviceSelectListBinding>inflateInternal(inflater, R.layout.activity_device_select_list, null, false, component);
  }

  public static ActivityDeviceSelectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSelectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_device_select_list layout.
    return (ActivityDeviceSelectListBinding)bind(component, view, R.layout.activity_device_select_list);
  }
}
