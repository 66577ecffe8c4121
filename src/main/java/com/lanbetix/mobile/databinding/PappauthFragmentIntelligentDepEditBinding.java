/*
 * Backs the intelligent dep-edit screen's layout with a typed holder for its views and one
 * view-model slot. The constructor stores the views that the concrete subclass has already
 * located, so each public field refers to a view inside the inflated tree. Every static inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind, called with the
 * pappauth_fragment_intelligent_dep_edit layout id, and that id selects the concrete binding
 * instance returned. setViewModel is abstract so that the subclass can mark the view model dirty
 * and schedule a rebind whenever it changes.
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
import com.lanbetix.mobile.modules.appauth.viewmodel.IntelligentCommunityViewModel;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

public abstract class PappauthFragmentIntelligentDepEditBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final View line2;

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

  @NonNull
  public final TextView tvNationCode;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumberLabel;

  @NonNull
  public final TextView tvSelectBeginTime;

  @NonNull
  public final TextView tvSelectEndTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameLabel;

  @NonNull
  public final ConstraintLayout viewDepInfo;

  @NonNull
  public final ConstraintLayout viewUserInfo;

  @Bindable
  protected IntelligentCommunityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class reserves; the subclass
   * passes 1, for the view model's data object. The view arguments are assigned as given, without
   * null checks.
   */
  protected PappauthFragmentIntelligentDepEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, View line2, CollapsingTopBar titleBar,
      TextView tvAuthIdentify, TextView tvAuthIdentifyLabel, TextView tvBeginTime,
      TextView tvChooseRoom, TextView tvChooseRoomLabel, TextView tvEndTime, TextView tvNationCode,
      TextView tvPhoneNumber, TextView tvPhoneNumberLabel, TextView tvSelectBeginTime,
      TextView tvSelectEndTime, TextView tvUserName, TextView tvUserNameLabel,
      ConstraintLayout viewDepInfo, ConstraintLayout viewUserInfo) {
    // The base class must be set up before any field is assigned, since Java requires super to run
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.line2 = line2;
    this.titleBar = titleBar;
    this.tvAuthIdentify = tvAuthIdentify;
    this.tvAuthIdentifyLabel = tvAuthIdentifyLabel;
    this.tvBeginTime = tvBeginTime;
    this.tvChooseRoom = tvChooseRoom;
    this.tvChooseRoomLabel = tvChooseRoomLabel;
    this.tvEndTime = tvEndTime;
    this.tvNationCode = tvNationCode;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumberLabel = tvPhoneNumberLabel;
    this.tvSelectBeginTime = tvSelectBeginTime;
    this.tvSelectEndTime = tvSelectEndTime;
    this.tvUserName = tvUserName;
    this.tvUserNameLabel = tvUserNameLabel;
    this.viewDepInfo = viewDepInfo;
    this.viewUserInfo = viewUserInfo;
  }

  /**
   * The subclass stores the value, sets a dirty bit and requests a rebind, so the views update on
   * the next binding pass and not during this call.
   */
  public abstract void setViewModel(@Nullable IntelligentCommunityViewModel viewModel);

  @Nullable
  public IntelligentCommunityViewModel getViewModel() {
    // Returns whatever setViewModel stored last, or null if it has never been called.
    return mViewModel;
  }

  @NonNull
  public static PappauthFragmentIntelligentDepEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentIntelligentDepEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate: root supplies layout params, and
    // with attachToRoot true the new tree is also added to root.
    return ViewDataBinding.<PappauthFragmentIntelligentDepEditBinding>inflateInternal(inflater, R.layout.pappauth_fragment_intelligent_dep_edit, root, attachToRoot, component);
  }

  @NonNull
  public static PappauthFragmentIntelligentDepEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree comes back detached and its root layout params are not resolved
    // against any container; the caller must add it to the hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentIntelligentDepEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PappauthFragmentIntelligentDepEditBinding>inflateInternal(inflater, R.layout.pappauth_fragment_intelligent_dep_edit, null, false, component);
  }

  public static PappauthFragmentIntelligentDepEditBinding bind(@NonNull View view) {
    // view must be the root of an already inflated pappauth_fragment_intelligent_dep_edit layout,
    // because the layout id passed on is what picks the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PappauthFragmentIntelligentDepEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PappauthFragmentIntelligentDepEditBinding)bind(component, view, R.layout.pappauth_fragment_intelligent_dep_edit);
  }
}
