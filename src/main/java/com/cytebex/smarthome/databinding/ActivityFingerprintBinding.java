/*
 * Typed view holder for the activity_fingerprint layout, exposing its add button, fingerprint list
 * and top bar as final fields. The two-argument and one-argument inflate overloads forward to
 * their component-taking forms with DataBindingUtil.getDefaultComponent(). Those forms call
 * ViewDataBinding.inflateInternal with R.layout.activity_fingerprint. The bind overloads let the
 * library build the concrete subclass for an already inflated view of that layout.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityFingerprintBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddFingerprint;

  @NonNull
  public final RecyclerView rvFingerprintList;

  @NonNull
  public final SubCollapsingTopBar titleBar;

  /**
   * A subclass supplies the three views in this fixed order after finding them in the tree. The
   * base constructor receives the component, the root and the observed-field count.
   */
  protected ActivityFingerprintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddFingerprint, RecyclerView rvFingerprintList, SubCollapsingTopBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddFingerprint = btAddFingerprint;
    this.rvFingerprintList = rvFingerprintList;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root, which may be null, is used only for layout parameters.
    // When it is true, the new tree is added under root.
    return ViewDataBinding.<ActivityFingerprintBinding>inflateInternal(inflater, R.layout.activity_fingerprint, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root and false, so the returned root is detached until the caller
    // adds it.
    return ViewDataBinding.<ActivityFingerprintBinding>inflateInternal(inflater, R.layout.activity_fingerprint, null, false, component);
  }

  public static ActivityFingerprintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFingerprintBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from activity_fingerprint. A view inflated from another
    // layout does not yield this type.
    return (ActivityFingerprintBinding)bind(component, view, R.layout.activity_fingerprint);
  }
}
