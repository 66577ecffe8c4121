/*
 * Exposes the fragment_enter_face_three layout as a binding with four typed children: an ImageView
 * named image, a top bar and two TextViews named for retaking and using. The constructor stores
 * the views the subclass passes in. The static inflate and bind overloads forward to one another
 * and end in ViewDataBinding.inflateInternal or bind with R.layout.fragment_enter_face_three. When
 * the caller gives no component, the default DataBindingComponent is passed.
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
 * Typed view handle for R.layout.fragment_enter_face_three.
 */
public abstract class FragmentEnterFaceThreeBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, from the view mapped for R.id.image.
   */
  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final android.widget.TextView tvRetake;

  @NonNull
  public final android.widget.TextView tvUse;

  /**
   * Arguments arrive in the subclass's slot order, image 1, toolbar 2, tvRetake 3 and tvUse 4, and
   * tvRetake and tvUse share a type, so a swap there would not fail at runtime.
   */
  protected FragmentEnterFaceThreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView image,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      android.widget.TextView tvRetake,
      android.widget.TextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.toolbar = toolbar;
    this.tvRetake = tvRetake;
    this.tvUse = tvUse;
  }

  @NonNull
  public static FragmentEnterFaceThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterFaceThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent, when present, is used for the root's layout parameters, and the tree joins it
    // only if attachToRoot is true.
    return ViewDataBinding.<FragmentEnterFaceThreeBinding>inflateInternal(inflater, R.layout.fragment_enter_face_three, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnterFaceThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterFaceThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and false, the inflated root comes back detached for the caller to place.
    return ViewDataBinding.<FragmentEnterFaceThreeBinding>inflateInternal(inflater, R.layout.fragment_enter_face_three, null, false, component);
  }

  public static FragmentEnterFaceThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterFaceThreeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding, so the view should be the root of a
    // fragment_enter_face_three inflation.
    return (FragmentEnterFaceThreeBinding)bind(component, view, R.layout.fragment_enter_face_three);
  }
}
