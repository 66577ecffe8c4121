/*
 * Gives typed access to the three views with ids in the fragment_scene_device layout: a
 * MagicIndicator tab strip, a TextView and a ViewPager2. A caller gets an instance in one of two
 * ways. The inflate overloads build the view tree, and bind wraps a tree that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the ones
 * that take it, so both paths end in the ViewDataBinding base class. The view fields are final and
 * set once in the constructor, so each keeps pointing at the same view while the binding lives.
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
 * Typed view handle for R.layout.fragment_scene_device.
 */
public abstract class FragmentSceneDeviceBinding extends ViewDataBinding {
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator tabLayout;

  @NonNull
  public final android.widget.TextView tvAllSelect;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager2;

  /**
   * Only subclasses call this. They find each view in the inflated tree and pass it in, and the
   * base class keeps the root and the local field count.
   */
  protected FragmentSceneDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      net.lucode.hackware.magicindicator.MagicIndicator tabLayout,
      android.widget.TextView tvAllSelect,
      androidx.viewpager2.widget.ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.tvAllSelect = tvAllSelect;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentSceneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSceneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing R.layout.fragment_scene_device fixes which layout is built. When attachToRoot is
    // false, root only supplies layout parameters and the returned root stays detached.
    return ViewDataBinding.<FragmentSceneDeviceBinding>inflateInternal(inflater, R.layout.fragment_scene_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSceneDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSceneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is not added to any container, so the caller must add it.
    return ViewDataBinding.<FragmentSceneDeviceBinding>inflateInternal(inflater, R.layout.fragment_scene_device, null, false, component);
  }

  public static FragmentSceneDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSceneDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_scene_device layout.
    return (FragmentSceneDeviceBinding)bind(component, view, R.layout.fragment_scene_device);
  }
}
