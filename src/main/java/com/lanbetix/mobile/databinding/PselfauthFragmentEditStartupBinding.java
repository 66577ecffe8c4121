/*
 * Holds typed references to the views of the pselfauth_fragment_edit_startup layout, together with
 * a SelfAuthViewModel field marked @Bindable. Callers get an instance from one of the static
 * inflate methods, which build the view tree, or from bind, which wraps a view that is already
 * inflated. Each route passes R.layout.pselfauth_fragment_edit_startup to ViewDataBinding's
 * inflateInternal or bind. The model is then supplied through setViewModel, which a concrete
 * subclass implements, and is read back with getViewModel.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel;
import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;

/**
 * Abstract, so an instance only comes from the static factories below, which return a concrete
 * subclass that implements setViewModel.
 */
public abstract class PselfauthFragmentEditStartupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final EditText etOwnerName;

  @NonNull
  public final EditText etOwnerPhone;

  @NonNull
  public final EditText etOwnerSMSCode;

  @NonNull
  public final FrameLayout flIdCardFace;

  @NonNull
  public final FrameLayout flIdCardGroup;

  @NonNull
  public final FrameLayout flIdCardNationalEmblem;

  /**
   * Typed as a nested binding object rather than a plain View, so the child views of the included
   * block are reached through that object's own fields.
   */
  @NonNull
  public final PselfauthViewAlreadyBindInfoBinding includeBindInfo;

  @NonNull
  public final ImageView ivDelFace;

  @NonNull
  public final ImageView ivDelGroup;

  @NonNull
  public final ImageView ivDelNationalEmblem;

  @NonNull
  public final ImageView ivIdCardFace;

  @NonNull
  public final ImageView ivIdCardGroup;

  @NonNull
  public final ImageView ivIdCardNationalEmblem;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SubCollapsingTopBar titleBar;

  @NonNull
  public final TextView tvFaceError;

  @NonNull
  public final TextView tvGroupError;

  @NonNull
  public final TextView tvIdCardFace;

  @NonNull
  public final TextView tvIdCardGroup;

  @NonNull
  public final TextView tvIdCardNationalEmblem;

  @NonNull
  public final TextView tvIdSafePromise;

  @NonNull
  public final TextView tvNationalEmblemError;

  @NonNull
  public final TextView tvOwnerNameLabel;

  @NonNull
  public final TextView tvOwnerPhoneLabel;

  @NonNull
  public final TextView tvOwnerSMSCodeLabel;

  @NonNull
  public final TextView tvPersonIdInfo;

  @NonNull
  public final TextView tvSafeHint1;

  @NonNull
  public final TextView tvSelectAuthType;

  @NonNull
  public final TextView tvSelectBuilding;

  @NonNull
  public final TextView tvSelectRoom;

  @NonNull
  public final TextView tvSelectUnit;

  @NonNull
  public final TextView tvSendSmsCode;

  @NonNull
  public final TextView tvWitDepPersonName;

  @NonNull
  public final TextView tvWitDepPersonNameLabel;

  @NonNull
  public final TextView tvWitDepPhone;

  @NonNull
  public final TextView tvWitDepPhoneLabel;

  @NonNull
  public final ConstraintLayout viewAlreadyBindInfo;

  @NonNull
  public final ConstraintLayout viewIntelligentCommunity;

  @NonNull
  public final View viewLinePhone;

  @NonNull
  public final View viewLineRoom;

  @NonNull
  public final View viewLineUnit;

  @NonNull
  public final ConstraintLayout viewOwnerInfo;

  @NonNull
  public final ConstraintLayout viewSafeCommunity;

  @NonNull
  public final View viewSpace;

  /**
   * Stays null until setViewModel runs on the concrete class, and getViewModel returns it
   * unchanged, so callers of the getter must handle null.
   */
  @Bindable
  protected SelfAuthViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the final field of the same name. The first three
   * arguments belong to ViewDataBinding, where _localFieldCount sets how many observable fields
   * the library tracks for this layout.
   */
  protected PselfauthFragmentEditStartupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNextStep, EditText etOwnerName, EditText etOwnerPhone,
      EditText etOwnerSMSCode, FrameLayout flIdCardFace, FrameLayout flIdCardGroup,
      FrameLayout flIdCardNationalEmblem, PselfauthViewAlreadyBindInfoBinding includeBindInfo,
      ImageView ivDelFace, ImageView ivDelGroup, ImageView ivDelNationalEmblem,
      ImageView ivIdCardFace, ImageView ivIdCardGroup, ImageView ivIdCardNationalEmblem,
      NestedScrollView scrollView, SubCollapsingTopBar titleBar, TextView tvFaceError,
      TextView tvGroupError, TextView tvIdCardFace, TextView tvIdCardGroup,
      TextView tvIdCardNationalEmblem, TextView tvIdSafePromise, TextView tvNationalEmblemError,
      TextView tvOwnerNameLabel, TextView tvOwnerPhoneLabel, TextView tvOwnerSMSCodeLabel,
      TextView tvPersonIdInfo, TextView tvSafeHint1, TextView tvSelectAuthType,
      TextView tvSelectBuilding, TextView tvSelectRoom, TextView tvSelectUnit, TextView tvSendSmsCode,
      TextView tvWitDepPersonName, TextView tvWitDepPersonNameLabel, TextView tvWitDepPhone,
      TextView tvWitDepPhoneLabel, ConstraintLayout viewAlreadyBindInfo,
      ConstraintLayout viewIntelligentCommunity, View viewLinePhone, View viewLineRoom,
      View viewLineUnit, ConstraintLayout viewOwnerInfo, ConstraintLayout viewSafeCommunity,
      View viewSpace) {
    // Java requires the superclass constructor to run before any field is assigned, so the base
    // binding state exists before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextStep = btnNextStep;
    this.etOwnerName = etOwnerName;
    this.etOwnerPhone = etOwnerPhone;
    this.etOwnerSMSCode = etOwnerSMSCode;
    this.flIdCardFace = flIdCardFace;
    this.flIdCardGroup = flIdCardGroup;
    this.flIdCardNationalEmblem = flIdCardNationalEmblem;
    this.includeBindInfo = includeBindInfo;
    this.ivDelFace = ivDelFace;
    this.ivDelGroup = ivDelGroup;
    this.ivDelNationalEmblem = ivDelNationalEmblem;
    this.ivIdCardFace = ivIdCardFace;
    this.ivIdCardGroup = ivIdCardGroup;
    this.ivIdCardNationalEmblem = ivIdCardNationalEmblem;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvFaceError = tvFaceError;
    this.tvGroupError = tvGroupError;
    this.tvIdCardFace = tvIdCardFace;
    this.tvIdCardGroup = tvIdCardGroup;
    this.tvIdCardNationalEmblem = tvIdCardNationalEmblem;
    this.tvIdSafePromise = tvIdSafePromise;
    this.tvNationalEmblemError = tvNationalEmblemError;
    this.tvOwnerNameLabel = tvOwnerNameLabel;
    this.tvOwnerPhoneLabel = tvOwnerPhoneLabel;
    this.tvOwnerSMSCodeLabel = tvOwnerSMSCodeLabel;
    this.tvPersonIdInfo = tvPersonIdInfo;
    this.tvSafeHint1 = tvSafeHint1;
    this.tvSelectAuthType = tvSelectAuthType;
    this.tvSelectBuilding = tvSelectBuilding;
    this.tvSelectRoom = tvSelectRoom;
    this.tvSelectUnit = tvSelectUnit;
    this.tvSendSmsCode = tvSendSmsCode;
    this.tvWitDepPersonName = tvWitDepPersonName;
    this.tvWitDepPersonNameLabel = tvWitDepPersonNameLabel;
    this.tvWitDepPhone = tvWitDepPhone;
    this.tvWitDepPhoneLabel = tvWitDepPhoneLabel;
    this.viewAlreadyBindInfo = viewAlreadyBindInfo;
    this.viewIntelligentCommunity = viewIntelligentCommunity;
    this.viewLinePhone = viewLinePhone;
    this.viewLineRoom = viewLineRoom;
    this.viewLineUnit = viewLineUnit;
    this.viewOwnerInfo = viewOwnerInfo;
    this.viewSafeCommunity = viewSafeCommunity;
    this.viewSpace = viewSpace;
  }

  /**
   * Left abstract here; any change to how the model reaches the views belongs in the concrete
   * subclass, while getViewModel below only reads mViewModel.
   */
  public abstract void setViewModel(@Nullable SelfAuthViewModel viewModel);

  @Nullable
  public SelfAuthViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PselfauthFragmentEditStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not pass one; if no default was
    // ever set, null is passed through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PselfauthFragmentEditStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, LayoutInflater uses root only to build layout params and does not
    // add the new view to it; with true, the view is added to root.
    return ViewDataBinding.<PselfauthFragmentEditStartupBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_edit_startup, root, attachToRoot, component);
  }

  @NonNull
  public static PselfauthFragmentEditStartupBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: it delegates to the two-argument overload below, which
    // passes a null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PselfauthFragmentEditStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the new view is not attached anywhere and gets no layout params
    // from a parent. The caller must add it to a container itself.
    return ViewDataBinding.<PselfauthFragmentEditStartupBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_edit_startup, null, false, component);
  }

  public static PselfauthFragmentEditStartupBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating, again using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PselfauthFragmentEditStartupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast works only if the layout id resolves to this binding class. Passing a view from
    // some other layout would return a different type or fail here.
    return (PselfauthFragmentEditStartupBinding)bind(component, view, R.layout.pselfauth_fragment_edit_startup);
  }
}
