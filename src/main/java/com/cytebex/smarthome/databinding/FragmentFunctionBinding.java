/*
 * Holds typed, non-null references to the fourteen id-tagged views of the fragment_function
 * layout, plus the static ways to obtain them. Callers either inflate the layout with an inflate
 * overload or attach to an existing view tree with bind. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the component-taking forms. Those end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, keyed by R.layout.fragment_function,
 * which supply the instance whose constructor fills these fields.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cytebex.smarthome.R;
import com.cytebex.smarthome.widget.LastFramePreviewView;
import com.cytebex.smarthome.widget.LongTouchOpenLockView;

public abstract class FragmentFunctionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clElectric;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clWifi;

  @NonNull
  public final ImageView ivElectric;

  @NonNull
  public final ImageView ivElectricImg;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final LastFramePreviewView lastFramePreview;

  @NonNull
  public final LongTouchOpenLockView openLockView;

  @NonNull
  public final RecyclerView rvFunctionList;

  @NonNull
  public final TextView tvElectricName;

  @NonNull
  public final TextView tvElectricPercent;

  @NonNull
  public final TextView tvNetworkName;

  @NonNull
  public final TextView tvNetworkTitle;

  @NonNull
  public final TextView tvUseTitle;

  /**
   * Parameters come in field order, not in the order of the binding slots, so the subclass
   * constructor must list its casts in exactly this sequence; swapping two views of the same type
   * would compile and silently bind the wrong view.
   */
  protected FragmentFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clElectric, ConstraintLayout clTitle, ConstraintLayout clWifi,
      ImageView ivElectric, ImageView ivElectricImg, ImageView ivWifi,
      LastFramePreviewView lastFramePreview, LongTouchOpenLockView openLockView,
      RecyclerView rvFunctionList, TextView tvElectricName, TextView tvElectricPercent,
      TextView tvNetworkName, TextView tvNetworkTitle, TextView tvUseTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clElectric = clElectric;
    this.clTitle = clTitle;
    this.clWifi = clWifi;
    this.ivElectric = ivElectric;
    this.ivElectricImg = ivElectricImg;
    this.ivWifi = ivWifi;
    this.lastFramePreview = lastFramePreview;
    this.openLockView = openLockView;
    this.rvFunctionList = rvFunctionList;
    this.tvElectricName = tvElectricName;
    this.tvElectricPercent = tvElectricPercent;
    this.tvNetworkName = tvNetworkName;
    this.tvNetworkTitle = tvNetworkTitle;
    this.tvUseTitle = tvUseTitle;
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set app-wide through DataBindingUtil and may be null
    // when none was set, which is why the receiving parameter is Nullable.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated tree and, when attachToRoot is true, also
    // becomes its parent.
    return ViewDataBinding.<FragmentFunctionBinding>inflateInternal(inflater, R.layout.fragment_function, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout parameters from a container until
    // the caller adds it to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null with false inflates a detached tree; the caller owns adding binding.getRoot()
    // to a parent.
    return ViewDataBinding.<FragmentFunctionBinding>inflateInternal(inflater, R.layout.fragment_function, null, false, component);
  }

  @NonNull
  public static FragmentFunctionBinding bind(@NonNull View view) {
    // For a view that is already inflated from fragment_function, for example one a fragment
    // inflated itself.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for R.layout.fragment_function returning this binding type.
    return (FragmentFunctionBinding)bind(component, view, R.layout.fragment_function);
  }
}
