/*
 * Exposes the room-choice page's top bar, refresh container and list as typed fields, and offers
 * static methods that inflate the page or wrap an inflated one. Inflate calls land in
 * ViewDataBinding.inflateInternal with this layout's id, and bind calls in ViewDataBinding.bind.
 * The overloads lacking a component look up DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated ones.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

/**
 * Binding for pappauth_fragment_choose_dep, the list of the owner's rooms to authorize someone for.
 */
public abstract class PappauthFragmentChooseDepBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final BTopBar titleBar;

  /**
   * Takes the already located views in name order and stores them unchanged; the subclass supplies
   * them from its slot array.
   */
  protected PappauthFragmentChooseDepBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, BTopBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  /**
   * attachToRoot true adds the page to root; false leaves adding it to the caller.
   */
  @NonNull
  public static PappauthFragmentChooseDepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentChooseDepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentChooseDepBinding>inflateInternal(inflater, R.layout.pappauth_fragment_choose_dep, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's layout_ attributes are ignored until it is placed in a
   * container.
   */
  @NonNull
  public static PappauthFragmentChooseDepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentChooseDepBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentChooseDepBinding>inflateInternal(inflater, R.layout.pappauth_fragment_choose_dep, null, false, component);
  }

  public static PappauthFragmentChooseDepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast expects a view inflated from this layout.
   */
  @Deprecated
  public static PappauthFragmentChooseDepBinding bind(@NonNull View view, @Nullable Object component) {
    return (PappauthFragmentChooseDepBinding)bind(component, view, R.layout.pappauth_fragment_choose_dep);
  }
}
