/*
 * Holds typed references to the views of the pselfauth_fragment_safe_community_confirm layout,
 * along with the SelfAuthViewData they display. This layout shows identity details beyond the
 * intelligent community screen: id number, card address, gender, nation, birthday and validity.
 * Static factories build a binding either by inflating the layout or by wrapping an existing view.
 * The shorter inflate and bind overloads supply DataBindingUtil's default component and forward to
 * the overloads that take one explicitly, which pass the layout id to ViewDataBinding. setViewData
 * is abstract and left to a subclass, while getViewData only reads the stored field.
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

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData;
import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;

/**
 * Each view field is final and set once in the constructor, so a binding stays attached to the
 * single view tree it was created for. Every value TextView has a matching Label TextView.
 */
public abstract class PselfauthFragmentSafeCommunityConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final SubCollapsingTopBar titleBar;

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
  public final TextView tvUserDep;

  @NonNull
  public final TextView tvUserDepLabel;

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
  public final TextView tvUserRoom;

  @NonNull
  public final TextView tvUserRoomLabel;

  @NonNull
  public final TextView tvUserValidity;

  @NonNull
  public final TextView tvUserValidityLabel;

  @NonNull
  public final ConstraintLayout viewDepInfo;

  @NonNull
  public final ConstraintLayout viewUserInfo;

  /**
   * The object last given to setViewData. It is null until one is set, and setting null stores
   * null again.
   */
  @Bindable
  protected SelfAuthViewData mViewData;

  /**
   * Takes views already found by the subclass in a fixed order that its super call must reproduce
   * exactly. _localFieldCount is the number of observable objects the subclass tracks.
   */
  protected PselfauthFragmentSafeCommunityConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNextStep, SubCollapsingTopBar titleBar,
      TextView tvIdNumber, TextView tvIdNumberLabel, TextView tvUserAddress,
      TextView tvUserAddressLabel, TextView tvUserAuthType, TextView tvUserAuthTypeLabel,
      TextView tvUserBirthday, TextView tvUserBirthdayLabel, TextView tvUserDep,
      TextView tvUserDepLabel, TextView tvUserGender, TextView tvUserGenderLabel, TextView tvUserName,
      TextView tvUserNameLabel, TextView tvUserNation, TextView tvUserNationLabel,
      TextView tvUserPhone, TextView tvUserPhoneLabel, TextView tvUserRoom,
      TextView tvUserRoomLabel, TextView tvUserValidity, TextView tvUserValidityLabel,
      ConstraintLayout viewDepInfo, ConstraintLayout viewUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextStep = btnNextStep;
    this.titleBar = titleBar;
    this.tvIdNumber = tvIdNumber;
    this.tvIdNumberLabel = tvIdNumberLabel;
    this.tvUserAddress = tvUserAddress;
    this.tvUserAddressLabel = tvUserAddressLabel;
    this.tvUserAuthType = tvUserAuthType;
    this.tvUserAuthTypeLabel = tvUserAuthTypeLabel;
    this.tvUserBirthday = tvUserBirthday;
    this.tvUserBirthdayLabel = tvUserBirthdayLabel;
    this.tvUserDep = tvUserDep;
    this.tvUserDepLabel = tvUserDepLabel;
    this.tvUserGender = tvUserGender;
    this.tvUserGenderLabel = tvUserGenderLabel;
    this.tvUserName = tvUserName;
    this.tvUserNameLabel = tvUserNameLabel;
    this.tvUserNation = tvUserNation;
    this.tvUserNationLabel = tvUserNationLabel;
    this.tvUserPhone = tvUserPhone;
    this.tvUserPhoneLabel = tvUserPhoneLabel;
    this.tvUserRoom = tvUserRoom;
    this.tvUserRoomLabel = tvUserRoomLabel;
    this.tvUserValidity = tvUserValidity;
    this.tvUserValidityLabel = tvUserValidityLabel;
    this.viewDepInfo = viewDepInfo;
    this.viewUserInfo = viewUserInfo;
  }

  public abstract void setViewData(@Nullable SelfAuthViewData viewData);

  /**
   * Returns the stored object as is, without triggering any binding pass.
   */
  @Nullable
  public SelfAuthViewData getViewData() {
    return mViewData;
  }

  /**
   * Uses the default component, so the caller does not have to name one.
   */
  @NonNull
  public static PselfauthFragmentSafeCommunityConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthFragmentSafeCommunityConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Follows LayoutInflater's rules for root and attachToRoot: with attachToRoot false, the tree
    // is not added to root.
    return ViewDataBinding.<PselfauthFragmentSafeCommunityConfirmBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_safe_community_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static PselfauthFragmentSafeCommunityConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthFragmentSafeCommunityConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view in a container.
    return ViewDataBinding.<PselfauthFragmentSafeCommunityConfirmBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_safe_community_confirm, null, false, component);
  }

  public static PselfauthFragmentSafeCommunityConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PselfauthFragmentSafeCommunityConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from this same layout, because the layout id decides which
    // binding class is built and so whether the cast succeeds.
    return (PselfauthFragmentSafeCommunityConfirmBinding)bind(component, view, R.layout.pselfauth_fragment_safe_community_confirm);
  }
}
