/*
 * Exposes the views of the fragment_main_remote_control layout as typed final fields and provides
 * static factories that produce them. Each inflate overload either inflates the layout itself or
 * forwards to one that does, filling in DataBindingUtil's default component when the caller gives
 * none. bind wraps a view tree that already exists instead of inflating a new one. Every path ends
 * in the data binding library, which creates the binding object for this layout and hands each
 * view to the protected constructor, so all twenty-four fields are set once and stay fixed.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;
import com.cytebex.smarthome.R;

public abstract class FragmentMainRemoteControlBinding extends ViewDataBinding {
  @NonNull
  public final CardView cdCallControl;

  @NonNull
  public final CardView cdFindControl;

  @NonNull
  public final ConstraintLayout clSetting1;

  @NonNull
  public final ConstraintLayout clSetting2;

  @NonNull
  public final ConstraintLayout clSetting3;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCenterControl;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMore1;

  @NonNull
  public final ImageView ivMore2;

  @NonNull
  public final ImageView ivMore3;

  @NonNull
  public final ImageView ivSinceControl;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView refreshLayout;

  @NonNull
  public final SubCollapsingTopBar titlebar;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvControlMsg;

  @NonNull
  public final TextView tvControlName;

  @NonNull
  public final TextView tvDeviceMsg;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLockNotice;

  @NonNull
  public final TextView tvSinceMsg;

  @NonNull
  public final TextView tvSinceName;

  /**
   * Takes the views already located in the layout, in the same order as the field declarations,
   * and stores each in its matching field; being protected, it is reached through a subclass.
   */
  protected FragmentMainRemoteControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cdCallControl, CardView cdFindControl,
      ConstraintLayout clSetting1, ConstraintLayout clSetting2, ConstraintLayout clSetting3,
      ImageView ivCall, ImageView ivCenterControl, ImageView ivControl, ImageView ivLogo,
      ImageView ivMore1, ImageView ivMore2, ImageView ivMore3, ImageView ivSinceControl,
      LinearLayout linearLayout, NestedScrollView refreshLayout, SubCollapsingTopBar titlebar,
      TextView tvCall, TextView tvControlMsg, TextView tvControlName, TextView tvDeviceMsg,
      TextView tvDeviceName, TextView tvLockNotice, TextView tvSinceMsg, TextView tvSinceName) {
    // The base class keeps the binding component and the root view, and sizes its slots for
    // observable-change listeners from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.cdCallControl = cdCallControl;
    this.cdFindControl = cdFindControl;
    this.clSetting1 = clSetting1;
    this.clSetting2 = clSetting2;
    this.clSetting3 = clSetting3;
    this.ivCall = ivCall;
    this.ivCenterControl = ivCenterControl;
    this.ivControl = ivControl;
    this.ivLogo = ivLogo;
    this.ivMore1 = ivMore1;
    this.ivMore2 = ivMore2;
    this.ivMore3 = ivMore3;
    this.ivSinceControl = ivSinceControl;
    this.linearLayout = linearLayout;
    this.refreshLayout = refreshLayout;
    this.titlebar = titlebar;
    this.tvCall = tvCall;
    this.tvControlMsg = tvControlMsg;
    this.tvControlName = tvControlName;
    this.tvDeviceMsg = tvDeviceMsg;
    this.tvDeviceName = tvDeviceName;
    this.tvLockNotice = tvLockNotice;
    this.tvSinceMsg = tvSinceMsg;
    this.tvSinceName = tvSinceName;
  }

  /**
   * Inflates a detached tree, with no parent and attachToRoot false, using whatever default
   * component DataBindingUtil holds, which may be null.
   */
  @NonNull
  public static FragmentMainRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param bindingComponent The DataBindingComponent associated with this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentMainRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, LayoutInflater does not resolve the root's XML layout params against any
    // parent, so use the overload that takes root when the parent is known.
    return (FragmentMainRemoteControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_remote_control, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentMainRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root, but the returned binding still
    // exposes this layout's own views through its fields.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param bindingComponent The DataBindingComponent associated with this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentMainRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on the library returning the binding created for
    // R.layout.fragment_main_remote_control.
    return (FragmentMainRemoteControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_remote_control, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMainRemoteControlBinding bind(@NonNull View view) {
    // For a tree already inflated from this layout; the view passed must be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @param view The view elements of the layout file to match those with tags and/or IDs.
   * @param bindingComponent The DataBindingComponent associated with this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentMainRemoteControlBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Delegates to ViewDataBinding's protected static bind, whose argument order (component, view,
    // layout id) differs from this method's.
    return (FragmentMainRemoteControlBinding)bind(bindingComponent, view, R.layout.fragment_main_remote_control);
  }
}
