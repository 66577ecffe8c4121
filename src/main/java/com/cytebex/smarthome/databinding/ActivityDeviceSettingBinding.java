/*
 * Typed handle for the device setting layout, exposing fourteen id-mapped views as final fields
 * that the subclass constructor fills from the mapped view array. The static inflate overloads all
 * end in ViewDataBinding.inflateInternal with R.layout.activity_device_setting, and the bind
 * overloads wrap a view that was already inflated. Each overload without a component argument
 * forwards to its sibling with DataBindingUtil.getDefaultComponent(), so both paths share one
 * implementation.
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
 * Typed view handle for R.layout.activity_device_setting.
 */
public abstract class ActivityDeviceSettingBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and is marked non-null. Its type must match the
   * view the layout declares at that id.
   */
  @NonNull
  public final android.widget.Button btDeleteUer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBleVersion;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFwVersion;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSoftVersion;

  @NonNull
  public final android.widget.ImageView ivBleDot;

  @NonNull
  public final android.widget.ImageView ivDeviceImg;

  @NonNull
  public final android.widget.ImageView ivFwDot;

  @NonNull
  public final android.widget.ImageView ivSoftDot;

  /**
   * BTopBar is the toolbar view type. The subclass casts its slot to this class, so a layout that
   * uses a different view there fails with ClassCastException during construction.
   */
  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final android.widget.TextView tvBleVersion;

  @NonNull
  public final android.widget.TextView tvDeviceName;

  @NonNull
  public final android.widget.TextView tvDeviceType;

  @NonNull
  public final android.widget.TextView tvFwVersion;

  @NonNull
  public final android.widget.TextView tvSoftwareVersion;

  /**
   * _localFieldCount is how many observable fields the base class tracks, and the subclass passes
   * 0. The fourteen views arrive in the order the subclass reads slots 1 to 14 from the mapped
   * array, so the parameter order and the slot order must change together.
   */
  protected ActivityDeviceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btDeleteUer,
      androidx.constraintlayout.widget.ConstraintLayout clBleVersion,
      androidx.constraintlayout.widget.ConstraintLayout clFwVersion,
      androidx.constraintlayout.widget.ConstraintLayout clSoftVersion,
      android.widget.ImageView ivBleDot,
      android.widget.ImageView ivDeviceImg,
      android.widget.ImageView ivFwDot,
      android.widget.ImageView ivSoftDot,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      android.widget.TextView tvBleVersion,
      android.widget.TextView tvDeviceName,
      android.widget.TextView tvDeviceType,
      android.widget.TextView tvFwVersion,
      android.widget.TextView tvSoftwareVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDeleteUer = btDeleteUer;
    this.clBleVersion = clBleVersion;
    this.clFwVersion = clFwVersion;
    this.clSoftVersion = clSoftVersion;
    this.ivBleDot = ivBleDot;
    this.ivDeviceImg = ivDeviceImg;
    this.ivFwDot = ivFwDot;
    this.ivSoftDot = ivSoftDot;
    this.toolbar = toolbar;
    this.tvBleVersion = tvBleVersion;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
    this.tvFwVersion = tvFwVersion;
    this.tvSoftwareVersion = tvSoftwareVersion;
  }

  /**
   * The root argument only supplies layout params unless attachToRoot is true, in which case the
   * inflated tree is added to root.
   */
  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns the binding registered for it,
    // typed to this class.
    return ViewDataBinding.<ActivityDeviceSettingBinding>inflateInternal(inflater, R.layout.activity_device_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceSettingBinding>inflateInternal(inflater, R.layout.activity_device_setting, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_device_setting, using the default component.
   */
  public static ActivityDeviceSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding subclass, and the cast depends on that subclass extending
    // this class. A view from a different layout is rejected rather than mapped.
    return (ActivityDeviceSettingBinding)bind(component, view, R.layout.activity_device_setting);
  }
}
