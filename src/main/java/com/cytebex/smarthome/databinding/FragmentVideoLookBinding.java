/*
 * Gives typed access to the three views with ids in the fragment_video_look layout: a SurfaceView,
 * a GLSurfaceView and a TextView. The inflate overloads build the tree from
 * R.layout.fragment_video_look, and bind wraps a tree that already exists. Overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent() to the ones that take it. The
 * three fields are final and set once in the constructor.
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
 * Typed view handle for R.layout.fragment_video_look.
 */
public abstract class FragmentVideoLookBinding extends ViewDataBinding {
  @NonNull
  public final android.view.SurfaceView localVideoSv;

  @NonNull
  public final android.opengl.GLSurfaceView remoteVideoSv;

  @NonNull
  public final android.widget.TextView tvVideoStatus;

  /**
   * Each argument has its own type, so a subclass that passes them in the wrong order fails to
   * compile instead of crossing fields.
   */
  protected FragmentVideoLookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.SurfaceView localVideoSv,
      android.opengl.GLSurfaceView remoteVideoSv,
      android.widget.TextView tvVideoStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.localVideoSv = localVideoSv;
    this.remoteVideoSv = remoteVideoSv;
    this.tvVideoStatus = tvVideoStatus;
  }

  @NonNull
  public static FragmentVideoLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned root stays
    // detached.
    return ViewDataBinding.<FragmentVideoLookBinding>inflateInternal(inflater, R.layout.fragment_video_look, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoLookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the caller must add the returned root to a container.
    return ViewDataBinding.<FragmentVideoLookBinding>inflateInternal(inflater, R.layout.fragment_video_look, null, false, component);
  }

  public static FragmentVideoLookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoLookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_video_look layout.
    return (FragmentVideoLookBinding)bind(component, view, R.layout.fragment_video_look);
  }
}
