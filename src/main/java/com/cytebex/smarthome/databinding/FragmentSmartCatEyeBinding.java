/*
 * Gives typed access to the eleven views with ids in the fragment_smart_cat_eye layout: three
 * CardViews, two ImageViews, a LastFramePreviewView, two LinearLayouts and three TextViews. An
 * instance comes from one of two places. The inflate overloads build the tree from
 * R.layout.fragment_smart_cat_eye, and bind wraps a tree that is already inflated. Overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and forward to the
 * ones that take it. Every field is final and set once in the constructor, so it stays tied to the
 * same view instance for the life of the binding.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

/**
 * Typed view handle for R.layout.fragment_smart_cat_eye.
 */
public abstract class FragmentSmartCatEyeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cdPowerSaving;

  @NonNull
  public final androidx.cardview.widget.CardView cdShare;

  @NonNull
  public final androidx.cardview.widget.CardView cdUser;

  @NonNull
  public final android.widget.ImageView ivVideoBattery;

  @NonNull
  public final android.widget.ImageView ivVideoPlay;

  /**
   * This field is typed as the app's own LastFramePreviewView rather than View, so callers can use
   * that widget's methods without a cast.
   */
  @NonNull
  public final com.cytebex.smarthome.widget.LastFramePreviewView lastFramePreview;

  @NonNull
  public final android.widget.LinearLayout llCommonFunction;

  @NonNull
  public final android.widget.LinearLayout llTipview;

  @NonNull
  public final android.widget.TextView tvLockDeviceid;

  @NonNull
  public final android.widget.TextView tvUseTitle;

  @NonNull
  public final android.widget.TextView tvVideoStatus;

  /**
   * The argument order must match the order in which the subclass casts its array slots. Swapping
   * two arguments of the same type, such as the three CardViews or the three TextViews, would
   * still compile but would attach the fields to the wrong views.
   */
  protected FragmentSmartCatEyeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cdPowerSaving,
      androidx.cardview.widget.CardView cdShare,
      androidx.cardview.widget.CardView cdUser,
      android.widget.ImageView ivVideoBattery,
      android.widget.ImageView ivVideoPlay,
      com.cytebex.smarthome.widget.LastFramePreviewView lastFramePreview,
      android.widget.LinearLayout llCommonFunction,
      android.widget.LinearLayout llTipview,
      android.widget.TextView tvLockDeviceid,
      android.widget.TextView tvUseTitle,
      android.widget.TextView tvVideoStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cdPowerSaving = cdPowerSaving;
    this.cdShare = cdShare;
    this.cdUser = cdUser;
    this.ivVideoBattery = ivVideoBattery;
    this.ivVideoPlay = ivVideoPlay;
    this.lastFramePreview = lastFramePreview;
    this.llCommonFunction = llCommonFunction;
    this.llTipview = llTipview;
    this.tvLockDeviceid = tvLockDeviceid;
    this.tvUseTitle = tvUseTitle;
    this.tvVideoStatus = tvVideoStatus;
  }

  @NonNull
  public static FragmentSmartCatEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartCatEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new root is added to root. When it is false, root only
    // lends layout parameters.
    return ViewDataBinding.<FragmentSmartCatEyeBinding>inflateInternal(inflater, R.layout.fragment_smart_cat_eye, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartCatEyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartCatEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates without a parent, so the returned root is detached and the caller must add it
    // to a container.
    return ViewDataBinding.<FragmentSmartCatEyeBinding>inflateInternal(inflater, R.layout.fragment_smart_cat_eye, null, false, component);
  }

  public static FragmentSmartCatEyeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmartCatEyeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_smart_cat_eye layout.
    return (FragmentSmartCatEyeBinding)bind(component, view, R.layout.fragment_smart_cat_eye);
  }
}
