/*
 * Holds typed, non-null references to the thirty-three id-tagged views of the
 * fragment_function_lock layout. It also provides the static ways to obtain them. One of those
 * references is a ViewStubProxy, since that stub's content exists only after inflation. Callers
 * either inflate the layout or bind to an existing view tree. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() and forward to the component-taking forms, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_function_lock.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.widget.LongTouchOpenLockView;
import com.cytebex.smarthome.widget.MicrophoneView;

public abstract class FragmentFunctionLockBinding extends ViewDataBinding {
  @NonNull
  public final CardView cdHangup;

  @NonNull
  public final CardView cdPwd;

  @NonNull
  public final CardView cdVideo;

  @NonNull
  public final ConstraintLayout clBottomView;

  @NonNull
  public final FrameLayout flContentRoot;

  /**
   * A separate FrameLayout from flContentRoot, mapped from its own id; code that places content
   * must pick the right one.
   */
  @NonNull
  public final FrameLayout flContentRoot1;

  @NonNull
  public final FrameLayout flMicrophoneSwitch;

  @NonNull
  public final FrameLayout flSoundSwitch;

  /**
   * Guideline is a ConstraintLayout helper view, so this reference is for reading or moving the
   * guide, not for showing content.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivChangeVoice;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCutImg;

  @NonNull
  public final ImageView ivElectric;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final ImageView ivMicrophoneIcon;

  @NonNull
  public final ImageView ivSoundIcon;

  @NonNull
  public final ImageView ivStartLook;

  @NonNull
  public final ImageView ivTakeScreen;

  @NonNull
  public final ImageView ivVoice;

  /**
   * Typed as ConstraintLayout, so any layout-parameter changes made through it must use
   * ConstraintLayout parameters.
   */
  @NonNull
  public final ConstraintLayout llControl;

  @NonNull
  public final ConstraintLayout llVideoControl;

  @NonNull
  public final MicrophoneView micView;

  @NonNull
  public final LongTouchOpenLockView openLockView;

  /**
   * Two BTopBar instances exist, this one and toolbar, each tied to its own id.
   */
  @NonNull
  public final BTopBar titlebarScreen;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvElectricName;

  @NonNull
  public final TextView tvLockTitle;

  @NonNull
  public final TextView tvUseTitle;

  /**
   * The same view type as openLockView but a distinct view with its own id.
   */
  @NonNull
  public final LongTouchOpenLockView unLockView;

  @NonNull
  public final View viewBottom;

  /**
   * Wraps a ViewStub rather than exposing it, because the stub is replaced in the hierarchy once
   * inflated. The proxy keeps access to the inflated view and, where that layout has one, its
   * binding.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  @NonNull
  public final View viewTop;

  /**
   * Parameters are in field order, and the subclass must pass its casts in exactly this sequence.
   * Several neighbours share a type, such as the ten ImageViews, so a misordered argument would
   * compile and bind the wrong view.
   */
  protected FragmentFunctionLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cdHangup, CardView cdPwd, CardView cdVideo, ConstraintLayout clBottomView,
      FrameLayout flContentRoot, FrameLayout flContentRoot1, FrameLayout flMicrophoneSwitch,
      FrameLayout flSoundSwitch, Guideline guideline, ImageView ivChangeVoice, ImageView ivClose,
      ImageView ivCutImg, ImageView ivElectric, ImageView ivFullScreen, ImageView ivHangup,
      ImageView ivMicrophoneIcon, ImageView ivSoundIcon, ImageView ivStartLook,
      ImageView ivTakeScreen, ImageView ivVoice, ConstraintLayout llControl,
      ConstraintLayout llVideoControl, MicrophoneView micView, LongTouchOpenLockView openLockView,
      BTopBar titlebarScreen, BTopBar toolbar, TextView tvElectricName, TextView tvLockTitle,
      TextView tvUseTitle, LongTouchOpenLockView unLockView, View viewBottom, ViewStubProxy viewStub,
      View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cdHangup = cdHangup;
    this.cdPwd = cdPwd;
    this.cdVideo = cdVideo;
    this.clBottomView = clBottomView;
    this.flContentRoot = flContentRoot;
    this.flContentRoot1 = flContentRoot1;
    this.flMicrophoneSwitch = flMicrophoneSwitch;
    this.flSoundSwitch = flSoundSwitch;
    this.guideline = guideline;
    this.ivChangeVoice = ivChangeVoice;
    this.ivClose = ivClose;
    this.ivCutImg = ivCutImg;
    this.ivElectric = ivElectric;
    this.ivFullScreen = ivFullScreen;
    this.ivHangup = ivHangup;
    this.ivMicrophoneIcon = ivMicrophoneIcon;
    this.ivSoundIcon = ivSoundIcon;
    this.ivStartLook = ivStartLook;
    this.ivTakeScreen = ivTakeScreen;
    this.ivVoice = ivVoice;
    this.llControl = llControl;
    this.llVideoControl = llVideoControl;
    this.micView = micView;
    this.openLockView = openLockView;
    this.titlebarScreen = titlebarScreen;
    this.toolbar = toolbar;
    this.tvElectricName = tvElectricName;
    this.tvLockTitle = tvLockTitle;
    this.tvUseTitle = tvUseTitle;
    this.unLockView = unLockView;
    this.viewBottom = viewBottom;
    this.viewStub = viewStub;
    this.viewTop = viewTop;
  }

  @NonNull
  public static FragmentFunctionLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters to the inflated tree and becomes its parent only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentFunctionLockBinding>inflateInternal(inflater, R.layout.fragment_function_lock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFunctionLockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view has no container layout parameters until the caller
    // attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached tree; adding binding.getRoot() to a parent is left to the caller.
    return ViewDataBinding.<FragmentFunctionLockBinding>inflateInternal(inflater, R.layout.fragment_function_lock, null, false, component);
  }

  @NonNull
  public static FragmentFunctionLockBinding bind(@NonNull View view) {
    // Use this when the view tree was already inflated from fragment_function_lock.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionLockBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for R.layout.fragment_function_lock returning this binding
    // type.
    return (FragmentFunctionLockBinding)bind(component, view, R.layout.fragment_function_lock);
  }
}
