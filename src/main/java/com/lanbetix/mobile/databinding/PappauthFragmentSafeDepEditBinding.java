/*
 * Gives typed access to every view with an ID in the pappauth_fragment_safe_dep_edit layout, plus
 * one bindable SafeCommunityEditViewModel variable. The view fields are final and filled once by
 * the constructor. The static inflate and bind factories all resolve to that single layout
 * resource. setViewModel is abstract, so a subclass decides how the view model reaches the views.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.modules.appauth.viewmodel.SafeCommunityEditViewModel;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

/**
 * Instances come only from the factories below; this class itself never writes data into its
 * views.
 */
public abstract class PappauthFragmentSafeDepEditBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * Container for the ID-card upload area, with the face-side and emblem-side frames, images,
   * delete icons and error texts declared below.
   */
  @NonNull
  public final ConstraintLayout clIdCardUpload;

  @NonNull
  public final FrameLayout flIdCardFace;

  @NonNull
  public final FrameLayout flIdCardNationalEmblem;

  /**
   * Each card side has a delete icon next to its image (ivDelFace with ivIdCardFace,
   * ivDelNationalEmblem with ivIdCardNationalEmblem).
   */
  @NonNull
  public final ImageView ivDelFace;

  @NonNull
  public final ImageView ivDelNationalEmblem;

  @NonNull
  public final ImageView ivIdCardFace;

  @NonNull
  public final ImageView ivIdCardNationalEmblem;

  /**
   * Typed as plain View because the layout element needs no widget-specific API here.
   */
  @NonNull
  public final View line2;

  /**
   * A CollapsingTopBar, unlike the SubCollapsingTopBar used in
   * PappauthFragmentSafeDepConfirmBinding; code that handles title bars must not assume that the
   * two screens share one type.
   */
  @NonNull
  public final CollapsingTopBar titleBar;

  @NonNull
  public final TextView tvAuthIdentify;

  @NonNull
  public final TextView tvAuthIdentifyLabel;

  @NonNull
  public final TextView tvBeginTime;

  @NonNull
  public final TextView tvChooseRoom;

  @NonNull
  public final TextView tvChooseRoomLabel;

  @NonNull
  public final TextView tvEndTime;

  /**
   * Face-side error text; tvNationalEmblemError is the emblem-side counterpart.
   */
  @NonNull
  public final TextView tvFaceError;

  @NonNull
  public final TextView tvIdCardFace;

  @NonNull
  public final TextView tvIdCardNationalEmblem;

  @NonNull
  public final TextView tvIdNumber;

  @NonNull
  public final TextView tvIdNumberLabel;

  @NonNull
  public final TextView tvIdSafePromise;

  @NonNull
  public final TextView tvIdSafePromise2;

  @NonNull
  public final TextView tvNationCode;

  @NonNull
  public final TextView tvNationalEmblemError;

  @NonNull
  public final TextView tvPersonIdInfo;

  @NonNull
  public final TextView tvPersonIdInfo2;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumberLabel;

  /**
   * The begin and end selectors sit inside viewTimeInfo together with tvBeginTime and tvEndTime.
   */
  @NonNull
  public final TextView tvSelectBeginTime;

  @NonNull
  public final TextView tvSelectEndTime;

  @NonNull
  public final TextView tvUserBirthday;

  @NonNull
  public final TextView tvUserBirthdayLabel;

  @NonNull
  public final TextView tvUserGender;

  @NonNull
  public final TextView tvUserGenderLabel;

  @NonNull
  public final TextView tvUserNameLabel;

  @NonNull
  public final TextView tvUserNameType;

  @NonNull
  public final TextView tvUserNation;

  @NonNull
  public final TextView tvUserNationLabel;

  @NonNull
  public final TextView tvUserValidity;

  @NonNull
  public final TextView tvUserValidityLabel;

  @NonNull
  public final ConstraintLayout viewTimeInfo;

  @NonNull
  public final ConstraintLayout viewUserInfo;

  /**
   * Read by getViewModel and written only by a subclass's setViewModel; it is null until that
   * runs.
   */
  @Bindable
  protected SafeCommunityEditViewModel mViewModel;

  /**
   * The views must be passed in exactly this parameter order; because most of them are TextView, a
   * shifted argument still compiles and silently assigns the wrong view to a field.
   */
  protected PappauthFragmentSafeDepEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, ConstraintLayout clIdCardUpload, FrameLayout flIdCardFace,
      FrameLayout flIdCardNationalEmblem, ImageView ivDelFace, ImageView ivDelNationalEmblem,
      ImageView ivIdCardFace, ImageView ivIdCardNationalEmblem, View line2, CollapsingTopBar titleBar,
      TextView tvAuthIdentify, TextView tvAuthIdentifyLabel, TextView tvBeginTime,
      TextView tvChooseRoom, TextView tvChooseRoomLabel, TextView tvEndTime, TextView tvFaceError,
      TextView tvIdCardFace, TextView tvIdCardNationalEmblem, TextView tvIdNumber,
      TextView tvIdNumberLabel, TextView tvIdSafePromise, TextView tvIdSafePromise2,
      TextView tvNationCode, TextView tvNationalEmblemError, TextView tvPersonIdInfo,
      TextView tvPersonIdInfo2, TextView tvPhoneNumber, TextView tvPhoneNumberLabel,
      TextView tvSelectBeginTime, TextView tvSelectEndTime, TextView tvUserBirthday,
      TextView tvUserBirthdayLabel, TextView tvUserGender, TextView tvUserGenderLabel,
      TextView tvUserNameLabel, TextView tvUserNameType, TextView tvUserNation,
      TextView tvUserNationLabel, TextView tvUserValidity, TextView tvUserValidityLabel,
      ConstraintLayout viewTimeInfo, ConstraintLayout viewUserInfo) {
    // The base constructor has to run before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.clIdCardUpload = clIdCardUpload;
    this.flIdCardFace = flIdCardFace;
    this.flIdCardNationalEmblem = flIdCardNationalEmblem;
    this.ivDelFace = ivDelFace;
    this.ivDelNationalEmblem = ivDelNationalEmblem;
    this.ivIdCardFace = ivIdCardFace;
    this.ivIdCardNationalEmblem = ivIdCardNationalEmblem;
    this.line2 = line2;
    this.titleBar = titleBar;
    this.tvAuthIdentify = tvAuthIdentify;
    this.tvAuthIdentifyLabel = tvAuthIdentifyLabel;
    this.tvBeginTime = tvBeginTime;
    this.tvChooseRoom = tvChooseRoom;
    this.tvChooseRoomLabel = tvChooseRoomLabel;
    this.tvEndTime = tvEndTime;
    this.tvFaceError = tvFaceError;
    this.tvIdCardFace = tvIdCardFace;
    this.tvIdCardNationalEmblem = tvIdCardNationalEmblem;
    this.tvIdNumber = tvIdNumber;
    this.tvIdNumberLabel = tvIdNumberLabel;
    this.tvIdSafePromise = tvIdSafePromise;
    this.tvIdSafePromise2 = tvIdSafePromise2;
    this.tvNationCode = tvNationCode;
    this.tvNationalEmblemError = tvNationalEmblemError;
    this.tvPersonIdInfo = tvPersonIdInfo;
    this.tvPersonIdInfo2 = tvPersonIdInfo2;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumberLabel = tvPhoneNumberLabel;
    this.tvSelectBeginTime = tvSelectBeginTime;
    this.tvSelectEndTime = tvSelectEndTime;
    this.tvUserBirthday = tvUserBirthday;
    this.tvUserBirthdayLabel = tvUserBirthdayLabel;
    this.tvUserGender = tvUserGender;
    this.tvUserGenderLabel = tvUserGenderLabel;
    this.tvUserNameLabel = tvUserNameLabel;
    this.tvUserNameType = tvUserNameType;
    this.tvUserNation = tvUserNation;
    this.tvUserNationLabel = tvUserNationLabel;
    this.tvUserValidity = tvUserValidity;
    this.tvUserValidityLabel = tvUserValidityLabel;
    this.viewTimeInfo = viewTimeInfo;
    this.viewUserInfo = viewUserInfo;
  }

  /**
   * Null is accepted, so a caller can detach the view model, for example while the fragment's view
   * is being destroyed.
   */
  public abstract void setViewModel(@Nullable SafeCommunityEditViewModel viewModel);

  @Nullable
  public SafeCommunityEditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; root supplies layout params, and the layout is added to
   * root only when attachToRoot is true.
   */
  @NonNull
  public static PappauthFragmentSafeDepEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths hand this same layout ID to inflateInternal, so the binding type and the
   * layout always match.
   */
  @Deprecated
  @NonNull
  public static PappauthFragmentSafeDepEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentSafeDepEditBinding>inflateInternal(inflater, com.lanbetix.mobile.R.layout.pappauth_fragment_safe_dep_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view to a container
   * itself.
   */
  @NonNull
  public static PappauthFragmentSafeDepEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PappauthFragmentSafeDepEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach here mean that the layout params of the layout's root element
    // are not resolved against any parent.
    return ViewDataBinding.<PappauthFragmentSafeDepEditBinding>inflateInternal(inflater, com.lanbetix.mobile.R.layout.pappauth_fragment_safe_dep_edit, null, false, component);
  }

  /**
   * For a view already inflated from pappauth_fragment_safe_dep_edit; the default component is
   * used.
   */
  public static PappauthFragmentSafeDepEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PappauthFragmentSafeDepEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout; a view from another layout yields a
    // different binding type and the cast throws ClassCastException.
    return (PappauthFragmentSafeDepEditBinding)bind(component, view, com.lanbetix.mobile.R.layout.pappauth_fragment_safe_dep_edit);
  }
}
