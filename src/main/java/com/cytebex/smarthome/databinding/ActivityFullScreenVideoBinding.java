/*
 * Exposes the full screen video layout as thirty final, non-null view references plus static
 * helpers that create or attach a binding for R.layout.activity_full_screen_video. A subclass
 * passes the views to the protected constructor in a fixed order, and each is stored in the field
 * of the same name. The overloads without a component fetch DataBindingUtil.getDefaultComponent
 * and forward to the deprecated overloads, which hand this layout id to inflateInternal; bind
 * takes the same route through ViewDataBinding.bind. Callers then reach views through these fields
 * instead of looking them up by id.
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
 * Typed view handle for R.layout.activity_full_screen_video.
 */
public abstract class ActivityFullScreenVideoBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and marked NonNull, so callers read it directly
   * without a null check.
   */
  @NonNull
  public final android.widget.TextView afTips;

  @NonNull
  public final android.widget.FrameLayout flActionCapture;

  @NonNull
  public final android.widget.FrameLayout flActionRecord;

  @NonNull
  public final android.widget.FrameLayout flActionVoiceChange;

  @NonNull
  public final android.widget.FrameLayout flCallFull;

  @NonNull
  public final android.widget.FrameLayout flConnectStatus;

  @NonNull
  public final android.widget.FrameLayout flPushToTalk;

  @NonNull
  public final android.widget.FrameLayout flVideoCalling;

  @NonNull
  public final android.widget.FrameLayout flVoiceWaveform;

  @NonNull
  public final android.widget.ImageView imgVideo;

  @NonNull
  public final android.widget.ImageView ivCallUp;

  @NonNull
  public final android.widget.ImageView ivConnectBack;

  @NonNull
  public final android.widget.ImageView ivConnectLogo;

  @NonNull
  public final android.widget.ImageView ivHangup;

  @NonNull
  public final android.widget.ImageView ivLargeCamera;

  @NonNull
  public final android.widget.ImageView ivLargeMic;

  @NonNull
  public final android.widget.ImageView ivLargeRecord;

  @NonNull
  public final android.widget.ImageView ivLargeVoice;

  @NonNull
  public final android.widget.ImageView ivLargeVoiceChange;

  @NonNull
  public final android.widget.ImageView ivPushToTalk;

  @NonNull
  public final android.widget.ImageView ivScreenshotPreview;

  /**
   * Held as the app's own LongTouchOpenLockView, so its methods are available without a cast.
   */
  @NonNull
  public final com.cytebex.smarthome.widget.LongTouchOpenLockView longOpenDoor;

  @NonNull
  public final android.widget.ImageView longTakeOff;

  @NonNull
  public final android.widget.TextView tvAlarmtype;

  @NonNull
  public final android.widget.TextView tvConnectInfo;

  @NonNull
  public final android.widget.TextView tvConnectionStatus;

  @NonNull
  public final android.widget.TextView tvPushToTalk;

  @NonNull
  public final android.widget.TextView tvReconnect;

  @NonNull
  public final android.widget.ImageView videoCallSnapshot;

  /**
   * Also kept as its own class, VoiceWaveformView, for the same reason.
   */
  @NonNull
  public final com.cytebex.smarthome.widget.VoiceWaveformView voiceWaveformView;

  /**
   * Parameters arrive in field declaration order; a subclass that swaps two arguments of the same
   * type still compiles but stores each view in the wrong field.
   */
  protected ActivityFullScreenVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView afTips,
      android.widget.FrameLayout flActionCapture,
      android.widget.FrameLayout flActionRecord,
      android.widget.FrameLayout flActionVoiceChange,
      android.widget.FrameLayout flCallFull,
      android.widget.FrameLayout flConnectStatus,
      android.widget.FrameLayout flPushToTalk,
      android.widget.FrameLayout flVideoCalling,
      android.widget.FrameLayout flVoiceWaveform,
      android.widget.ImageView imgVideo,
      android.widget.ImageView ivCallUp,
      android.widget.ImageView ivConnectBack,
      android.widget.ImageView ivConnectLogo,
      android.widget.ImageView ivHangup,
      android.widget.ImageView ivLargeCamera,
      android.widget.ImageView ivLargeMic,
      android.widget.ImageView ivLargeRecord,
      android.widget.ImageView ivLargeVoice,
      android.widget.ImageView ivLargeVoiceChange,
      android.widget.ImageView ivPushToTalk,
      android.widget.ImageView ivScreenshotPreview,
      com.cytebex.smarthome.widget.LongTouchOpenLockView longOpenDoor,
      android.widget.ImageView longTakeOff,
      android.widget.TextView tvAlarmtype,
      android.widget.TextView tvConnectInfo,
      android.widget.TextView tvConnectionStatus,
      android.widget.TextView tvPushToTalk,
      android.widget.TextView tvReconnect,
      android.widget.ImageView videoCallSnapshot,
      com.cytebex.smarthome.widget.VoiceWaveformView voiceWaveformView) {
    // _localFieldCount goes to the parent, which sizes its table of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.afTips = afTips;
    this.flActionCapture = flActionCapture;
    this.flActionRecord = flActionRecord;
    this.flActionVoiceChange = flActionVoiceChange;
    this.flCallFull = flCallFull;
    this.flConnectStatus = flConnectStatus;
    this.flPushToTalk = flPushToTalk;
    this.flVideoCalling = flVideoCalling;
    this.flVoiceWaveform = flVoiceWaveform;
    this.imgVideo = imgVideo;
    this.ivCallUp = ivCallUp;
    this.ivConnectBack = ivConnectBack;
    this.ivConnectLogo = ivConnectLogo;
    this.ivHangup = ivHangup;
    this.ivLargeCamera = ivLargeCamera;
    this.ivLargeMic = ivLargeMic;
    this.ivLargeRecord = ivLargeRecord;
    this.ivLargeVoice = ivLargeVoice;
    this.ivLargeVoiceChange = ivLargeVoiceChange;
    this.ivPushToTalk = ivPushToTalk;
    this.ivScreenshotPreview = ivScreenshotPreview;
    this.longOpenDoor = longOpenDoor;
    this.longTakeOff = longTakeOff;
    this.tvAlarmtype = tvAlarmtype;
    this.tvConnectInfo = tvConnectInfo;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvPushToTalk = tvPushToTalk;
    this.tvReconnect = tvReconnect;
    this.videoCallSnapshot = videoCallSnapshot;
    this.voiceWaveformView = voiceWaveformView;
  }

  /**
   * Uses the default component; attachToRoot true adds the new tree to root, while false uses root
   * only to build layout parameters.
   */
  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library inflates R.layout.activity_full_screen_video and returns the binding class
   * registered for it; component may be null.
   */
  @NonNull
  @Deprecated
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFullScreenVideoBinding>inflateInternal(inflater, R.layout.activity_full_screen_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root has no container layout parameters
   * until it is added somewhere.
   */
  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFullScreenVideoBinding>inflateInternal(inflater, R.layout.activity_full_screen_video, null, false, component);
  }

  /**
   * Returns a binding for an existing root view of this layout, using the default component.
   */
  public static ActivityFullScreenVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullScreenVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build; the cast holds only when view
    // is the root of activity_full_screen_video.
    return (ActivityFullScreenVideoBinding)bind(component, view, R.layout.activity_full_screen_video);
  }
}
