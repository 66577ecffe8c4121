/*
 * Exposes the fragment_enter_face_one layout as a binding with four typed children: a Button named
 * btnStart, a TextView named mgrBsh, an ImageView named mgrCheck and a top bar named titleBar. The
 * constructor only stores the views its subclass provides. The static inflate and bind overloads
 * reduce to one another. They finish in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_enter_face_one, using DataBindingUtil.getDefaultComponent() when no component
 * is passed.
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
 * Typed view handle for R.layout.fragment_enter_face_one.
 */
public abstract class FragmentEnterFaceOneBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, from the view found for R.id.btn_start.
   */
  @NonNull
  public final android.widget.Button btnStart;

  @NonNull
  public final android.widget.TextView mgrBsh;

  @NonNull
  public final android.widget.ImageView mgrCheck;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar titleBar;

  /**
   * The subclass fills these parameters from binding slots 1 to 4 in this order, so the two orders
   * must be changed together.
   */
  protected FragmentEnterFaceOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnStart,
      android.widget.TextView mgrBsh,
      android.widget.ImageView mgrCheck,
      com.lanbetix.mobile.widget.view.BTopBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.mgrBsh = mgrBsh;
    this.mgrCheck = mgrCheck;
    this.titleBar = titleBar;
  }

  @NonNull
  public static FragmentEnterFaceOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default DataBindingComponent, null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterFaceOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it provides the layout parameters, and attachToRoot decides whether the
    // inflated tree is added to it.
    return ViewDataBinding.<FragmentEnterFaceOneBinding>inflateInternal(inflater, R.layout.fragment_enter_face_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnterFaceOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterFaceOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns a detached root, which suits a fragment's onCreateView.
    return ViewDataBinding.<FragmentEnterFaceOneBinding>inflateInternal(inflater, R.layout.fragment_enter_face_one, null, false, component);
  }

  public static FragmentEnterFaceOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterFaceOneBinding bind(@NonNull View view, @Nullable Object component) {
    // Recovers the binding for a view tree already inflated from fragment_enter_face_one.
    return (FragmentEnterFaceOneBinding)bind(component, view, R.layout.fragment_enter_face_one);
  }
}
