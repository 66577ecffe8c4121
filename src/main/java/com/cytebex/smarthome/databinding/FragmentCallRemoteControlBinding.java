/*
 * Exposes the fragment_call_remote_control layout as a binding with a top bar and three TextViews,
 * named for the call status, hang-up and time. The constructor stores whatever views its subclass
 * passes in, in parameter order. Every static entry point reduces to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_call_remote_control. When no
 * component is given, they pass DataBindingUtil.getDefaultComponent(). Callers reach the four
 * views through the public final fields.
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
 * Typed view handle for R.layout.fragment_call_remote_control.
 */
public abstract class FragmentCallRemoteControlBinding extends ViewDataBinding {
  /**
   * Final fields are assigned exactly once, in the constructor, so a binding never switches to
   * another view of the same id.
   */
  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final android.widget.TextView tvCallStatus;

  @NonNull
  public final android.widget.TextView tvHangup;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * The last four parameters are filled by the subclass from binding slots 1 to 4, and this order
   * must match that casting order, since the three TextViews share a type and a swap would go
   * unnoticed.
   */
  protected FragmentCallRemoteControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      android.widget.TextView tvCallStatus,
      android.widget.TextView tvHangup,
      android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvCallStatus = tvCallStatus;
    this.tvHangup = tvHangup;
    this.tvTime = tvTime;
  }

  @NonNull
  public static FragmentCallRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default DataBindingComponent, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent, when given, supplies the layout parameters for the root, and attachToRoot
    // decides whether the root is also added to it.
    return ViewDataBinding.<FragmentCallRemoteControlBinding>inflateInternal(inflater, R.layout.fragment_call_remote_control, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCallRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the root detached, as a fragment's onCreateView is expected
    // to.
    return ViewDataBinding.<FragmentCallRemoteControlBinding>inflateInternal(inflater, R.layout.fragment_call_remote_control, null, false, component);
  }

  public static FragmentCallRemoteControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallRemoteControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id, so binding a view tree inflated from a different layout
    // does not yield this type.
    return (FragmentCallRemoteControlBinding)bind(component, view, R.layout.fragment_call_remote_control);
  }
}
