/*
 * Holds the four views of the pmine_act_login_device layout: the root CoordinatorLayout, a
 * SmartRefreshLayout, a RecyclerView and the title bar. The static inflate methods inflate that
 * layout, and bind wraps an existing tree. Both delegate to ViewDataBinding, which creates the
 * concrete binding and fills these fields through the protected constructor. Methods without a
 * component argument supply DataBindingUtil's default component.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class PmineActLoginDeviceBinding extends ViewDataBinding {
  /**
   * Receives the tree's root slot, so it is the same view the binding treats as its root.
   */
  @NonNull
  public final CoordinatorLayout deviceLoginRoot;

  @NonNull
  public final RecyclerView myDeviceRc;

  /**
   * This is the SmartRefreshLayout from the scwang library; this class only stores the reference
   * and attaches no listeners.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final CollapsingTopBar titleBar;

  /**
   * Only a subclass calls this, once the views are found; the count goes to ViewDataBinding as the
   * number of observed fields.
   */
  protected PmineActLoginDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout deviceLoginRoot, RecyclerView myDeviceRc, SmartRefreshLayout smartRefresh,
      CollapsingTopBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceLoginRoot = deviceLoginRoot;
    this.myDeviceRc = myDeviceRc;
    this.smartRefresh = smartRefresh;
    this.titleBar = titleBar;
  }

  /**
   * When attachToRoot is false, the parent only provides layout params and the returned root stays
   * detached.
   */
  @NonNull
  public static PmineActLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PmineActLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the layout resource id to choose and build the binding, which is returned typed as this
    // class.
    return ViewDataBinding.<PmineActLoginDeviceBinding>inflateInternal(inflater, R.layout.pmine_act_login_device, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the returned root view to a hierarchy
   * itself.
   */
  @NonNull
  public static PmineActLoginDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PmineActLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PmineActLoginDeviceBinding>inflateInternal(inflater, R.layout.pmine_act_login_device, null, false, component);
  }

  /**
   * Expects the root of a tree inflated from pmine_act_login_device, because the lookup uses that
   * layout id.
   */
  public static PmineActLoginDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PmineActLoginDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding registered for this layout id is this type.
    return (PmineActLoginDeviceBinding)bind(component, view, R.layout.pmine_act_login_device);
  }
}
