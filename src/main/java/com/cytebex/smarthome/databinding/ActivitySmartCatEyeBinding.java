/*
 * Declares typed references for the 35 id-bearing elements of the activity_smart_cat_eye layout,
 * plus static factories that inflate that layout or attach to a view already inflated from it.
 * Subclasses look the views up and pass them through one long constructor. The parameter order,
 * not the field names, decides which view lands in which field. Factories without a component
 * argument forward to deprecated overloads with DataBindingUtil's default component. Those
 * overloads hand the layout id to the data binding runtime, which builds the concrete instance.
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

public abstract class ActivitySmartCatEyeBinding extends ViewDataBinding {
  /**
   * Like every field here, this reference is final and set exactly once, in the constructor.
   */
  @NonNull
  public final CardView cdHangup;

  @NonNull
  public final CardView cdPwd;

  @NonNull
  public final CardView cdVideo;

  @NonNull
  public final ConstraintLayout clBottomView;

  /**
   * Three FrameLayouts whose names differ only by suffix, each mapped to its own view id. Swapping
   * two of them in the constructor call would silently swap the containers with no compile error.
   */
  @NonNull
  public final FrameLayout flContentRoot;

  @NonNull
  public final FrameLayout flContentRoot1;

  @NonNull
  public final FrameLayout flContentRoot2;

  @NonNull
  public final FrameLayout flMicrophoneSwitch;

  @NonNull
  public final FrameLayout flSoundSwitch;

  /**
   * A ConstraintLayout Guideline is a layout helper that draws nothing, so this reference serves
   * to read or move its position rather than to show content.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgVideo;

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

  @NonNull
  public final ConstraintLayout llControl;

  @NonNull
  public final ConstraintLayout llVideoControl;

  @NonNull
  public final MicrophoneView micView;

  /**
   * LongTouchOpenLockView appears twice, here and as unLockView; the two fields hold distinct
   * views with different ids.
   */
  @NonNull
  public final LongTouchOpenLockView openLockView;

  /**
   * titlebarScreen and toolbar share the BTopBar type, so only the argument order in the
   * constructor keeps them apart.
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

  @NonNull
  public final LongTouchOpenLockView unLockView;

  @NonNull
  public final View viewBottom;

  /**
   * Held as a ViewStubProxy rather than a view, because the stub is replaced when it inflates.
   * Callers reach the inflated view or its binding through the proxy, which has neither until
   * inflation happens.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  @NonNull
  public final View viewTop;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches. The views
   * arrive in alphabetical order of field name, and the subclass must follow that order exactly.
   */
  protected ActivitySmartCatEyeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cdHangup, CardView cdPwd, CardView cdVideo, ConstraintLayout clBottomView,
      FrameLayout flContentRoot, FrameLayout flContentRoot1, FrameLayout flContentRoot2,
      FrameLayout flMicrophoneSwitch, FrameLayout flSoundSwitch, Guideline guideline,
      ImageView imgVideo, ImageView ivChangeVoice, ImageView ivClose, ImageView ivCutImg,
      ImageView ivElectric, ImageView ivFullScreen, ImageView ivHangup, ImageView ivMicrophoneIcon,
      ImageView ivSoundIcon, ImageView ivStartLook, ImageView ivTakeScreen, ImageView ivVoice,
      ConstraintLayout llControl, ConstraintLayout llVideoControl, MicrophoneView micView,
      LongTouchOpenLockView openLockView, BTopBar titlebarScreen, BTopBar toolbar,
      TextView tvElectricName, TextView tvLockTitle, TextView tvUseTitle,
      LongTouchOpenLockView unLockView, View viewBottom, ViewStubProxy viewStub, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cdHangup = cdHangup;
    this.cdPwd = cdPwd;
    this.cdVideo = cdVideo;
    this.clBottomView = clBottomView;
    this.flContentRoot = flContentRoot;
    this.flContentRoot1 = flContentRoot1;
    this.flContentRoot2 = flContentRoot2;
    this.flMicrophoneSwitch = flMicrophoneSwitch;
    this.flSoundSwitch = flSoundSwitch;
    this.guideline = guideline;
    this.imgVideo = imgVideo;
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
  public static ActivitySmartCatEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivitySmartCatEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the runtime builds; the root and attachToRoot
    // arguments only affect attachment and layout parameters.
    return ViewDataBinding.<ActivitySmartCatEyeBinding>inflateInternal(inflater, R.layout.activity_smart_cat_eye, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmartCatEyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivitySmartCatEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ActivitySmartCatEyeBinding>inflateInternal(inflater, R.layout.activity_smart_cat_eye, null, false, component);
  }

  public static ActivitySmartCatEyeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivitySmartCatEyeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_smart_cat_eye, since the result is cast to
    // this type.
    return (ActivitySmartCatEyeBinding)bind(component, view, R.layout.activity_smart_cat_eye);
  }
}
