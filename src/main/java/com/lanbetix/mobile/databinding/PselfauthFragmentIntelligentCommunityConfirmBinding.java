/*
 * Holds typed references to the views of the pselfauth_fragment_intelligent_community_confirm
 * layout, along with the SelfAuthViewData they display. Static factories build a binding either by
 * inflating that layout or by wrapping a view already inflated from it. The shorter inflate and
 * bind overloads fill in DataBindingUtil's default component and forward to the overloads that
 * take an explicit component. Those overloads pass the layout id to ViewDataBinding. setViewData
 * is abstract, so a subclass decides how a new object reaches the text views, while getViewData
 * only reads the stored field.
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
 * Every view field is final and assigned once in the constructor, so an instance stays tied to one
 * inflated view tree for its whole life.
 */
public abstract class PselfauthFragmentIntelligentCommunityConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final SubCollapsingTopBar titleBar;

  @NonNull
  public final TextView tvUserAuthType;

  @NonNull
  public final TextView tvUserAuthTypeLabel;

  @NonNull
  public final TextView tvUserDep;

  @NonNull
  public final TextView tvUserDepLabel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameLabel;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvUserPhoneLabel;

  @NonNull
  public final TextView tvUserRoom;

  @NonNull
  public final TextView tvUserRoomLabel;

  @NonNull
  public final ConstraintLayout viewDepInfo;

  @NonNull
  public final ConstraintLayout viewUserInfo;

  /**
   * The object last passed to setViewData. It stays null until one is set, and a null argument
   * stores null again.
   */
  @Bindable
  protected SelfAuthViewData mViewData;

  /**
   * Takes views that have already been located, in a fixed parameter order that a subclass must
   * match. _localFieldCount tells the base class how many observable objects the subclass will
   * track.
   */
  protected PselfauthFragmentIntelligentCommunityConfirmBinding(Object _bindingComponent,
      View _root, int _localFieldCount, Button btnNextStep, SubCollapsingTopBar titleBar,
      TextView tvUserAuthType, TextView tvUserAuthTypeLabel, TextView tvUserDep,
      TextView tvUserDepLabel, TextView tvUserName, TextView tvUserNameLabel, TextView tvUserPhone,
      TextView tvUserPhoneLabel, TextView tvUserRoom, TextView tvUserRoomLabel,
      ConstraintLayout viewDepInfo, ConstraintLayout viewUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextStep = btnNextStep;
    this.titleBar = titleBar;
    this.tvUserAuthType = tvUserAuthType;
    this.tvUserAuthTypeLabel = tvUserAuthTypeLabel;
    this.tvUserDep = tvUserDep;
    this.tvUserDepLabel = tvUserDepLabel;
    this.tvUserName = tvUserName;
    this.tvUserNameLabel = tvUserNameLabel;
    this.tvUserPhone = tvUserPhone;
    this.tvUserPhoneLabel = tvUserPhoneLabel;
    this.tvUserRoom = tvUserRoom;
    this.tvUserRoomLabel = tvUserRoomLabel;
    this.viewDepInfo = viewDepInfo;
    this.viewUserInfo = viewUserInfo;
  }

  public abstract void setViewData(@Nullable SelfAuthViewData viewData);

  @Nullable
  public SelfAuthViewData getViewData() {
    return mViewData;
  }

  @NonNull
  public static PselfauthFragmentIntelligentCommunityConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthFragmentIntelligentCommunityConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater's rules: when attachToRoot is false, the new
    // view tree is not added to root.
    return ViewDataBinding.<PselfauthFragmentIntelligentCommunityConfirmBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_intelligent_community_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static PselfauthFragmentIntelligentCommunityConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthFragmentIntelligentCommunityConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<PselfauthFragmentIntelligentCommunityConfirmBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_intelligent_community_confirm, null, false, component);
  }

  public static PselfauthFragmentIntelligentCommunityConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PselfauthFragmentIntelligentCommunityConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from this same layout, because the layout id
    // selects which binding class is created.
    return (PselfauthFragmentIntelligentCommunityConfirmBinding)bind(component, view, R.layout.pselfauth_fragment_intelligent_community_confirm);
  }
}
