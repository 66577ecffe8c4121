/*
 * Provides a binding for the fragment_video_look_default layout that declares no view fields, so
 * callers reach the layout only through the root and the ViewDataBinding base class. The inflate
 * overloads build the tree from R.layout.fragment_video_look_default, and bind wraps a tree that
 * is already inflated. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the ones that take it.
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
 * Typed view handle for R.layout.fragment_video_look_default.
 */
public abstract class FragmentVideoLookDefaultBinding extends ViewDataBinding {
  /**
   * No views are taken here, so a subclass passes only the component, the root and its local field
   * count.
   */
  protected FragmentVideoLookDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentVideoLookDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoLookDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the returned root stays
    // detached.
    return ViewDataBinding.<FragmentVideoLookDefaultBinding>inflateInternal(inflater, R.layout.fragment_video_look_default, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoLookDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoLookDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the caller must add the returned root to a container itself.
    return ViewDataBinding.<FragmentVideoLookDefaultBinding>inflateInternal(inflater, R.layout.fragment_video_look_default, null, false, component);
  }

  public static FragmentVideoLookDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoLookDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_video_look_default layout.
    return (FragmentVideoLookDefaultBinding)bind(component, view, R.layout.fragment_video_look_default);
  }
}
