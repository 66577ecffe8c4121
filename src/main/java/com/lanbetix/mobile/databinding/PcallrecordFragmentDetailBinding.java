/*
 * Gives typed access to the views of the pcallrecord_fragment_detail layout through ten public
 * final fields: a title bar, a call photo, two row containers and six text views. The static
 * inflate methods build the view tree from that layout resource. The bind methods wrap a tree that
 * has already been inflated. Both paths go through ViewDataBinding, which creates the concrete
 * subclass and passes the located views into the protected constructor. The forms without a
 * component argument supply DataBindingUtil's default component.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

public abstract class PcallrecordFragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCallPhoto;

  @NonNull
  public final LinearLayout llOpUser;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final CollapsingTopBar titleBar;

  @NonNull
  public final TextView tvCallResult;

  @NonNull
  public final TextView tvCallTime;

  @NonNull
  public final TextView tvDep;

  @NonNull
  public final TextView tvDoorName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserName;

  protected PcallrecordFragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCallPhoto, LinearLayout llOpUser, LinearLayout llUserName, CollapsingTopBar titleBar,
      TextView tvCallResult, TextView tvCallTime, TextView tvDep, TextView tvDoorName, TextView tvPhone,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCallPhoto = ivCallPhoto;
    this.llOpUser = llOpUser;
    this.llUserName = llUserName;
    this.titleBar = titleBar;
    this.tvCallResult = tvCallResult;
    this.tvCallTime = tvCallTime;
    this.tvDep = tvDep;
    this.tvDoorName = tvDoorName;
    this.tvPhone = tvPhone;
    this.tvUserName = tvUserName;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params and the returned root view is
   * left for the caller to add; with true, the view is added to root during inflation.
   */
  @NonNull
  public static PcallrecordFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PcallrecordFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates by the layout resource id and returns the binding object for that
    // layout, typed here as this class.
    return ViewDataBinding.<PcallrecordFragmentDetailBinding>inflateInternal(inflater, R.layout.pcallrecord_fragment_detail, root, attachToRoot, component);
  }

  /**
   * Same as inflating with no parent and no attach, so the returned root view belongs to no
   * hierarchy until the caller adds it.
   */
  @NonNull
  public static PcallrecordFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PcallrecordFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false means no parent layout params are applied to
    // the root view.
    return ViewDataBinding.<PcallrecordFragmentDetailBinding>inflateInternal(inflater, R.layout.pcallrecord_fragment_detail, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from pcallrecord_fragment_detail, because the
   * lookup in the overload below is keyed by that layout id.
   */
  public static PcallrecordFragmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PcallrecordFragmentDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (PcallrecordFragmentDetailBinding)bind(component, view, R.layout.pcallrecord_fragment_detail);
  }
}
