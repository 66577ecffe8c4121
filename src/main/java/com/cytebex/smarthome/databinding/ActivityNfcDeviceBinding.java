/*
 * Typed handle for the NFC-device layout, exposing a Button, a RecyclerView and a BTopBar as final
 * fields assigned in the constructor. The inflate and bind overloads all resolve to
 * ViewDataBinding with R.layout.activity_nfc_device, filling in DataBindingUtil's default
 * component when the caller passes none.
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
 * Typed view handle for R.layout.activity_nfc_device.
 */
public abstract class ActivityNfcDeviceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btAddFingerprint;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNfcList;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar titleBar;

  /**
   * Views arrive in the order btAddFingerprint, rvNfcList, titleBar, matching slots 1, 2 and 3 of
   * the subclass's bindings array.
   */
  protected ActivityNfcDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btAddFingerprint,
      androidx.recyclerview.widget.RecyclerView rvNfcList,
      com.lanbetix.mobile.widget.view.BTopBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddFingerprint = btAddFingerprint;
    this.rvNfcList = rvNfcList;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityNfcDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the deprecated four-argument overload, passing root and attachToRoot through
    // unchanged under LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNfcDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNfcDeviceBinding>inflateInternal(inflater, R.layout.activity_nfc_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNfcDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the no-parent path: the tree is inflated with a null parent and attachToRoot false, so
    // it is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNfcDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNfcDeviceBinding>inflateInternal(inflater, R.layout.activity_nfc_device, null, false, component);
  }

  public static ActivityNfcDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNfcDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNfcDeviceBinding)bind(component, view, R.layout.activity_nfc_device);
  }
}
