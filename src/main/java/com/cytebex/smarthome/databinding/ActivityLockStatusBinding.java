/*
 * Exposes typed, final references to the views of the activity_lock_status layout, among them a
 * RecyclerView and an ImageView named progressBar, through fields the protected constructor fills
 * once. The static inflate and bind methods reach the same two ViewDataBinding helpers with
 * R.layout.activity_lock_status. They use DataBindingUtil.getDefaultComponent() unless a component
 * is passed to a deprecated overload.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityLockStatusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBattery;

  /**
   * Despite its name this is an ImageView, so ProgressBar methods are not available on it.
   */
  @NonNull
  public final ImageView progressBar;

  /**
   * Nothing here gives the list an adapter or layout manager; callers must set them before the
   * list shows any items.
   */
  @NonNull
  public final RecyclerView rvWifiList;

  @NonNull
  public final SwitchCompat switchPhoneOnekey;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBatteryCapacity;

  @NonNull
  public final TextView tvBatteryPercent;

  @NonNull
  public final TextView tvBatteryTitle;

  @NonNull
  public final TextView tvElectricName;

  @NonNull
  public final TextView tvElectricPercent;

  @NonNull
  public final TextView tvNetWork;

  /**
   * Parameters follow field order, so a subclass that passes two TextViews in swapped positions
   * binds each field to the other's view without any error.
   */
  protected ActivityLockStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBattery, ImageView progressBar, RecyclerView rvWifiList,
      SwitchCompat switchPhoneOnekey, BTopBar toolbar, TextView tvBattery,
      TextView tvBatteryCapacity, TextView tvBatteryPercent, TextView tvBatteryTitle,
      TextView tvElectricName, TextView tvElectricPercent, TextView tvNetWork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBattery = llBattery;
    this.progressBar = progressBar;
    this.rvWifiList = rvWifiList;
    this.switchPhoneOnekey = switchPhoneOnekey;
    this.toolbar = toolbar;
    this.tvBattery = tvBattery;
    this.tvBatteryCapacity = tvBatteryCapacity;
    this.tvBatteryPercent = tvBatteryPercent;
    this.tvBatteryTitle = tvBatteryTitle;
    this.tvElectricName = tvElectricName;
    this.tvElectricPercent = tvElectricPercent;
    this.tvNetWork = tvNetWork;
  }

  /**
   * Delegates to the four-argument form with the default component; attachToRoot true adds the
   * inflated tree to root.
   */
  @NonNull
  public static ActivityLockStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLockStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLockStatusBinding>inflateInternal(inflater, R.layout.activity_lock_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLockStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLockStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLockStatusBinding>inflateInternal(inflater, R.layout.activity_lock_status, null, false, component);
  }

  public static ActivityLockStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLockStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that the inherited static bind returns for this layout id.
    return (ActivityLockStatusBinding)bind(component, view, R.layout.activity_lock_status);
  }
}
