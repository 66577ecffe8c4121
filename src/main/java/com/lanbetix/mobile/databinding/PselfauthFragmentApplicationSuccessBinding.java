/*
 * Gives typed access to the self-apply success page's check-application button and back image,
 * plus static methods to inflate the page or bind an existing view. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout's id, and each bind overload reaches
 * ViewDataBinding.bind. Those without a component pass DataBindingUtil.getDefaultComponent()
 * along.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;

/**
 * Binding for pselfauth_fragment_application_success, the page shown after a self-apply was submitted.
 */
public abstract class PselfauthFragmentApplicationSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckApply;

  @NonNull
  public final ImageView ivBack;

  /**
   * Stores the two views the subclass found; _localFieldCount goes to the base class as the number
   * of observable fields it watches.
   */
  protected PselfauthFragmentApplicationSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCheckApply, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckApply = btnCheckApply;
    this.ivBack = ivBack;
  }

  /**
   * If attachToRoot is false, root only contributes layout parameters and the caller attaches the
   * view.
   */
  @NonNull
  public static PselfauthFragmentApplicationSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthFragmentApplicationSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PselfauthFragmentApplicationSuccessBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_application_success, root, attachToRoot, component);
  }

  /**
   * Without a parent, the root view's layout_ attributes are not applied during inflation.
   */
  @NonNull
  public static PselfauthFragmentApplicationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthFragmentApplicationSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PselfauthFragmentApplicationSuccessBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_application_success, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static PselfauthFragmentApplicationSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PselfauthFragmentApplicationSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    return (PselfauthFragmentApplicationSuccessBinding)bind(component, view, R.layout.pselfauth_fragment_application_success);
  }
}
