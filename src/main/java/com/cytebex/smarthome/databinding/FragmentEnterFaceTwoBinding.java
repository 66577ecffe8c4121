/*
 * Holds final references to five views of the fragment_enter_face_two layout: a camera
 * PreviewView, a Toolbar, two TextViews and an ImageView. Callers get an instance from an inflate
 * overload, which inflates that layout through ViewDataBinding.inflateInternal, or from bind,
 * which wraps a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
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
 * Typed view handle for R.layout.fragment_enter_face_two.
 */
public abstract class FragmentEnterFaceTwoBinding extends ViewDataBinding {
  @NonNull
  public final androidx.camera.view.PreviewView previewView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvShowTips;

  @NonNull
  public final android.widget.TextView tvSwitch;

  @NonNull
  public final android.widget.ImageView viewTakePic;

  /**
   * The int count goes to ViewDataBinding unchanged. The five views are stored in parameter order,
   * and tvShowTips and tvSwitch are both TextViews, so a subclass that swaps them still compiles
   * but binds each field to the other view.
   */
  protected FragmentEnterFaceTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.camera.view.PreviewView previewView,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView tvShowTips,
      android.widget.TextView tvSwitch,
      android.widget.ImageView viewTakePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewView = previewView;
    this.toolbar = toolbar;
    this.tvShowTips = tvShowTips;
    this.tvSwitch = tvSwitch;
    this.viewTakePic = viewTakePic;
  }

  @NonNull
  public static FragmentEnterFaceTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * LayoutInflater decides what root does: when attachToRoot is true the inflated view is added to
   * root, and when it is false root only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentEnterFaceTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterFaceTwoBinding>inflateInternal(inflater, R.layout.fragment_enter_face_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnterFaceTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload inflates with a null parent and attachToRoot false, so the view comes back
   * detached for the caller to add.
   */
  @NonNull
  @Deprecated
  public static FragmentEnterFaceTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterFaceTwoBinding>inflateInternal(inflater, R.layout.fragment_enter_face_two, null, false, component);
  }

  public static FragmentEnterFaceTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id goes to the base bind, which builds the binding for this view; the cast assumes
   * the view was inflated from fragment_enter_face_two.
   */
  @Deprecated
  public static FragmentEnterFaceTwoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEnterFaceTwoBinding)bind(component, view, R.layout.fragment_enter_face_two);
  }
}
