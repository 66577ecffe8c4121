/*
 * Backs the modify-auth-time screen's layout with a typed holder for its views, including four
 * CheckedTextViews and two constraint Groups, and declares no data variables. The constructor
 * stores the views the concrete subclass located. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with the pappauth_fragment_modify_auth_time layout id,
 * which selects the concrete binding instance returned. Because nothing is bound to data, callers
 * drive these views directly through the public fields.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

public abstract class PappauthFragmentModifyAuthTimeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Group groupCustomTime;

  @NonNull
  public final Group groupUserInfo;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final CollapsingTopBar titleBar;

  @NonNull
  public final TextView tvAuthType;

  @NonNull
  public final TextView tvBeginTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvSelectBeginTime;

  @NonNull
  public final TextView tvSelectEndTime;

  @NonNull
  public final CheckedTextView tvTimeMonth12;

  @NonNull
  public final CheckedTextView tvTimeMonth3;

  @NonNull
  public final CheckedTextView tvTimeMonth6;

  @NonNull
  public final CheckedTextView tvTimeMonthCustom;

  @NonNull
  public final View viewBackground1;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no data object. The views are
   * assigned as passed, without null checks.
   */
  protected PappauthFragmentModifyAuthTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, Group groupCustomTime, Group groupUserInfo,
      RoundedImageView ivAvatar, View line1, View line2, CollapsingTopBar titleBar,
      TextView tvAuthType, TextView tvBeginTime, TextView tvEndTime, TextView tvName,
      TextView tvPhoneNumber, TextView tvSelectBeginTime, TextView tvSelectEndTime,
      CheckedTextView tvTimeMonth12, CheckedTextView tvTimeMonth3, CheckedTextView tvTimeMonth6,
      CheckedTextView tvTimeMonthCustom, View viewBackground1) {
    // The base class must be set up before any field is assigned, since Java requires super to run
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.groupCustomTime = groupCustomTime;
    this.groupUserInfo = groupUserInfo;
    this.ivAvatar = ivAvatar;
    this.line1 = line1;
    this.line2 = line2;
    this.titleBar = titleBar;
    this.tvAuthType = tvAuthType;
    this.tvBeginTime = tvBeginTime;
    this.tvEndTime = tvEndTime;
    this.tvName = tvName;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSelectBeginTime = tvSelectBeginTime;
    this.tvSelectEndTime = tvSelectEndTime;
    this.tvTimeMonth12 = tvTimeMonth12;
    this.tvTimeMonth3 = tvTimeMonth3;
    this.tvTimeMonth6 = tvTimeMonth6;
    this.tvTimeMonthCustom = tvTimeMonthCustom;
    this.viewBackground1 = viewBackground1;
  }

  @NonNull
  public static PappauthFragmentModifyAuthTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentModifyAuthTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate: root supplies layout params, and
    // with attachToRoot true the new tree is also added to root.
    return ViewDataBinding.<PappauthFragmentModifyAuthTimeBinding>inflateInternal(inflater, R.layout.pappauth_fragment_modify_auth_time, root, attachToRoot, component);
  }

  @NonNull
  public static PappauthFragmentModifyAuthTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree comes back detached, so the caller must add binding.getRoot() to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PappauthFragmentModifyAuthTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean the root view's layout params are not resolved against any
    // parent.
    return ViewDataBinding.<PappauthFragmentModifyAuthTimeBinding>inflateInternal(inflater, R.layout.pappauth_fragment_modify_auth_time, null, false, component);
  }

  public static PappauthFragmentModifyAuthTimeBinding bind(@NonNull View view) {
    // view must be the root of an already inflated pappauth_fragment_modify_auth_time layout,
    // because the layout id passed on is what picks the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PappauthFragmentModifyAuthTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PappauthFragmentModifyAuthTimeBinding)bind(component, view, R.layout.pappauth_fragment_modify_auth_time);
  }
}
