/*
 * Gives typed access to every view with an ID in the pappauth_fragment_safe_dep_confirm layout,
 * plus one bindable AuthOtherBindViewData variable that supplies their text. Callers get an
 * instance only through the static inflate or bind factories, and each of them ends in the same
 * layout resource. The constructor stores each view once in a final field. Subclasses must supply
 * setViewData and the logic that copies viewData into the views.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.modules.appauth.bean.AuthOtherBindViewData;
import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;

/**
 * Abstract because setViewData and the rebinding work live in
 * PappauthFragmentSafeDepConfirmBindingImpl, which inflateInternal and bind are expected to
 * return.
 */
public abstract class PappauthFragmentSafeDepConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final SubCollapsingTopBar titleBar;

  /**
   * Views come in value/label pairs; PappauthFragmentSafeDepConfirmBindingImpl writes text only
   * into the value views such as tvAuthTime, and never touches the label views.
   */
  @NonNull
  public final TextView tvAuthTime;

  @NonNull
  public final TextView tvAuthTimeLabel;

  @NonNull
  public final TextView tvIdNumber;

  @NonNull
  public final TextView tvIdNumberLabel;

  @NonNull
  public final TextView tvUserAddress;

  @NonNull
  public final TextView tvUserAddressLabel;

  @NonNull
  public final TextView tvUserAuthType;

  @NonNull
  public final TextView tvUserAuthTypeLabel;

  @NonNull
  public final TextView tvUserBirthday;

  @NonNull
  public final TextView tvUserBirthdayLabel;

  @NonNull
  public final TextView tvUserGender;

  @NonNull
  public final TextView tvUserGenderLabel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameLabel;

  @NonNull
  public final TextView tvUserNation;

  @NonNull
  public final TextView tvUserNationLabel;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvUserPhoneLabel;

  @NonNull
  public final TextView tvUserValidity;

  @NonNull
  public final TextView tvUserValidityLabel;

  /**
   * Both ConstraintLayout containers are held for lookup only; no binding step in
   * PappauthFragmentSafeDepConfirmBindingImpl writes to them.
   */
  @NonNull
  public final ConstraintLayout viewDepInfo;

  @NonNull
  public final ConstraintLayout viewUserInfo;

  /**
   * Read by getViewData and written only by the subclass's setViewData, which also registers the
   * object for change callbacks; it stays null until setViewData runs.
   */
  @Bindable
  protected AuthOtherBindViewData mViewData;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks
   * (PappauthFragmentSafeDepConfirmBindingImpl passes 1, for viewData). The views must arrive in
   * exactly this parameter order, because a shifted argument would still compile whenever the
   * types match and would leave a field pointing at the wrong TextView.
   */
  protected PappauthFragmentSafeDepConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, SubCollapsingTopBar titleBar, TextView tvAuthTime,
      TextView tvAuthTimeLabel, TextView tvIdNumber, TextView tvIdNumberLabel,
      TextView tvUserAddress, TextView tvUserAddressLabel, TextView tvUserAuthType,
      TextView tvUserAuthTypeLabel, TextView tvUserBirthday, TextView tvUserBirthdayLabel,
      TextView tvUserGender, TextView tvUserGenderLabel, TextView tvUserName,
      TextView tvUserNameLabel, TextView tvUserNation, TextView tvUserNationLabel,
      TextView tvUserPhone, TextView tvUserPhoneLabel, TextView tvUserValidity,
      TextView tvUserValidityLabel, ConstraintLayout viewDepInfo, ConstraintLayout viewUserInfo) {
    // The base constructor must run first so the root and binding component exist before the
    // fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.titleBar = titleBar;
    this.tvAuthTime = tvAuthTime;
    this.tvAuthTimeLabel = tvAuthTimeLabel;
    this.tvIdNumber = tvIdNumber;
    this.tvIdNumberLabel = tvIdNumberLabel;
    this.tvUserAddress = tvUserAddress;
    this.tvUserAddressLabel = tvUserAddressLabel;
    this.tvUserAuthType = tvUserAuthType;
    this.tvUserAuthTypeLabel = tvUserAuthTypeLabel;
    this.tvUserBirthday = tvUserBirthday;
    this.tvUserBirthdayLabel = tvUserBirthdayLabel;
    this.tvUserGender = tvUserGender;
    this.tvUserGenderLabel = tvUserGenderLabel;
    this.tvUserName = tvUserName;
    this.tvUserNameLabel = tvUserNameLabel;
    this.tvUserNation = tvUserNation;
    this.tvUserNationLabel = tvUserNationLabel;
    this.tvUserPhone = tvUserPhone;
    this.tvUserPhoneLabel = tvUserPhoneLabel;
    this.tvUserValidity = tvUserValidity;
    this.tvUserValidityLabel = tvUserValidityLabel;
    this.viewDepInfo = viewDepInfo;
    this.viewUserInfo = viewUserInfo;
  }

  /**
   * Passing null is allowed; the subclass then pushes null text into every bound value view.
   */
  public abstract void setViewData(@Nullable AuthOtherBindViewData viewData);

  @Nullable
  public AuthOtherBindViewData getViewData() {
    return mViewData;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is added to
   * root, and root also supplies its layout params.
   */
  @NonNull
  public static PappauthFragmentSafeDepConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate variants reach inflateInternal with this one layout ID, so the returned binding
   * always matches pappauth_fragment_safe_dep_confirm.
   */
  @Deprecated
  @NonNull
  public static PappauthFragmentSafeDepConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentSafeDepConfirmBinding>inflateInternal(inflater, com.lanbetix.mobile.R.layout.pappauth_fragment_safe_dep_confirm, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static PappauthFragmentSafeDepConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PappauthFragmentSafeDepConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentSafeDepConfirmBinding>inflateInternal(inflater, com.lanbetix.mobile.R.layout.pappauth_fragment_safe_dep_confirm, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout, for example through plain
   * setContentView, to wrap it in a binding afterwards.
   */
  public static PappauthFragmentSafeDepConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from pappauth_fragment_safe_dep_confirm; a view from another
   * layout yields a binding of a different type and the cast fails.
   */
  @Deprecated
  public static PappauthFragmentSafeDepConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PappauthFragmentSafeDepConfirmBinding)bind(component, view, com.lanbetix.mobile.R.layout.pappauth_fragment_safe_dep_confirm);
  }
}
