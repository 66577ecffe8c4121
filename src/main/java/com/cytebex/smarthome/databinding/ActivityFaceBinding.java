/*
 * Typed view holder for the activity_face layout. It exposes the button, frame layout, list and
 * top bar from that layout as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_face. The bind overloads end in the
 * library's bind with the same layout id, so the library decides which concrete subclass is built.
 * Overloads that take no component pass DataBindingUtil.getDefaultComponent().
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityFaceBinding extends ViewDataBinding {
  @NonNull
  public final Button btDetete;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SubCollapsingTopBar titleBar;

  /**
   * Only a subclass calls this. It passes the component, the root and the observed-field count to
   * the base class, then stores the four views that were already found in the inflated tree.
   */
  protected ActivityFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btDetete, FrameLayout frameLayout, RecyclerView rvList,
      SubCollapsingTopBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDetete = btDetete;
    this.frameLayout = frameLayout;
    this.rvList = rvList;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, and a null root is allowed.
    return ViewDataBinding.<ActivityFaceBinding>inflateInternal(inflater, R.layout.activity_face, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityFaceBinding>inflateInternal(inflater, R.layout.activity_face, null, false, component);
  }

  public static ActivityFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_face layout, because the cast expects the
    // library to return an ActivityFaceBinding for that layout id.
    return (ActivityFaceBinding)bind(component, view, R.layout.activity_face);
  }
}
