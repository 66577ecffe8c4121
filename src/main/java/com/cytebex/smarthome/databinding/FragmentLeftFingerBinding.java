/*
 * Gives typed access to eight views of the fragment_left_finger layout: a commit Button, five
 * ImageViews named ivLeft1 to ivLeft5, a BTopBar toolbar and a TextView for the finger name. The
 * static inflate overloads inflate that layout through ViewDataBinding.inflateInternal, and bind
 * wraps an existing view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the ones that take it, so both entry routes reach the
 * same base calls.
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
 * Typed view handle for R.layout.fragment_left_finger.
 */
public abstract class FragmentLeftFingerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btCommit;

  /**
   * ivLeft1 to ivLeft5 share one type, so their position in the constructor is the only thing that
   * ties each field to its view.
   */
  @NonNull
  public final android.widget.ImageView ivLeft1;

  @NonNull
  public final android.widget.ImageView ivLeft2;

  @NonNull
  public final android.widget.ImageView ivLeft3;

  @NonNull
  public final android.widget.ImageView ivLeft4;

  @NonNull
  public final android.widget.ImageView ivLeft5;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final android.widget.TextView tvFingerName;

  /**
   * The count passes to ViewDataBinding unchanged. A subclass must supply the eight views in
   * exactly this order, because the five ImageViews would accept one another's references without
   * a compile error.
   */
  protected FragmentLeftFingerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btCommit,
      android.widget.ImageView ivLeft1,
      android.widget.ImageView ivLeft2,
      android.widget.ImageView ivLeft3,
      android.widget.ImageView ivLeft4,
      android.widget.ImageView ivLeft5,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      android.widget.TextView tvFingerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCommit = btCommit;
    this.ivLeft1 = ivLeft1;
    this.ivLeft2 = ivLeft2;
    this.ivLeft3 = ivLeft3;
    this.ivLeft4 = ivLeft4;
    this.ivLeft5 = ivLeft5;
    this.toolbar = toolbar;
    this.tvFingerName = tvFingerName;
  }

  @NonNull
  public static FragmentLeftFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. When it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentLeftFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLeftFingerBinding>inflateInternal(inflater, R.layout.fragment_left_finger, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLeftFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLeftFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload inflates with no parent and does not attach, so the caller adds the returned
    // root itself.
    return ViewDataBinding.<FragmentLeftFingerBinding>inflateInternal(inflater, R.layout.fragment_left_finger, null, false, component);
  }

  public static FragmentLeftFingerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind does not inflate. It wraps a view that already exists, so the cast holds only when that
   * view came from fragment_left_finger.
   */
  @Deprecated
  public static FragmentLeftFingerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLeftFingerBinding)bind(component, view, R.layout.fragment_left_finger);
  }
}
