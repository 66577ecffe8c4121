/*
 * Holds typed, non-null references to the five id-tagged views of the fragment_import_contact1
 * layout. Callers inflate the layout or bind to an existing tree. The short overloads supply
 * DataBindingUtil.getDefaultComponent(), and every path reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_import_contact1.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class FragmentImportContact1Binding extends ViewDataBinding {
  @NonNull
  public final Button btnImportContact;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  /**
   * Views arrive in field order, which the subclass must follow; tvPhone and tvPhoneTitle share a
   * type, so swapping them would still compile.
   */
  protected FragmentImportContact1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnImportContact, ImageView ivLogo, BTopBar toolbar,
      TextView tvPhone, TextView tvPhoneTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImportContact = btnImportContact;
    this.ivLogo = ivLogo;
    this.toolbar = toolbar;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
  }

  @NonNull
  public static FragmentImportContact1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImportContact1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentImportContact1Binding>inflateInternal(inflater, R.layout.fragment_import_contact1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImportContact1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root lacks container layout parameters until attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImportContact1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree that the caller must add to a parent.
    return ViewDataBinding.<FragmentImportContact1Binding>inflateInternal(inflater, R.layout.fragment_import_contact1, null, false, component);
  }

  @NonNull
  public static FragmentImportContact1Binding bind(@NonNull View view) {
    // For a tree already inflated from fragment_import_contact1.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImportContact1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for R.layout.fragment_import_contact1 returning this type.
    return (FragmentImportContact1Binding)bind(component, view, R.layout.fragment_import_contact1);
  }
}
