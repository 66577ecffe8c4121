/*
 * Typed view holder for activity_fingerprint_enter, exposing one FrameLayout as flContentView. The
 * inflate overloads without a component add DataBindingUtil.getDefaultComponent() and forward to
 * overloads that call ViewDataBinding.inflateInternal with R.layout.activity_fingerprint_enter.
 * The bind overloads attach a binding of this type to an already inflated view of that layout.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public abstract class ActivityFingerprintEnterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContentView;

  /**
   * Called by a subclass with the FrameLayout it has already found. The base class keeps the
   * component, root and field count.
   */
  protected ActivityFingerprintEnterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContentView = flContentView;
  }

  @NonNull
  public static ActivityFingerprintEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFingerprintEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument may be null. Whether the tree is added to it depends on attachToRoot.
    return ViewDataBinding.<ActivityFingerprintEnterBinding>inflateInternal(inflater, R.layout.activity_fingerprint_enter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFingerprintEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFingerprintEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the returned root is not yet in any
    // hierarchy.
    return ViewDataBinding.<ActivityFingerprintEnterBinding>inflateInternal(inflater, R.layout.activity_fingerprint_enter, null, false, component);
  }

  public static ActivityFingerprintEnterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFingerprintEnterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of activity_fingerprint_enter for the cast to hold.
    return (ActivityFingerprintEnterBinding)bind(component, view, R.layout.activity_fingerprint_enter);
  }
}
