package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

/**
 * Typed holder for R.layout.fragment_manage_remote_scene: a tab list, a top bar and a ViewPager2.
 * Each field is assigned only in the constructor.
 */
public abstract class FragmentManageRemoteSceneBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Arguments must arrive in this order. The subclass casts them by slot index, so reordering
   * would attach the wrong view to a field.
   */
  protected FragmentManageRemoteSceneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvTabList, BTopBar toolbar, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTabList = rvTabList;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentManageRemoteSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which may be null.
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
  public static FragmentManageRemoteSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null parent and attachToRoot false: the returned root is detached, and the caller must add
    // it to a container.
    return (FragmentManageRemoteSceneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_manage_remote_scene, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentManageRemoteSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params for the inflated view. The view is attached to it
    // only when attachToRoot is true.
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
  public static FragmentManageRemoteSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentManageRemoteSceneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_manage_remote_scene, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentManageRemoteSceneBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_manage_remote_scene layout so its children
    // match this layout's ids.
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
  public static FragmentManageRemoteSceneBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentManageRemoteSceneBinding)bind(bindingComponent, view, R.layout.fragment_manage_remote_scene);
  }
}
