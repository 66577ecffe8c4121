/*
 * Gives typed access to each view with an id in the activity_user_detail layout: a user icon, name
 * and identity header, several ConstraintLayout rows with their title and count TextViews and
 * ivMore images, a plain View and a Button. Each view is a public final field that the constructor
 * fills once from a subclass. The static inflate methods build the hierarchy from
 * R.layout.activity_user_detail. The bind methods attach to a hierarchy already inflated from it.
 * The forms without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated forms that take one.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityUserDetailBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters are sorted by name, not by the order in which their ids
   * appear in the layout.
   */
  @NonNull
  public final Button btDeleteUer;

  @NonNull
  public final ConstraintLayout clContactWay;

  @NonNull
  public final ConstraintLayout clFace;

  @NonNull
  public final ConstraintLayout clFingerprint;

  @NonNull
  public final ConstraintLayout clForceFingerprint;

  @NonNull
  public final ConstraintLayout clManagerPwd;

  @NonNull
  public final ConstraintLayout clNfc;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final ConstraintLayout clSetTime;

  @NonNull
  public final ImageView ivMore1;

  @NonNull
  public final ImageView ivMore2;

  @NonNull
  public final ImageView ivMore3;

  @NonNull
  public final ImageView ivMore4;

  @NonNull
  public final ImageView ivMore5;

  @NonNull
  public final ImageView ivMore6;

  @NonNull
  public final ImageView ivMore7;

  @NonNull
  public final ImageView ivMore9;

  /**
   * Despite its prefix this field is a TextView, not an ImageView, so only the TextView API
   * applies to it.
   */
  @NonNull
  public final TextView ivPwd;

  @NonNull
  public final ImageView ivUserIcon;

  /**
   * Typed as a plain View, so without a cast only the View API is available on it.
   */
  @NonNull
  public final View lineVisitor;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvFaceCount;

  @NonNull
  public final TextView tvFaceTitle;

  @NonNull
  public final TextView tvFingerprintCount;

  @NonNull
  public final TextView tvFingerprintTitle;

  @NonNull
  public final TextView tvForceCount;

  @NonNull
  public final TextView tvForceTitle;

  @NonNull
  public final TextView tvIdentity;

  @NonNull
  public final TextView tvManagePwd;

  @NonNull
  public final TextView tvManagePwdTitle;

  @NonNull
  public final TextView tvManagePwdTitle1;

  @NonNull
  public final TextView tvNfcCount;

  @NonNull
  public final TextView tvNfcTitle;

  @NonNull
  public final TextView tvPwdTitle;

  @NonNull
  public final TextView tvSetTime;

  @NonNull
  public final TextView tvSetTimeMsg;

  @NonNull
  public final TextView tvUserName;

  /**
   * Argument order decides which found view lands in which field. Many parameters share the
   * TextView, ImageView or ConstraintLayout type, so a reordered call still compiles but connects
   * the wrong widgets.
   */
  protected ActivityUserDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btDeleteUer, ConstraintLayout clContactWay, ConstraintLayout clFace,
      ConstraintLayout clFingerprint, ConstraintLayout clForceFingerprint,
      ConstraintLayout clManagerPwd, ConstraintLayout clNfc, ConstraintLayout clPwd,
      ConstraintLayout clSetTime, ImageView ivMore1, ImageView ivMore2, ImageView ivMore3,
      ImageView ivMore4, ImageView ivMore5, ImageView ivMore6, ImageView ivMore7,
      ImageView ivMore9, TextView ivPwd, ImageView ivUserIcon, View lineVisitor,
      LinearLayout llInfo, BTopBar toolbar, TextView tvContactPhone, TextView tvContactTitle,
      TextView tvFaceCount, TextView tvFaceTitle, TextView tvFingerprintCount,
      TextView tvFingerprintTitle, TextView tvForceCount, TextView tvForceTitle,
      TextView tvIdentity, TextView tvManagePwd, TextView tvManagePwdTitle,
      TextView tvManagePwdTitle1, TextView tvNfcCount, TextView tvNfcTitle, TextView tvPwdTitle,
      TextView tvSetTime, TextView tvSetTimeMsg, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDeleteUer = btDeleteUer;
    this.clContactWay = clContactWay;
    this.clFace = clFace;
    this.clFingerprint = clFingerprint;
    this.clForceFingerprint = clForceFingerprint;
    this.clManagerPwd = clManagerPwd;
    this.clNfc = clNfc;
    this.clPwd = clPwd;
    this.clSetTime = clSetTime;
    this.ivMore1 = ivMore1;
    this.ivMore2 = ivMore2;
    this.ivMore3 = ivMore3;
    this.ivMore4 = ivMore4;
    this.ivMore5 = ivMore5;
    this.ivMore6 = ivMore6;
    this.ivMore7 = ivMore7;
    this.ivMore9 = ivMore9;
    this.ivPwd = ivPwd;
    this.ivUserIcon = ivUserIcon;
    this.lineVisitor = lineVisitor;
    this.llInfo = llInfo;
    this.toolbar = toolbar;
    this.tvContactPhone = tvContactPhone;
    this.tvContactTitle = tvContactTitle;
    this.tvFaceCount = tvFaceCount;
    this.tvFaceTitle = tvFaceTitle;
    this.tvFingerprintCount = tvFingerprintCount;
    this.tvFingerprintTitle = tvFingerprintTitle;
    this.tvForceCount = tvForceCount;
    this.tvForceTitle = tvForceTitle;
    this.tvIdentity = tvIdentity;
    this.tvManagePwd = tvManagePwd;
    this.tvManagePwdTitle = tvManagePwdTitle;
    this.tvManagePwdTitle1 = tvManagePwdTitle1;
    this.tvNfcCount = tvNfcCount;
    this.tvNfcTitle = tvNfcTitle;
    this.tvPwdTitle = tvPwdTitle;
    this.tvSetTime = tvSetTime;
    this.tvSetTimeMsg = tvSetTimeMsg;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only supplies layout
    // parameters for the inflated top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserDetailBinding>inflateInternal(inflater, R.layout.activity_user_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the returned root is detached and ready for
    // the caller to pass to setContentView or add to a container.
    return ViewDataBinding.<ActivityUserDetailBinding>inflateInternal(inflater, R.layout.activity_user_detail, null, false, component);
  }

  public static ActivityUserDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from R.layout.activity_user_detail for the
    // returned binding to be this type.
    return (ActivityUserDetailBinding)bind(component, view, R.layout.activity_user_detail);
  }
}
