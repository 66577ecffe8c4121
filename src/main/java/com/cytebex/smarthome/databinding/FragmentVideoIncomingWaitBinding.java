/*
 * Gives typed access to the four views with ids in the fragment_video_incoming_wait layout: two
 * ImageViews, a TextView and a LongTouchOpenLockView. The inflate overloads build the tree from
 * R.layout.fragment_video_incoming_wait, and bind wraps a tree that is already inflated. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the ones that take
 * it. The fields are final and set once in the constructor, so each stays tied to one view.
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
 * Typed view handle for R.layout.fragment_video_incoming_wait.
 */
public abstract class FragmentVideoIncomingWaitBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAnswer;

  @NonNull
  public final android.widget.ImageView ivHangup;

  @NonNull
  public final android.widget.TextView tvDeviceName;

  @NonNull
  public final com.cytebex.smarthome.widget.LongTouchOpenLockView unLockView;

  /**
   * ivAnswer and ivHangup share a type, so subclasses must pass them in this order. Swapping them
   * would compile and cross the two fields.
   */
  protected FragmentVideoIncomingWaitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAnswer,
      android.widget.ImageView ivHangup,
      android.widget.TextView tvDeviceName,
      com.cytebex.smarthome.widget.LongTouchOpenLockView unLockView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAnswer = ivAnswer;
    this.ivHangup = ivHangup;
    this.tvDeviceName = tvDeviceName;
    this.unLockView = unLockView;
  }

  @NonNull
  public static FragmentVideoIncomingWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoIncomingWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the returned root stays
    // detached.
    return ViewDataBinding.<FragmentVideoIncomingWaitBinding>inflateInternal(inflater, R.layout.fragment_video_incoming_wait, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoIncomingWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoIncomingWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<FragmentVideoIncomingWaitBinding>inflateInternal(inflater, R.layout.fragment_video_incoming_wait, null, false, component);
  }

  public static FragmentVideoIncomingWaitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoIncomingWaitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_video_incoming_wait layout.
    return (FragmentVideoIncomingWaitBinding)bind(component, view, R.layout.fragment_video_incoming_wait);
  }
}
