/*
 * Typed view holder for activity_force_fingerprint. It exposes 26 views from that layout as final
 * public fields, set once by the constructor. The static inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.activity_force_fingerprint. Overloads without a
 * component first take DataBindingUtil.getDefaultComponent(). The bind overloads hand an already
 * inflated view of that layout to the library, which returns the concrete subclass of this type.
 * Callers reach individual views through the fields, so the field types below decide which widget
 * methods apply.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityForceFingerprintBinding extends ViewDataBinding {
  @NonNull
  public final Button btEnterFingerprint;

  @NonNull
  public final ConstraintLayout clAddContact;

  @NonNull
  public final ConstraintLayout clCaptureVideo;

  @NonNull
  public final ConstraintLayout clDeleteFinger;

  /**
   * Typed as LinearLayout despite the cl prefix shared with the ConstraintLayout fields, so only
   * LinearLayout methods apply without a cast.
   */
  @NonNull
  public final LinearLayout clForce;

  @NonNull
  public final ConstraintLayout clOpen;

  /**
   * A Guideline, which positions siblings in a ConstraintLayout and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAddOther;

  @NonNull
  public final ImageView ivAddOtherContact;

  @NonNull
  public final ImageView ivMore1;

  /**
   * A SwitchCompat despite the iv prefix, so state is read and set through its checked state
   * rather than image methods.
   */
  @NonNull
  public final SwitchCompat ivSwitchNotice;

  /**
   * A TextView despite the iv prefix, so it takes text, not an image.
   */
  @NonNull
  public final TextView ivTime;

  /**
   * A plain View with no widget-specific methods available through this field.
   */
  @NonNull
  public final View line1;

  /**
   * A BTopBar rather than the SubCollapsingTopBar used by several sibling layouts.
   */
  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvDeleteFinger;

  @NonNull
  public final TextView tvDeleteTitle;

  @NonNull
  public final TextView tvForceFingerName;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNoticeContact;

  @NonNull
  public final TextView tvNoticeContactMsg;

  @NonNull
  public final TextView tvSelectOtherContact;

  @NonNull
  public final TextView tvSelectOtherUser;

  @NonNull
  public final TextView tvSetContact;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSecond;

  /**
   * Views are positional and follow the alphabetical order of the field names. Many parameters
   * share the type TextView or ConstraintLayout. Passing two of them in swapped positions still
   * compiles but wires each field to the wrong view, so a subclass must match this order exactly.
   */
  protected ActivityForceFingerprintBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btEnterFingerprint, ConstraintLayout clAddContact,
      ConstraintLayout clCaptureVideo, ConstraintLayout clDeleteFinger, LinearLayout clForce,
      ConstraintLayout clOpen, Guideline guideline, ImageView ivAddOther,
      ImageView ivAddOtherContact, ImageView ivMore1, SwitchCompat ivSwitchNotice, TextView ivTime,
      View line1, BTopBar toolbar, TextView tvContactTitle, TextView tvDeleteFinger,
      TextView tvDeleteTitle, TextView tvForceFingerName, TextView tvMsg, TextView tvNoticeContact,
      TextView tvNoticeContactMsg, TextView tvSelectOtherContact, TextView tvSelectOtherUser,
      TextView tvSetContact, TextView tvTitle, TextView tvTitleSecond) {
    // The base class receives the component, the root view and the number of observed fields
    // before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btEnterFingerprint = btEnterFingerprint;
    this.clAddContact = clAddContact;
    this.clCaptureVideo = clCaptureVideo;
    this.clDeleteFinger = clDeleteFinger;
    this.clForce = clForce;
    this.clOpen = clOpen;
    this.guideline = guideline;
    this.ivAddOther = ivAddOther;
    this.ivAddOtherContact = ivAddOtherContact;
    this.ivMore1 = ivMore1;
    this.ivSwitchNotice = ivSwitchNotice;
    this.ivTime = ivTime;
    this.line1 = line1;
    this.toolbar = toolbar;
    this.tvContactTitle = tvContactTitle;
    this.tvDeleteFinger = tvDeleteFinger;
    this.tvDeleteTitle = tvDeleteTitle;
    this.tvForceFingerName = tvForceFingerName;
    this.tvMsg = tvMsg;
    this.tvNoticeContact = tvNoticeContact;
    this.tvNoticeContactMsg = tvNoticeContactMsg;
    this.tvSelectOtherContact = tvSelectOtherContact;
    this.tvSelectOtherUser = tvSelectOtherUser;
    this.tvSetContact = tvSetContact;
    this.tvTitle = tvTitle;
    this.tvTitleSecond = tvTitleSecond;
  }

  @NonNull
  public static ActivityForceFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForceFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument may be null. If attachToRoot is true, the new tree is added under root,
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<ActivityForceFingerprintBinding>inflateInternal(inflater, R.layout.activity_force_fingerprint, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForceFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForceFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to a null root and attachToRoot false, so the returned getRoot() is not yet in
    // any hierarchy and the caller must add it.
    return ViewDataBinding.<ActivityForceFingerprintBinding>inflateInternal(inflater, R.layout.activity_force_fingerprint, null, false, component);
  }

  public static ActivityForceFingerprintBinding bind(@NonNull View view) {
    // Uses the default component for an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForceFingerprintBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_force_fingerprint layout, or the library
    // will not produce this type and the cast will not hold.
    return (ActivityForceFingerprintBinding)bind(component, view, R.layout.activity_force_fingerprint);
  }
}
