/*
 * Gives typed access to the four views of the authorized-people list page, namely the top bar,
 * refresh container, list and button, and supplies the static methods that create the binding. The
 * inflate overloads converge on ViewDataBinding.inflateInternal with this layout's id, and the
 * bind overloads on ViewDataBinding.bind. Each overload without a component first obtains
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

/**
 * Binding for pappauth_fragment_auth_other_list, the owner's list of people authorized for the rooms.
 */
public abstract class PappauthFragmentAuthOtherListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAuthOther;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final BTopBar titleBar;

  /**
   * Views arrive in name order, not in the slot order the subclass uses to find them, so the
   * subclass must match each slot to the right parameter.
   */
  protected PappauthFragmentAuthOtherListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAuthOther, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, BTopBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAuthOther = btnAuthOther;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  /**
   * With attachToRoot false the caller must add the returned root to a container itself; root then
   * only shapes its layout parameters.
   */
  @NonNull
  public static PappauthFragmentAuthOtherListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentAuthOtherListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentAuthOtherListBinding>inflateInternal(inflater, R.layout.pappauth_fragment_auth_other_list, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so layout_ attributes on the root view are not applied at inflation.
   */
  @NonNull
  public static PappauthFragmentAuthOtherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentAuthOtherListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentAuthOtherListBinding>inflateInternal(inflater, R.layout.pappauth_fragment_auth_other_list, null, false, component);
  }

  /**
   * Suits a view that was inflated from this layout by a plain LayoutInflater call rather than
   * through data binding.
   */
  public static PappauthFragmentAuthOtherListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PappauthFragmentAuthOtherListBinding bind(@NonNull View view, @Nullable Object component) {
    return (PappauthFragmentAuthOtherListBinding)bind(component, view, R.layout.pappauth_fragment_auth_other_list);
  }
}
