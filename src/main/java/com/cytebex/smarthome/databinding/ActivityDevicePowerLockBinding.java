/*
 * Exposes the thirteen views of R.layout.activity_device_power_lock, two Buttons, four ImageViews,
 * two LinearLayouts, a SeekBar, a BTopBar and three TextViews, as final fields set once by the
 * protected constructor. Callers get a binding from the static factories: the inflate overloads
 * all end in ViewDataBinding.inflateInternal with this layout id, and bind wraps a view that is
 * already inflated. The overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent().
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
 * Typed view handle for R.layout.activity_device_power_lock.
 */
public abstract class ActivityDevicePowerLockBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btNext;

  @NonNull
  public final android.widget.Button btStepOne;

  @NonNull
  public final android.widget.ImageView ivCheckoutMore;

  @NonNull
  public final android.widget.ImageView ivLight;

  @NonNull
  public final android.widget.ImageView ivModeLock;

  @NonNull
  public final android.widget.ImageView ivTips;

  @NonNull
  public final android.widget.LinearLayout llStepBegin;

  @NonNull
  public final android.widget.LinearLayout llStepOne;

  /**
   * Held as the platform SeekBar, so its progress and listener methods can be used without a cast.
   */
  @NonNull
  public final android.widget.SeekBar seekBar;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final android.widget.TextView tvAutoScreenOffTitle;

  @NonNull
  public final android.widget.TextView tvStepOne;

  @NonNull
  public final android.widget.TextView tvStepTwo;

  protected ActivityDevicePowerLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btNext,
      android.widget.Button btStepOne,
      android.widget.ImageView ivCheckoutMore,
      android.widget.ImageView ivLight,
      android.widget.ImageView ivModeLock,
      android.widget.ImageView ivTips,
      android.widget.LinearLayout llStepBegin,
      android.widget.LinearLayout llStepOne,
      android.widget.SeekBar seekBar,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      android.widget.TextView tvAutoScreenOffTitle,
      android.widget.TextView tvStepOne,
      android.widget.TextView tvStepTwo) {
    // _localFieldCount is how many observable fields the subclass tracks; the subclass for this
    // layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // The thirteen views arrive in the order the subclass reads bindings[1] to bindings[13], so
    // btNext is slot 1, seekBar slot 9 and tvStepTwo slot 13; a parameter moved without its index
    // would put a view in the wrong field or fail its cast.
    this.btNext = btNext;
    this.btStepOne = btStepOne;
    this.ivCheckoutMore = ivCheckoutMore;
    this.ivLight = ivLight;
    this.ivModeLock = ivModeLock;
    this.ivTips = ivTips;
    this.llStepBegin = llStepBegin;
    this.llStepOne = llStepOne;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.tvAutoScreenOffTitle = tvAutoScreenOffTitle;
    this.tvStepOne = tvStepOne;
    this.tvStepTwo = tvStepTwo;
  }

  @NonNull
  public static ActivityDevicePowerLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDevicePowerLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_device_power_lock and returns its binding under
    // this type.
    return ViewDataBinding.<ActivityDevicePowerLockBinding>inflateInternal(inflater, R.layout.activity_device_power_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDevicePowerLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDevicePowerLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new root unattached and without parent layout parameters.
    return ViewDataBinding.<ActivityDevicePowerLockBinding>inflateInternal(inflater, R.layout.activity_device_power_lock, null, false, component);
  }

  public static ActivityDevicePowerLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevicePowerLockBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_device_power_lock layout.
    return (ActivityDevicePowerLockBinding)bind(component, view, R.layout.activity_device_power_lock);
  }
}
