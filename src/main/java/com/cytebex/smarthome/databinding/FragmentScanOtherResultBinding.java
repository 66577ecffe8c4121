/*
 * Presents the TextView and BTopBar of fragment_scan_other_result as final fields, fixed when the
 * constructor runs. An instance comes from inflate, which builds the layout's tree, or from bind,
 * which adopts a tree already built. ViewDataBinding does the work in both cases and picks the
 * concrete class from the layout id.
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
 * Typed view handle for R.layout.fragment_scan_other_result.
 */
public abstract class FragmentScanOtherResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView itvResult;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  protected FragmentScanOtherResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView itvResult,
      com.lanbetix.mobile.widget.view.BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itvResult = itvResult;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentScanOtherResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanOtherResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the tree is added to root; if false, a non-null root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentScanOtherResultBinding>inflateInternal(inflater, R.layout.fragment_scan_other_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanOtherResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanOtherResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the tree is returned detached, with unresolved layout attributes on
    // its root.
    return ViewDataBinding.<FragmentScanOtherResultBinding>inflateInternal(inflater, R.layout.fragment_scan_other_result, null, false, component);
  }

  public static FragmentScanOtherResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanOtherResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a root inflated from fragment_scan_other_result, or the cast does not hold.
    return (FragmentScanOtherResultBinding)bind(component, view, R.layout.fragment_scan_other_result);
  }
}
