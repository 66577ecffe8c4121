/*
 * Gives typed access to the views of the activity_device_setting_lock layout: one final field per
 * identified view, covering the toolbar, switches, version rows, labels and a delete button. The
 * abstract class only stores what its protected constructor receives, and a subclass fills those
 * arguments after walking the inflated tree. Callers get an instance by inflating the layout
 * through a static inflate overload or by wrapping an already inflated hierarchy with bind. The
 * overloads without a component argument fetch DataBindingUtil's default component and forward to
 * the deprecated overloads, which inflate or bind against the fixed layout resource.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityDeviceSettingLockBinding extends ViewDataBinding {
  @NonNull
  public final Button btDelete;

  @NonNull
  public final ConstraintLayout clBleVersion;

  @NonNull
  public final ConstraintLayout clFwVersion;

  @NonNull
  public final ConstraintLayout clSoftVersion;

  /**
   * Declared as a plain View rather than an ImageView, as are ivFwDot and ivSoftDot, so ImageView
   * methods need a cast on these three.
   */
  @NonNull
  public final View ivBleDot;

  @NonNull
  public final ImageView ivBleRight;

  @NonNull
  public final View ivFwDot;

  @NonNull
  public final ImageView ivFwRight;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final View ivSoftDot;

  @NonNull
  public final ImageView ivSoftRight;

  @NonNull
  public final Switch switchDisturb;

  @NonNull
  public final Switch switchOpendoor;

  @NonNull
  public final Switch switchPrewarning;

  /**
   * Typed as the library's BTopBar widget, so the view at this id must be of that class or the
   * subclass's cast throws ClassCastException.
   */
  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvBatteryMode;

  @NonNull
  public final TextView tvBleTitle;

  @NonNull
  public final TextView tvBleVersion;

  @NonNull
  public final TextView tvChooseName;

  @NonNull
  public final TextView tvDisturb;

  @NonNull
  public final TextView tvDisturbSubtitle;

  @NonNull
  public final TextView tvFwVersion;

  @NonNull
  public final TextView tvOpendoorSubtitle;

  @NonNull
  public final TextView tvOpendoorrecord;

  @NonNull
  public final TextView tvPrewarning;

  @NonNull
  public final TextView tvPrewarningSubtitle;

  @NonNull
  public final TextView tvSoftwareTitle;

  @NonNull
  public final TextView tvSoftwareVersion;

  @NonNull
  public final TextView tvVersionTitle;

  @NonNull
  public final ConstraintLayout vBattery;

  @NonNull
  public final ConstraintLayout vLockNormal;

  @NonNull
  public final ConstraintLayout vOpendoorrecordCl;

  @NonNull
  public final ConstraintLayout vPrewarning;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields it
   * tracks. The view arguments are stored unchecked, so a caller must pass them in exactly this
   * order: many share a type, such as the fifteen TextViews, and a swap would still compile but
   * point a field at the wrong view.
   */
  protected ActivityDeviceSettingLockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btDelete, ConstraintLayout clBleVersion,
      ConstraintLayout clFwVersion, ConstraintLayout clSoftVersion, View ivBleDot,
      ImageView ivBleRight, View ivFwDot, ImageView ivFwRight, ImageView ivMore, View ivSoftDot,
      ImageView ivSoftRight, Switch switchDisturb, Switch switchOpendoor, Switch switchPrewarning,
      BTopBar toolbar, TextView tvBatteryMode, TextView tvBleTitle, TextView tvBleVersion,
      TextView tvChooseName, TextView tvDisturb, TextView tvDisturbSubtitle, TextView tvFwVersion,
      TextView tvOpendoorSubtitle, TextView tvOpendoorrecord, TextView tvPrewarning,
      TextView tvPrewarningSubtitle, TextView tvSoftwareTitle, TextView tvSoftwareVersion,
      TextView tvVersionTitle, ConstraintLayout vBattery, ConstraintLayout vLockNormal,
      ConstraintLayout vOpendoorrecordCl, ConstraintLayout vPrewarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDelete = btDelete;
    this.clBleVersion = clBleVersion;
    this.clFwVersion = clFwVersion;
    this.clSoftVersion = clSoftVersion;
    this.ivBleDot = ivBleDot;
    this.ivBleRight = ivBleRight;
    this.ivFwDot = ivFwDot;
    this.ivFwRight = ivFwRight;
    this.ivMore = ivMore;
    this.ivSoftDot = ivSoftDot;
    this.ivSoftRight = ivSoftRight;
    this.switchDisturb = switchDisturb;
    this.switchOpendoor = switchOpendoor;
    this.switchPrewarning = switchPrewarning;
    this.toolbar = toolbar;
    this.tvBatteryMode = tvBatteryMode;
    this.tvBleTitle = tvBleTitle;
    this.tvBleVersion = tvBleVersion;
    this.tvChooseName = tvChooseName;
    this.tvDisturb = tvDisturb;
    this.tvDisturbSubtitle = tvDisturbSubtitle;
    this.tvFwVersion = tvFwVersion;
    this.tvOpendoorSubtitle = tvOpendoorSubtitle;
    this.tvOpendoorrecord = tvOpendoorrecord;
    this.tvPrewarning = tvPrewarning;
    this.tvPrewarningSubtitle = tvPrewarningSubtitle;
    this.tvSoftwareTitle = tvSoftwareTitle;
    this.tvSoftwareVersion = tvSoftwareVersion;
    this.tvVersionTitle = tvVersionTitle;
    this.vBattery = vBattery;
    this.vLockNormal = vLockNormal;
    this.vOpendoorrecordCl = vOpendoorrecordCl;
    this.vPrewarning = vPrewarning;
  }

  /**
   * Behaves like inflate(inflater, null, false): the hierarchy gets no parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityDeviceSettingLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters. Both cases use the default component.
   */
  @NonNull
  public static ActivityDeviceSettingLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This and the two-argument deprecated overload are where every inflate path ends, and the
    // layout id is fixed, so only this layout can come out of them.
    return ViewDataBinding.<ActivityDeviceSettingLockBinding>inflateInternal(inflater, R.layout.activity_device_setting_lock, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSettingLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceSettingLockBinding>inflateInternal(inflater, R.layout.activity_device_setting_lock, null, false, component);
  }

  public static ActivityDeviceSettingLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSettingLockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding that ViewDataBinding.bind returns for this layout id is cast to this type, so a
    // binding of any other class fails here with ClassCastException.
    return (ActivityDeviceSettingLockBinding)bind(component, view, R.layout.activity_device_setting_lock);
  }
}
