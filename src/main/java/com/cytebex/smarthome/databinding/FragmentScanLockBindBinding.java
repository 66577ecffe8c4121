/*
 * Offers the Button and BTopBar of fragment_scan_lock_bind as final fields, set once through the
 * constructor. An instance is obtained by inflating the layout with an inflate overload or by
 * wrapping an already inflated root with bind. In both cases ViewDataBinding does the work, using
 * this layout's id.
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
 * Typed view handle for R.layout.fragment_scan_lock_bind.
 */
public abstract class FragmentScanLockBindBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btNext;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  protected FragmentScanLockBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btNext,
      com.lanbetix.mobile.widget.view.BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentScanLockBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which stays null unless one is
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanLockBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree joins root or only borrows its layout parameters.
    return ViewDataBinding.<FragmentScanLockBindBinding>inflateInternal(inflater, R.layout.fragment_scan_lock_bind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanLockBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanLockBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller adds the root to a container.
    return ViewDataBinding.<FragmentScanLockBindBinding>inflateInternal(inflater, R.layout.fragment_scan_lock_bind, null, false, component);
  }

  public static FragmentScanLockBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanLockBindBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a root inflated from fragment_scan_lock_bind, since the result is cast to
    // this type.
    return (FragmentScanLockBindBinding)bind(component, view, R.layout.fragment_scan_lock_bind);
  }
}
