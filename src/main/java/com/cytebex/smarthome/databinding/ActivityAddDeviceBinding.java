/*
 * Gives typed access to fifteen views of the activity_add_device layout: a search area with its
 * scan view, a top bar, a divider, eight LinearLayout groups and three titles. The fields are
 * final and set only by the constructor, which the concrete subclass calls with the views it
 * looked up. The inflate overloads without a component supply DataBindingUtil's default one and
 * end in ViewDataBinding.inflateInternal with this layout id. bind attaches to a view that was
 * inflated elsewhere.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.widget.ScanDeviceView;

public abstract class ActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ScanDeviceView findView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAirConditioner;

  @NonNull
  public final LinearLayout llGateway;

  @NonNull
  public final LinearLayout llHandAdd;

  @NonNull
  public final LinearLayout llNetAdd;

  @NonNull
  public final LinearLayout llSocket;

  @NonNull
  public final LinearLayout llSocket1;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final LinearLayout llSwitch1;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvCenterNet;

  @NonNull
  public final TextView tvHandAddTitle;

  @NonNull
  public final TextView tvSwitchTitle;

  /**
   * Parameters come in the order the fields are declared, alphabetical by name; eight are
   * LinearLayouts, so swapping two of them still compiles and binds the wrong view.
   */
  protected ActivityAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearch, ScanDeviceView findView, View line, LinearLayout llAirConditioner,
      LinearLayout llGateway, LinearLayout llHandAdd, LinearLayout llNetAdd, LinearLayout llSocket,
      LinearLayout llSocket1, LinearLayout llSwitch, LinearLayout llSwitch1,
      BTopBar toolbar, TextView tvCenterNet, TextView tvHandAddTitle, TextView tvSwitchTitle) {
    // _localFieldCount sets how many observable fields the base class tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearch = clSearch;
    this.findView = findView;
    this.line = line;
    this.llAirConditioner = llAirConditioner;
    this.llGateway = llGateway;
    this.llHandAdd = llHandAdd;
    this.llNetAdd = llNetAdd;
    this.llSocket = llSocket;
    this.llSocket1 = llSocket1;
    this.llSwitch = llSwitch;
    this.llSwitch1 = llSwitch1;
    this.toolbar = toolbar;
    this.tvCenterNet = tvCenterNet;
    this.tvHandAddTitle = tvHandAddTitle;
    this.tvSwitchTitle = tvSwitchTitle;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the result to root at once; false uses root only to build layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link androidx.databinding.DataBindingUtil} classes to bind trigger bind method instead.
   */
  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the overload with a null parent and no attaching, so layout_ attributes on the top
    // element are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link androidx.databinding.DataBindingUtil} classes to bind trigger bind method instead.
   */
  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the same layout id as the four-argument form; only the missing parent differs.
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, null, false, component);
  }

  public static ActivityAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link androidx.databinding.DataBindingUtil} classes to bind trigger bind method instead.
   */
  @Deprecated
  public static ActivityAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the top view of activity_add_device, since the layout id decides
    // which binding is built.
    return (ActivityAddDeviceBinding)bind(component, view, R.layout.activity_add_device);
  }
}
