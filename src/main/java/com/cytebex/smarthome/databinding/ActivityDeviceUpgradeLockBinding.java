/*
 * Gives typed access to the twelve identified views of the activity_device_upgrade_lock layout:
 * two buttons, two ImageViews, five TextViews, a LinearLayout, a RelativeLayout and the toolbar.
 * The protected constructor stores exactly what a subclass passes after walking the inflated tree.
 * An instance comes from a static inflate overload, which inflates this fixed layout, or from
 * bind, which wraps a hierarchy already inflated from it. Overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated ones.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityDeviceUpgradeLockBinding extends ViewDataBinding {
  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btUpgrade;

  /**
   * Typed as an ImageView, not a CheckBox, so it has no checked state of its own; any toggling is
   * up to the caller.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView ivCheckoutMore;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvCheckMode;

  @NonNull
  public final TextView tvCheckMode2;

  @NonNull
  public final TextView tvCurrentVerion;

  @NonNull
  public final TextView tvTargetVerion;

  @NonNull
  public final TextView tvTips;

  /**
   * Arguments are stored unchecked in this order. The five TextViews and the two Buttons sit next
   * to each other, so a swapped pair would compile and still bind the wrong view.
   */
  protected ActivityDeviceUpgradeLockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btNext, Button btUpgrade, ImageView checkbox,
      ImageView ivCheckoutMore, LinearLayout llInfo, RelativeLayout rl, BTopBar toolbar,
      TextView tvCheckMode, TextView tvCheckMode2, TextView tvCurrentVerion, TextView tvTargetVerion,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.btUpgrade = btUpgrade;
    this.checkbox = checkbox;
    this.ivCheckoutMore = ivCheckoutMore;
    this.llInfo = llInfo;
    this.rl = rl;
    this.toolbar = toolbar;
    this.tvCheckMode = tvCheckMode;
    this.tvCheckMode2 = tvCheckMode2;
    this.tvCurrentVerion = tvCurrentVerion;
    this.tvTargetVerion = tvTargetVerion;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityDeviceUpgradeLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceUpgradeLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the hierarchy is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceUpgradeLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every inflate overload produces this same layout.
    return ViewDataBinding.<ActivityDeviceUpgradeLockBinding>inflateInternal(inflater, R.layout.activity_device_upgrade_lock, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceUpgradeLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceUpgradeLockBinding>inflateInternal(inflater, R.layout.activity_device_upgrade_lock, null, false, component);
  }

  public static ActivityDeviceUpgradeLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceUpgradeLockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding for this layout id is of this class; any other class throws
    // ClassCastException.
    return (ActivityDeviceUpgradeLockBinding)bind(component, view, R.layout.activity_device_upgrade_lock);
  }
}
