/*
 * Holds typed references to the eight id-bearing views of fragment_right_finger: a Button, five
 * ImageViews ivRight1 to ivRight5, a BTopBar and a TextView. The inflate overloads create the tree
 * from the layout, and bind wraps an existing one. Both go through ViewDataBinding, which selects
 * the concrete subclass by layout id and fills these final fields once through the constructor.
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
 * Typed view handle for R.layout.fragment_right_finger.
 */
public abstract class FragmentRightFingerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btCommit;

  @NonNull
  public final android.widget.ImageView ivRight1;

  @NonNull
  public final android.widget.ImageView ivRight2;

  @NonNull
  public final android.widget.ImageView ivRight3;

  @NonNull
  public final android.widget.ImageView ivRight4;

  @NonNull
  public final android.widget.ImageView ivRight5;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final android.widget.TextView tvFingerName;

  /**
   * Arguments arrive in the same order in which the subclass reads them from its bindings array,
   * slots 1 to 8.
   */
  protected FragmentRightFingerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btCommit,
      android.widget.ImageView ivRight1,
      android.widget.ImageView ivRight2,
      android.widget.ImageView ivRight3,
      android.widget.ImageView ivRight4,
      android.widget.ImageView ivRight5,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      android.widget.TextView tvFingerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCommit = btCommit;
    this.ivRight1 = ivRight1;
    this.ivRight2 = ivRight2;
    this.ivRight3 = ivRight3;
    this.ivRight4 = ivRight4;
    this.ivRight5 = ivRight5;
    this.toolbar = toolbar;
    this.tvFingerName = tvFingerName;
  }

  @NonNull
  public static FragmentRightFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRightFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lends layout parameters; with true, the tree
    // is also added to it.
    return ViewDataBinding.<FragmentRightFingerBinding>inflateInternal(inflater, R.layout.fragment_right_finger, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRightFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRightFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is detached and its layout attributes are not
    // resolved.
    return ViewDataBinding.<FragmentRightFingerBinding>inflateInternal(inflater, R.layout.fragment_right_finger, null, false, component);
  }

  public static FragmentRightFingerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRightFingerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be a root inflated from fragment_right_finger for the cast to succeed.
    return (FragmentRightFingerBinding)bind(component, view, R.layout.fragment_right_finger);
  }
}
