/*
 * Exposes the views of R.layout.activity_contact, a Button, a ConstraintLayout, a BTopBar and a
 * TextView, as final fields set once by the protected constructor. Callers obtain a binding
 * through the static inflate overloads, which all end in ViewDataBinding.inflateInternal with this
 * layout id, or through bind for a view that is already inflated. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent().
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
 * Typed view handle for R.layout.activity_contact.
 */
public abstract class ActivityContactBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btDetete;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContactWay;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar titleBar;

  @NonNull
  public final android.widget.TextView tvContactPhone;

  protected ActivityContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btDetete,
      androidx.constraintlayout.widget.ConstraintLayout clContactWay,
      com.lanbetix.mobile.widget.view.BTopBar titleBar,
      android.widget.TextView tvContactPhone) {
    // _localFieldCount is how many observable fields the subclass tracks; the subclass for this
    // layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameter order matches the subclass's reads of bindings[1] to bindings[4], so btDetete
    // comes from slot 1 and tvContactPhone from slot 4.
    this.btDetete = btDetete;
    this.clContactWay = clContactWay;
    this.titleBar = titleBar;
    this.tvContactPhone = tvContactPhone;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new root unattached and without parent layout parameters.
    return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, null, false, component);
  }

  public static ActivityContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_contact layout.
    return (ActivityContactBinding)bind(component, view, R.layout.activity_contact);
  }
}
