/*
 * Exposes the RecyclerView, BTopBar and ViewPager2 of fragment_remote_manage_child as final fields
 * filled by the constructor. Callers reach an instance through inflate, which builds the view tree
 * from the layout, or through bind, which attaches to a tree already built. Every overload funnels
 * into ViewDataBinding, which picks the concrete class from the layout id.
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
 * Typed view handle for R.layout.fragment_remote_manage_child.
 */
public abstract class FragmentRemoteManageChildBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTabList;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager2;

  protected FragmentRemoteManageChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvTabList,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      androidx.viewpager2.widget.ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTabList = rvTabList;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentRemoteManageChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component; the deprecated four-argument form lets a
    // caller pass its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteManageChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot true the new tree is added to root, and the returned
    // binding still wraps the inflated layout.
    return ViewDataBinding.<FragmentRemoteManageChildBinding>inflateInternal(inflater, R.layout.fragment_remote_manage_child, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteManageChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteManageChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the root view to a container
    // itself.
    return ViewDataBinding.<FragmentRemoteManageChildBinding>inflateInternal(inflater, R.layout.fragment_remote_manage_child, null, false, component);
  }

  public static FragmentRemoteManageChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteManageChildBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing root of this layout; the cast depends on the layout id
    // resolving to this type.
    return (FragmentRemoteManageChildBinding)bind(component, view, R.layout.fragment_remote_manage_child);
  }
}
