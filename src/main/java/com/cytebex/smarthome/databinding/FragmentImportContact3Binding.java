/*
 * Gives typed access to two views of the fragment_import_contact3 layout: the contact list
 * RecyclerView and the BTopBar toolbar. Instances come from inflate, which inflates that layout
 * through ViewDataBinding.inflateInternal, or from bind, which wraps a view already built from it.
 * The overloads that lack a component fetch DataBindingUtil's default one and forward to the
 * overloads that take it.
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
 * Typed view handle for R.layout.fragment_import_contact3.
 */
public abstract class FragmentImportContact3Binding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContactList;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  /**
   * The two views are stored in the order given. Their types differ, so swapping the two arguments
   * without a cast would not compile.
   */
  protected FragmentImportContact3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvContactList,
      com.lanbetix.mobile.widget.view.BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContactList = rvContactList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentImportContact3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id, root and attachToRoot go to inflateInternal unchanged. With attachToRoot true,
   * the inflated view is added to root.
   */
  @NonNull
  @Deprecated
  public static FragmentImportContact3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImportContact3Binding>inflateInternal(inflater, R.layout.fragment_import_contact3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImportContact3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImportContact3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, and LayoutInflater
    // does not turn its XML layout attributes into layout parameters.
    return ViewDataBinding.<FragmentImportContact3Binding>inflateInternal(inflater, R.layout.fragment_import_contact3, null, false, component);
  }

  public static FragmentImportContact3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImportContact3Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding from the layout id, and the cast assumes the view came from
    // fragment_import_contact3.
    return (FragmentImportContact3Binding)bind(component, view, R.layout.fragment_import_contact3);
  }
}
