/*
 * Typed handle for the electronic lock layout, holding three id-mapped views that the subclass
 * fills from slots 1 to 3 of the mapped array. Every inflate overload ends in inflateInternal with
 * R.layout.activity_electronic_lock, and the bind overloads wrap an already inflated view.
 * Overloads without a component forward to their component-taking siblings with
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
 * Typed view handle for R.layout.activity_electronic_lock.
 */
public abstract class ActivityElectronicLockBinding extends ViewDataBinding {
  /**
   * RecyclerView found at id rv_tab_list. It is fixed at construction and never reassigned.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTabList;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  /**
   * ViewPager2 found at id vp_lock_page. Like the other fields, it is set once from the mapped
   * array.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vpLockPage;

  /**
   * The view parameters follow slot order 1 to 3 of the mapped array, and _localFieldCount is 0
   * from the subclass.
   */
  protected ActivityElectronicLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvTabList,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      androidx.viewpager2.widget.ViewPager2 vpLockPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTabList = rvTabList;
    this.toolbar = toolbar;
    this.vpLockPage = vpLockPage;
  }

  @NonNull
  public static ActivityElectronicLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. Otherwise root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityElectronicLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for that layout id,
    // typed to this class.
    return ViewDataBinding.<ActivityElectronicLockBinding>inflateInternal(inflater, R.layout.activity_electronic_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityElectronicLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityElectronicLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityElectronicLockBinding>inflateInternal(inflater, R.layout.activity_electronic_lock, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_electronic_lock, using the default component.
   */
  public static ActivityElectronicLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityElectronicLockBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding registered for this layout id is a subclass of this
    // class.
    return (ActivityElectronicLockBinding)bind(component, view, R.layout.activity_electronic_lock);
  }
}
