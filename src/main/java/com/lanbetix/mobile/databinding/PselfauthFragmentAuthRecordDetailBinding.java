/*
 * Exposes the views of the authorization-record detail page: the top bar, the scroll container,
 * the name, phone and type texts, and the value texts for city, department, room, time, status,
 * reason, ID number, gender, nation, birthday and validity. It also exposes the time and status
 * labels, two ConstraintLayout groups, a bottom bar and three buttons. The static inflate
 * overloads reach ViewDataBinding.inflateInternal with this layout's id and the bind overloads
 * reach ViewDataBinding.bind, with each overload that lacks a component passing
 * DataBindingUtil.getDefaultComponent(). Locating the views is left to the subclass.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

/**
 * Binding for pselfauth_fragment_auth_record_detail, the detail of one authorization record. The self-apply record detail and the owner's authorization detail share it.
 */
public abstract class PselfauthFragmentAuthRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirmAuth;

  @NonNull
  public final Button btnContact;

  @NonNull
  public final Button btnReject;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so one call shows or hides that block together.
   */
  @NonNull
  public final Group groupIdentify;

  /**
   * Also a Group, so its visibility governs all the views it references at once.
   */
  @NonNull
  public final Group groupReason;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final BTopBar titleBar;

  @NonNull
  public final TextView tvAuthType;

  @NonNull
  public final TextView tvLabelStatus;

  @NonNull
  public final TextView tvLabelTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvValueBirthday;

  @NonNull
  public final TextView tvValueCity;

  @NonNull
  public final TextView tvValueDepartment;

  @NonNull
  public final TextView tvValueGender;

  @NonNull
  public final TextView tvValueIdNumber;

  @NonNull
  public final TextView tvValueNation;

  @NonNull
  public final TextView tvValueReason;

  @NonNull
  public final TextView tvValueRoom;

  @NonNull
  public final TextView tvValueStatus;

  @NonNull
  public final TextView tvValueTime;

  @NonNull
  public final TextView tvValueValidity;

  /**
   * Takes twenty-four views in name order, which differs from the slot order. The subclass matches
   * each slot to its parameter, so a mismatch would show only as a wrong view or, when the types
   * differ, a ClassCastException.
   */
  protected PselfauthFragmentAuthRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirmAuth, Button btnContact, Button btnReject, Group groupIdentify, Group groupReason, LinearLayout llBottom, ScrollView scrollView, BTopBar titleBar, TextView tvAuthType, TextView tvLabelStatus, TextView tvLabelTime, TextView tvName, TextView tvPhoneNumber, TextView tvValueBirthday, TextView tvValueCity, TextView tvValueDepartment, TextView tvValueGender, TextView tvValueIdNumber, TextView tvValueNation, TextView tvValueReason, TextView tvValueRoom, TextView tvValueStatus, TextView tvValueTime, TextView tvValueValidity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmAuth = btnConfirmAuth;
    this.btnContact = btnContact;
    this.btnReject = btnReject;
    this.groupIdentify = groupIdentify;
    this.groupReason = groupReason;
    this.llBottom = llBottom;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAuthType = tvAuthType;
    this.tvLabelStatus = tvLabelStatus;
    this.tvLabelTime = tvLabelTime;
    this.tvName = tvName;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvValueBirthday = tvValueBirthday;
    this.tvValueCity = tvValueCity;
    this.tvValueDepartment = tvValueDepartment;
    this.tvValueGender = tvValueGender;
    this.tvValueIdNumber = tvValueIdNumber;
    this.tvValueNation = tvValueNation;
    this.tvValueReason = tvValueReason;
    this.tvValueRoom = tvValueRoom;
    this.tvValueStatus = tvValueStatus;
    this.tvValueTime = tvValueTime;
    this.tvValueValidity = tvValueValidity;
  }

  /**
   * attachToRoot true adds the detail page to root; false leaves that to the caller, with root
   * only supplying layout parameters.
   */
  @NonNull
  public static PselfauthFragmentAuthRecordDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthFragmentAuthRecordDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PselfauthFragmentAuthRecordDetailBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_auth_record_detail, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so layout_ attributes on the root are dropped until the view joins a
   * container.
   */
  @NonNull
  public static PselfauthFragmentAuthRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PselfauthFragmentAuthRecordDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PselfauthFragmentAuthRecordDetailBinding>inflateInternal(inflater, R.layout.pselfauth_fragment_auth_record_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static PselfauthFragmentAuthRecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from this layout.
   */
  @Deprecated
  public static PselfauthFragmentAuthRecordDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (PselfauthFragmentAuthRecordDetailBinding)bind(component, view, R.layout.pselfauth_fragment_auth_record_detail);
  }
}
