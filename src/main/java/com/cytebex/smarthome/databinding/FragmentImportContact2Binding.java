/*
 * Exposes one id-referenced view of the fragment_import_contact2 layout, its BTopBar toolbar, as a
 * final field. The inflate overloads inflate that layout through ViewDataBinding.inflateInternal,
 * and bind wraps a view already inflated from it. Each overload without a component argument
 * passes DataBindingUtil.getDefaultComponent() to its counterpart, so every path ends in
 * inflateInternal or the base bind.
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
 * Typed view handle for R.layout.fragment_import_contact2.
 */
public abstract class FragmentImportContact2Binding extends ViewDataBinding {
  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  /**
   * The count goes straight to ViewDataBinding, and the single view is stored as given.
   */
  protected FragmentImportContact2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanbetix.mobile.widget.view.BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentImportContact2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the new view is also added to root. When it is false, root only
   * provides layout parameters, following LayoutInflater's contract.
   */
  @NonNull
  @Deprecated
  public static FragmentImportContact2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImportContact2Binding>inflateInternal(inflater, R.layout.fragment_import_contact2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImportContact2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The null parent and false here leave the returned root detached.
   */
  @NonNull
  @Deprecated
  public static FragmentImportContact2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentImportContact2Binding>inflateInternal(inflater, R.layout.fragment_import_contact2, null, false, component);
  }

  public static FragmentImportContact2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the base bind which binding to build for this view. The cast holds only
   * for a view inflated from fragment_import_contact2.
   */
  @Deprecated
  public static FragmentImportContact2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentImportContact2Binding)bind(component, view, R.layout.fragment_import_contact2);
  }
}
