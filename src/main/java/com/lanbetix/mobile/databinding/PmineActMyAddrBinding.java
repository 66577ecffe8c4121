/*
 * Gives typed access to four views of the pmine_act_my_addr layout: a RecyclerView, the root
 * CoordinatorLayout, a SmartRefreshLayout and the title bar. The inflate methods build the tree
 * from the layout resource, and bind wraps a tree that already exists. Both go through
 * ViewDataBinding, which creates the concrete binding and fills these fields through the protected
 * constructor.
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

public abstract class PmineActMyAddrBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView myAddressRc;

  /**
   * Comes from the tree's root slot, so it refers to the binding's root view.
   */
  @NonNull
  public final CoordinatorLayout myAddressRoot;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final CollapsingTopBar titleBar;

  /**
   * Called only by a subclass; the views are stored in parameter order, and the count tells
   * ViewDataBinding how many fields are observed.
   */
  protected PmineActMyAddrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView myAddressRc, CoordinatorLayout myAddressRoot, SmartRefreshLayout smartRefresh,
      CollapsingTopBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myAddressRc = myAddressRc;
    this.myAddressRoot = myAddressRoot;
    this.smartRefresh = smartRefresh;
    this.titleBar = titleBar;
  }

  /**
   * Supplies the default component. With attachToRoot false, the parent only shapes layout params
   * and the returned view is not added to it.
   */
  @NonNull
  public static PmineActMyAddrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PmineActMyAddrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses R.layout.pmine_act_my_addr to pick and build the binding, which is returned as this
    // type.
    return ViewDataBinding.<PmineActMyAddrBinding>inflateInternal(inflater, R.layout.pmine_act_my_addr, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static PmineActMyAddrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PmineActMyAddrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives the same result as the one-argument form, apart from the
    // component.
    return ViewDataBinding.<PmineActMyAddrBinding>inflateInternal(inflater, R.layout.pmine_act_my_addr, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from pmine_act_my_addr, because the lookup below
   * is keyed by that layout id.
   */
  public static PmineActMyAddrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PmineActMyAddrBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding found for this layout id is this class.
    return (PmineActMyAddrBinding)bind(component, view, R.layout.pmine_act_my_addr);
  }
}
