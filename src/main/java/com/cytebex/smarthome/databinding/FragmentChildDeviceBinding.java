/*
 * Exposes the fragment_child_device layout as a binding with two typed children: a
 * ConstraintLayout Group named for an empty state and a RecyclerView list. The constructor only
 * stores the views its subclass passes in. The static inflate and bind overloads forward to one
 * another. They end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_child_device, using the default DataBindingComponent when the caller gives
 * none.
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
 * Typed view handle for R.layout.fragment_child_device.
 */
public abstract class FragmentChildDeviceBinding extends ViewDataBinding {
  /**
   * A Group has no drawing of its own, so changing its visibility applies that visibility to every
   * view it references in the ConstraintLayout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  /**
   * The subclass passes binding slots 1 and 2 as groupEmpty and rvList, so reordering these
   * parameters means reordering those casts.
   */
  protected FragmentChildDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Group groupEmpty,
      androidx.recyclerview.widget.RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupEmpty = groupEmpty;
    this.rvList = rvList;
  }

  @NonNull
  public static FragmentChildDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChildDeviceBinding>inflateInternal(inflater, R.layout.fragment_child_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and false, the inflated root is returned unattached and its XML layout
    // parameters are left unresolved.
    return ViewDataBinding.<FragmentChildDeviceBinding>inflateInternal(inflater, R.layout.fragment_child_device, null, false, component);
  }

  public static FragmentChildDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view tree, whose layout is identified through
    // R.layout.fragment_child_device.
    return (FragmentChildDeviceBinding)bind(component, view, R.layout.fragment_child_device);
  }
}
