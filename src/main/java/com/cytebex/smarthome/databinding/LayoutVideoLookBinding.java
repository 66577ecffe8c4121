/*
 * Binding type for a layout with no bound child views, so it has no fields and only the static
 * entry points. The inflate overloads lead to inflateInternal with R.layout.layout_video_look, and
 * the bind overloads lead to ViewDataBinding.bind. The forms without a component use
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
 * Typed view handle for R.layout.layout_video_look.
 */
public abstract class LayoutVideoLookBinding extends ViewDataBinding {
  /**
   * There is nothing to store here; the subclass keeps the root itself.
   */
  protected LayoutVideoLookBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutVideoLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the tree is added to root; when it is false, the tree only
    // borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoLookBinding>inflateInternal(inflater, R.layout.layout_video_look, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVideoLookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoLookBinding>inflateInternal(inflater, R.layout.layout_video_look, null, false, component);
  }

  public static LayoutVideoLookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoLookBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by layout id, so view should be the root of this layout.
    return (LayoutVideoLookBinding)bind(component, view, R.layout.layout_video_look);
  }
}
