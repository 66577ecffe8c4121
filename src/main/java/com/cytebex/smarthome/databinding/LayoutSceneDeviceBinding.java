/*
 * Exposes the single RecyclerView of its layout as rvList and offers the static ways to get an
 * instance. The four inflate overloads reach inflateInternal with R.layout.layout_scene_device,
 * and the two bind overloads reach ViewDataBinding.bind. When no component is given, they pass
 * DataBindingUtil.getDefaultComponent().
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
 * Typed view handle for R.layout.layout_scene_device.
 */
public abstract class LayoutSceneDeviceBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  /**
   * rvList arrives already looked up and cast by the subclass; the constructor only stores it.
   */
  protected LayoutSceneDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  @NonNull
  public static LayoutSceneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters to the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSceneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSceneDeviceBinding>inflateInternal(inflater, R.layout.layout_scene_device, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSceneDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSceneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSceneDeviceBinding>inflateInternal(inflater, R.layout.layout_scene_device, null, false, component);
  }

  public static LayoutSceneDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSceneDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is found by layout id, so view is expected to be the root of this layout.
    return (LayoutSceneDeviceBinding)bind(component, view, R.layout.layout_scene_device);
  }
}
