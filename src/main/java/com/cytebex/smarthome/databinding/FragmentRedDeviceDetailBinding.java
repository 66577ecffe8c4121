/*
 * Holds the fourteen views of the fragment_red_device_detail layout as typed final fields and
 * offers static inflate and bind factories for it. Each factory either calls the data binding
 * library directly, through inflateInternal or ViewDataBinding's bind, or forwards to one that
 * does, supplying DataBindingUtil's default component. The library then creates the binding and
 * passes the views to the protected constructor. Callers read the fields to fill in or react to
 * the device-detail screen.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class FragmentRedDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btDelete;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ImageView ivDeviceImg;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMore2;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvDeviceMsg;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceTitle;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomSetting;

  @NonNull
  public final TextView tvVersionTitle;

  /**
   * Parameters follow the field order, and each one is stored as passed, so a subclass must supply
   * the views in exactly this order.
   */
  protected FragmentRedDeviceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btDelete, ConstraintLayout clSearch, ImageView ivDeviceImg,
      ImageView ivMore, ImageView ivMore2, View line, BTopBar toolbar, TextView tvDeviceMsg,
      TextView tvDeviceName, TextView tvDeviceTitle, TextView tvDeviceType, TextView tvRoomName,
      TextView tvRoomSetting, TextView tvVersionTitle) {
    // Sets up the binding component, root view and observable-listener slots before the view
    // fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btDelete = btDelete;
    this.clSearch = clSearch;
    this.ivDeviceImg = ivDeviceImg;
    this.ivMore = ivMore;
    this.ivMore2 = ivMore2;
    this.line = line;
    this.toolbar = toolbar;
    this.tvDeviceMsg = tvDeviceMsg;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceTitle = tvDeviceTitle;
    this.tvDeviceType = tvDeviceType;
    this.tvRoomName = tvRoomName;
    this.tvRoomSetting = tvRoomSetting;
    this.tvVersionTitle = tvVersionTitle;
  }

  /**
   * Produces a detached tree with no parent, using the current default component, which may be
   * null.
   */
  @NonNull
  public static FragmentRedDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentRedDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing null and false inflates the layout without a parent, so it must be added to a
    // container separately.
    return (FragmentRedDeviceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_device_detail, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentRedDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; when attachToRoot is true, the tree is added to root.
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
  public static FragmentRedDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on the library returning the binding made for
    // R.layout.fragment_red_device_detail.
    return (FragmentRedDeviceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_device_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRedDeviceDetailBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, such as one obtained earlier from a container;
    // no new views are created.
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
  public static FragmentRedDeviceDetailBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Uses ViewDataBinding's protected static bind, whose argument order differs from this
    // method's.
    return (FragmentRedDeviceDetailBinding)bind(bindingComponent, view, R.layout.fragment_red_device_detail);
  }
}
