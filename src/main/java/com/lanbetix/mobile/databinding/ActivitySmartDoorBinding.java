/*
 * Data-binding base for the activity_smart_door layout. Each inflate overload inflates that layout
 * through ViewDataBinding.inflateInternal, and each bind overload attaches to a view that is
 * already inflated. The overloads without a component pass DataBindingUtil's default component.
 * The container field gives typed access to the root frame.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;

/**
 * Binding for activity_smart_door. The root FrameLayout is the container that SmartDoorActivity fills with HomeControllerFragment.
 */
public abstract class ActivitySmartDoorBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and final.
   */
  @NonNull
  public final FrameLayout container;

  protected ActivitySmartDoorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivitySmartDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its resource ID and returns the binding typed as this class.
    return ViewDataBinding.<ActivitySmartDoorBinding>inflateInternal(inflater, R.layout.activity_smart_door, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmartDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<ActivitySmartDoorBinding>inflateInternal(inflater, R.layout.activity_smart_door, null, false, component);
  }

  public static ActivitySmartDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmartDoorBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the shared bind for this layout's resource ID.
    return (ActivitySmartDoorBinding)bind(component, view, R.layout.activity_smart_door);
  }
}
