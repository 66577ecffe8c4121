/*
 * Gives callers typed access to the award-success page's back button, back image and result text,
 * and provides the static methods that produce such an object. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, and every bind overload ends in
 * ViewDataBinding.bind, so callers receive whichever binding object the library maps to that
 * layout. Overloads without a component argument fetch DataBindingUtil.getDefaultComponent() and
 * pass it to the deprecated overloads that accept one.
 */
package com.lanbetix.mobile.databinding;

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

import com.lanbetix.mobile.R;

/**
 * Binding for pappauth_fragment_application_award_success, the page shown after an authorization for someone was submitted.
 */
public abstract class PappauthFragmentApplicationAwardSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvResultDesc;

  /**
   * The subclass passes in the views it has already located, in name order; _localFieldCount sets
   * how many observable fields the base class will track.
   */
  protected PappauthFragmentApplicationAwardSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnBack, ImageView ivBack, TextView tvResultDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.ivBack = ivBack;
    this.tvResultDesc = tvResultDesc;
  }

  /**
   * When attachToRoot is true the inflated root is added to root; when it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static PappauthFragmentApplicationAwardSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentApplicationAwardSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentApplicationAwardSuccessBinding>inflateInternal(inflater, R.layout.pappauth_fragment_application_award_success, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes take effect only once the caller
   * adds the view to a container.
   */
  @NonNull
  public static PappauthFragmentApplicationAwardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentApplicationAwardSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentApplicationAwardSuccessBinding>inflateInternal(inflater, R.layout.pappauth_fragment_application_award_success, null, false, component);
  }

  public static PappauthFragmentApplicationAwardSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from this layout.
   */
  @Deprecated
  public static PappauthFragmentApplicationAwardSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    return (PappauthFragmentApplicationAwardSuccessBinding)bind(component, view, R.layout.pappauth_fragment_application_award_success);
  }
}
