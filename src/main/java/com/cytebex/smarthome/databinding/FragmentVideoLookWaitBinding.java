/*
 * Holds the three loading views of its layout as public non-null fields and offers two ways to get
 * an instance: inflate a new view tree, or bind one that is already inflated. Every inflate
 * overload ends in inflateInternal with the same layout id, and both bind overloads end in
 * ViewDataBinding.bind. The overloads that take no component argument pass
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
 * Typed view handle for R.layout.fragment_video_look_wait.
 */
public abstract class FragmentVideoLookWaitBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View viewLoading0;

  @NonNull
  public final android.view.View viewLoading1;

  @NonNull
  public final android.view.View viewLoading2;

  /**
   * Only stores views that the subclass has already found in the tree; _localFieldCount sizes the
   * table of watched observable fields.
   */
  protected FragmentVideoLookWaitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View viewLoading0,
      android.view.View viewLoading1,
      android.view.View viewLoading2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewLoading0 = viewLoading0;
    this.viewLoading1 = viewLoading1;
    this.viewLoading2 = viewLoading2;
  }

  @NonNull
  public static FragmentVideoLookWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoLookWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoLookWaitBinding>inflateInternal(inflater, R.layout.fragment_video_look_wait, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoLookWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoLookWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the tree comes back detached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<FragmentVideoLookWaitBinding>inflateInternal(inflater, R.layout.fragment_video_look_wait, null, false, component);
  }

  public static FragmentVideoLookWaitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoLookWaitBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoLookWaitBinding)bind(component, view, R.layout.fragment_video_look_wait);
  }
}
