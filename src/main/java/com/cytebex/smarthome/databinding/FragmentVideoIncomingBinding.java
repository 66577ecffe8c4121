/*
 * Gives typed access to the ten views with ids in the fragment_video_incoming layout. They include
 * a SurfaceView, a GLSurfaceView, a BTopBar and a LongTouchOpenLockView, along with two
 * FrameLayouts, two ImageViews, a CardView and a TextView. The inflate overloads build the tree
 * from R.layout.fragment_video_incoming, and bind wraps a tree that already exists. Overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent() to the ones that take
 * one. Each field is final and assigned once in the constructor, so it refers to the same view for
 * the whole life of the binding.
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
 * Typed view handle for R.layout.fragment_video_incoming.
 */
public abstract class FragmentVideoIncomingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cdHangup;

  @NonNull
  public final android.widget.FrameLayout flMicrophoneSwitch;

  @NonNull
  public final android.widget.FrameLayout flSoundSwitch;

  @NonNull
  public final android.widget.ImageView ivMicrophoneIcon;

  @NonNull
  public final android.widget.ImageView ivSoundIcon;

  /**
   * This is typed as a plain SurfaceView while remoteVideoSv is a GLSurfaceView, so the two fields
   * cannot be swapped wherever the GL type is needed.
   */
  @NonNull
  public final android.view.SurfaceView localVideoSv;

  @NonNull
  public final android.opengl.GLSurfaceView remoteVideoSv;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar titlebar;

  @NonNull
  public final android.widget.TextView tvVideoStatus;

  @NonNull
  public final com.cytebex.smarthome.widget.LongTouchOpenLockView unLockView;

  /**
   * Subclasses pass the views in field order. The two FrameLayouts and the two ImageViews share
   * types, so a swap there would compile and quietly cross the fields.
   */
  protected FragmentVideoIncomingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cdHangup,
      android.widget.FrameLayout flMicrophoneSwitch,
      android.widget.FrameLayout flSoundSwitch,
      android.widget.ImageView ivMicrophoneIcon,
      android.widget.ImageView ivSoundIcon,
      android.view.SurfaceView localVideoSv,
      android.opengl.GLSurfaceView remoteVideoSv,
      com.lanbetix.mobile.widget.view.BTopBar titlebar,
      android.widget.TextView tvVideoStatus,
      com.cytebex.smarthome.widget.LongTouchOpenLockView unLockView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cdHangup = cdHangup;
    this.flMicrophoneSwitch = flMicrophoneSwitch;
    this.flSoundSwitch = flSoundSwitch;
    this.ivMicrophoneIcon = ivMicrophoneIcon;
    this.ivSoundIcon = ivSoundIcon;
    this.localVideoSv = localVideoSv;
    this.remoteVideoSv = remoteVideoSv;
    this.titlebar = titlebar;
    this.tvVideoStatus = tvVideoStatus;
    this.unLockView = unLockView;
  }

  @NonNull
  public static FragmentVideoIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the new root is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentVideoIncomingBinding>inflateInternal(inflater, R.layout.fragment_video_incoming, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached for the caller to add.
    return ViewDataBinding.<FragmentVideoIncomingBinding>inflateInternal(inflater, R.layout.fragment_video_incoming, null, false, component);
  }

  public static FragmentVideoIncomingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoIncomingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_video_incoming layout.
    return (FragmentVideoIncomingBinding)bind(component, view, R.layout.fragment_video_incoming);
  }
}
