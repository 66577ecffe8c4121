/*
 * Declares the typed holder for the already-bound identity info layout. It keeps fifteen TextView
 * references, one for each of the name, ID number, gender, nation, birthday, phone and validity
 * values, one label for each of those, and one description, along with the SelfAuthViewModel that
 * supplies their text. The static inflate and bind methods create an instance through
 * ViewDataBinding with R.layout.pselfauth_view_already_bind_info. The overloads without a
 * component pass DataBindingUtil's default component. Because setViewModel is abstract, a concrete
 * subclass decides how assigning a model refreshes the views.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel;

/**
 * Fields are public and final, so callers can reach each view directly without calling
 * findViewById.
 */
public abstract class PselfauthViewAlreadyBindInfoBinding extends ViewDataBinding {
  public final TextView tvBindBirthday;

  public final TextView tvBindBirthdayLabel;

  public final TextView tvBindGender;

  public final TextView tvBindGenderLabel;

  public final TextView tvBindIdCard;

  public final TextView tvBindIdCardLabel;

  public final TextView tvBindInfoDesc;

  public final TextView tvBindName;

  public final TextView tvBindNameLabel;

  public final TextView tvBindNation;

  public final TextView tvBindNationLabel;

  public final TextView tvBindPhone;

  public final TextView tvBindPhoneLabel;

  public final TextView tvBindValidity;

  public final TextView tvBindValidityLabel;

  @Bindable
  protected SelfAuthViewModel mViewModel;

  /**
   * Assigns each view in declaration order. The _localFieldCount argument passes through to
   * ViewDataBinding unchanged.
   */
  protected PselfauthViewAlreadyBindInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvBindBirthday, TextView tvBindBirthdayLabel,
      TextView tvBindGender, TextView tvBindGenderLabel, TextView tvBindIdCard,
      TextView tvBindIdCardLabel, TextView tvBindInfoDesc, TextView tvBindName,
      TextView tvBindNameLabel, TextView tvBindNation, TextView tvBindNationLabel,
      TextView tvBindPhone, TextView tvBindPhoneLabel, TextView tvBindValidity,
      TextView tvBindValidityLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBindBirthday = tvBindBirthday;
    this.tvBindBirthdayLabel = tvBindBirthdayLabel;
    this.tvBindGender = tvBindGender;
    this.tvBindGenderLabel = tvBindGenderLabel;
    this.tvBindIdCard = tvBindIdCard;
    this.tvBindIdCardLabel = tvBindIdCardLabel;
    this.tvBindInfoDesc = tvBindInfoDesc;
    this.tvBindName = tvBindName;
    this.tvBindNameLabel = tvBindNameLabel;
    this.tvBindNation = tvBindNation;
    this.tvBindNationLabel = tvBindNationLabel;
    this.tvBindPhone = tvBindPhone;
    this.tvBindPhoneLabel = tvBindPhoneLabel;
    this.tvBindValidity = tvBindValidity;
    this.tvBindValidityLabel = tvBindValidityLabel;
  }

  /**
   * Concrete subclasses store the model and schedule a rebind. Passing null is allowed and leaves
   * the value views blank after the next pass.
   */
  public abstract void setViewModel(@Nullable SelfAuthViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before any model is set.
   */
  @Nullable
  public SelfAuthViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout under root, attaching it only when attachToRoot is true, and uses the
   * default binding component.
   */
  @NonNull
  public static PselfauthViewAlreadyBindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthViewAlreadyBindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding that is cast to this type.
    return ViewDataBinding.<PselfauthViewAlreadyBindInfoBinding>inflateInternal(inflater, R.layout.pselfauth_view_already_bind_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static PselfauthViewAlreadyBindInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthViewAlreadyBindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PselfauthViewAlreadyBindInfoBinding>inflateInternal(inflater, R.layout.pselfauth_view_already_bind_info, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from this layout, using the default component.
   */
  public static PselfauthViewAlreadyBindInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PselfauthViewAlreadyBindInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call looks up the layout id, and the result is cast to this type.
    return (PselfauthViewAlreadyBindInfoBinding)bind(component, view, R.layout.pselfauth_view_already_bind_info);
  }
}
