/*
 * Exposes the activity_wifi_list layout as a binding with three typed child views: a loading
 * ImageView, the RecyclerView holding the list and a top bar. The constructor only stores the
 * views it is handed, so the subclass decides which inflated view lands in which field. The static
 * inflate and bind overloads reduce to one another. They end in ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_wifi_list, using the default DataBindingComponent when none is
 * given.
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
 * Typed view handle for R.layout.activity_wifi_list.
 */
public abstract class ActivityWifiListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass found for R.id.iv_load, and never
   * reassigned.
   */
  @NonNull
  public final android.widget.ImageView ivLoad;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvWifiList;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  /**
   * The view arguments arrive in the order the subclass casts its binding slots, so the parameter
   * order here and the slot order there must stay in step.
   */
  protected ActivityWifiListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivLoad,
      androidx.recyclerview.widget.RecyclerView rvWifiList,
      com.lanbetix.mobile.widget.view.BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoad = ivLoad;
    this.rvWifiList = rvWifiList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the root's layout parameters against root, and adds the inflated tree to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityWifiListBinding>inflateInternal(inflater, R.layout.activity_wifi_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root is returned detached, and its XML layout parameters have nothing
    // to be resolved against.
    return ViewDataBinding.<ActivityWifiListBinding>inflateInternal(inflater, R.layout.activity_wifi_list, null, false, component);
  }

  public static ActivityWifiListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWifiListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up for an existing view tree, so the view passed in should be the root of
    // an activity_wifi_list inflation.
    return (ActivityWifiListBinding)bind(component, view, R.layout.activity_wifi_list);
  }
}
