/*
 * Gives typed access to ten views of the fragment_main layout. These include an AppBarLayout with
 * a CollapsingToolbarLayout and Toolbar, a SmartRefreshLayout, the home list RecyclerView, an
 * add-device CardView, and the house-name and advice TextViews. Callers get it from an inflate
 * overload, which inflates fragment_main through ViewDataBinding.inflateInternal, or from bind for
 * a view already inflated from that layout. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the matching overload.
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
 * Typed view handle for R.layout.fragment_main.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final androidx.cardview.widget.CardView cdAddDevice;

  @NonNull
  public final android.widget.TextView ivAddDevice;

  /**
   * line is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View line;

  /**
   * This is the SmartRefreshLayout from the layout; the binding only holds the reference and sets
   * up no listener on it.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHomeList;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar2;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final android.widget.TextView tvAdvice;

  @NonNull
  public final android.widget.TextView tvHouseName;

  /**
   * The ten views are stored in parameter order. ivAddDevice, tvAdvice and tvHouseName are all
   * TextViews, so their order alone keeps them apart; swapping two of them still compiles but
   * binds the wrong views.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      androidx.cardview.widget.CardView cdAddDevice,
      android.widget.TextView ivAddDevice,
      android.view.View line,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshView,
      androidx.recyclerview.widget.RecyclerView rvHomeList,
      androidx.appcompat.widget.Toolbar toolbar2,
      com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout,
      android.widget.TextView tvAdvice,
      android.widget.TextView tvHouseName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.cdAddDevice = cdAddDevice;
    this.ivAddDevice = ivAddDevice;
    this.line = line;
    this.refreshView = refreshView;
    this.rvHomeList = rvHomeList;
    this.toolbar2 = toolbar2;
    this.toolbarLayout = toolbarLayout;
    this.tvAdvice = tvAdvice;
    this.tvHouseName = tvHouseName;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards root and attachToRoot to inflateInternal along with the layout id. With attachToRoot
   * true the new view is added to root; with false, root only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This call inflates with a null parent and attachToRoot false, so the root comes back
    // unattached and its XML layout attributes are not applied.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the base bind builds, and the cast to
    // FragmentMainBinding depends on the view coming from fragment_main.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
