/*
 * Exposes four views of its layout as public non-null fields: a Button, a RecyclerView, a BTopBar
 * and a TextView. It also offers the static entry points that produce an instance. The inflate
 * overloads all end in inflateInternal with R.layout.home_manager_activity_list, and the bind
 * overloads end in ViewDataBinding.bind. The shorter forms fill in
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
 * Typed view handle for R.layout.home_manager_activity_list.
 */
public abstract class HomeManagerActivityListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCreateHome;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView ryHomeList;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar titleBarHome;

  @NonNull
  public final android.widget.TextView tvRemoveHome;

  /**
   * The subclass finds the views and passes them in, so the parameter order here must match the
   * order in which it casts its array slots 1 to 4.
   */
  protected HomeManagerActivityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnCreateHome,
      androidx.recyclerview.widget.RecyclerView ryHomeList,
      com.lanbetix.mobile.widget.view.BTopBar titleBarHome,
      android.widget.TextView tvRemoveHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateHome = btnCreateHome;
    this.ryHomeList = ryHomeList;
    this.titleBarHome = titleBarHome;
    this.tvRemoveHome = tvRemoveHome;
  }

  @NonNull
  public static HomeManagerActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the tree stays detached but still takes layout parameters from
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeManagerActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeManagerActivityListBinding>inflateInternal(inflater, R.layout.home_manager_activity_list, root, attachToRoot, component);
  }

  @NonNull
  public static HomeManagerActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeManagerActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is detached and has no parent, so no container's layout parameters are applied.
    return ViewDataBinding.<HomeManagerActivityListBinding>inflateInternal(inflater, R.layout.home_manager_activity_list, null, false, component);
  }

  public static HomeManagerActivityListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeManagerActivityListBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is by layout id, so view should be the root of an inflated copy of this layout.
    return (HomeManagerActivityListBinding)bind(component, view, R.layout.home_manager_activity_list);
  }
}
