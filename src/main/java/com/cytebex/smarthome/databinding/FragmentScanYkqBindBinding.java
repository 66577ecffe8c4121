/*
 * Wraps the Button and BTopBar of fragment_scan_ykq_bind in final fields assigned once by the
 * constructor. Callers either inflate the layout through an inflate overload or adopt an existing
 * root through bind. ViewDataBinding carries out both and chooses the concrete subclass from the
 * layout id.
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
 * Typed view handle for R.layout.fragment_scan_ykq_bind.
 */
public abstract class FragmentScanYkqBindBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btNext;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  protected FragmentScanYkqBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btNext,
      com.lanbetix.mobile.widget.view.BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentScanYkqBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null until one is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanYkqBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only shapes layout parameters; with true, the tree
    // is added to it.
    return ViewDataBinding.<FragmentScanYkqBindBinding>inflateInternal(inflater, R.layout.fragment_scan_ykq_bind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanYkqBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanYkqBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<FragmentScanYkqBindBinding>inflateInternal(inflater, R.layout.fragment_scan_ykq_bind, null, false, component);
  }

  public static FragmentScanYkqBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanYkqBindBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a root inflated from fragment_scan_ykq_bind gives a result of this type; other roots
    // break the cast.
    return (FragmentScanYkqBindBinding)bind(component, view, R.layout.fragment_scan_ykq_bind);
  }
}
