/*
 * Typed handle for the video-play layout, exposing one PingDuanVideoView as a final field. The
 * inflate overloads supply DataBindingUtil's default component and delegate to
 * ViewDataBinding.inflateInternal with this layout id. bind casts the library's lookup result for
 * an existing view to this type.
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
 * Typed view handle for R.layout.activity_video_play.
 */
public abstract class ActivityVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final com.cytebex.smarthome.widget.PingDuanVideoView gsyPlayer;

  protected ActivityVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.cytebex.smarthome.widget.PingDuanVideoView gsyPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gsyPlayer = gsyPlayer;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree goes under root. Otherwise root only informs the
    // layout params.
    return ViewDataBinding.<ActivityVideoPlayBinding>inflateInternal(inflater, R.layout.activity_video_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller gets a detached tree to add or set as
    // content.
    return ViewDataBinding.<ActivityVideoPlayBinding>inflateInternal(inflater, R.layout.activity_video_play, null, false, component);
  }

  public static ActivityVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoPlayBinding)bind(component, view, R.layout.activity_video_play);
  }
}
