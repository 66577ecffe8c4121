/*
 * Typed handle for the result layout, exposing a finish Button and a BTopBar as final fields set
 * in the constructor. The static inflate overloads fill in the default DataBindingComponent and
 * call ViewDataBinding.inflateInternal with R.layout.activity_result. The bind overloads map an
 * already inflated view back to this type.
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
 * Typed view handle for R.layout.activity_result.
 */
public abstract class ActivityResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btFinish;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  /**
   * btFinish and toolbar must arrive in this order, matching slots 1 and 2 of the subclass's
   * bindings array.
   */
  protected ActivityResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btFinish,
      com.lanbetix.mobile.widget.view.BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btFinish = btFinish;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload does the work. The component may be null, and root plus
    // attachToRoot follow LayoutInflater rules.
    return ViewDataBinding.<ActivityResultBinding>inflateInternal(inflater, R.layout.activity_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityResultBinding>inflateInternal(inflater, R.layout.activity_result, null, false, component);
  }

  public static ActivityResultBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, then casts the library's result for this layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityResultBinding)bind(component, view, R.layout.activity_result);
  }
}
