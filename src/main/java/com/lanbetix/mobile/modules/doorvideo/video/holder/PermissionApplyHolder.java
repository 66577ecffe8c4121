/*
 * Drives a panel that asks for camera and audio-recording permission. The constructor binds views
 * with ButterKnife, fills two labels whose smaller grey second line describes each permission, and
 * moves the close icon below a display cutout. Each enabled button requests its permission through
 * PermissionUtil: a grant rechecks both permissions, and a permanent denial opens system settings.
 * When neither permission is missing, checkPermission switches the title and description, hides
 * both request frames, shows the app-close button and calls the done callback, so setCallback must
 * come first.
 */
package com.lanbetix.mobile.modules.doorvideo.video.holder;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.ToolsService;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.RxUtils;

import java.util.List;

public class PermissionApplyHolder {

  public static final int CODE_PERMISSION = 1000;
  Activity mActivity;
  View root;
  @BindView(R.id.iv_close)
  View ivClose;
  @BindView(R.id.btn_close_app)
  Button btnClose;
  @BindView(R.id.tv_permission_title)
  TextView tvTitle;
  @BindView(R.id.tv_permission_desc)
  TextView tvDesc;
  @BindView(R.id.tv_btn_camera)
  Button tvCamera;
  @BindView(R.id.tv_btn_audio)
  Button tvAudio;
  PermissionUtil.RxPermissions mRxPermissions;
  OnApplyPermissionDoneCallback mCallback;

  public PermissionApplyHolder(Activity mActivity, View layout, PermissionUtil.RxPermissions rxPermissions) {
    // Binding comes first because it fills the annotated fields, and androidPieScreenAdaptation
    // later reads ivClose from them.
    ButterKnife.bind(this, layout);
    TextView cameraDesc = layout.findViewById(R.id.tv_permission_camera);
    TextView audioDesc = layout.findViewById(R.id.tv_permission_audio);
    cameraDesc.setText(buildText(mActivity, R.string.doorvideo_outing_permission_camera, R.string.camera_permission_des));
    audioDesc.setText(buildText(mActivity, R.string.doorvideo_outing_permission_record_audio, R.string.audio_permission_des));
    root = layout;
    this.mActivity = mActivity;
    mRxPermissions = rxPermissions;
    androidPieScreenAdaptation(mActivity);
  }

  /**
   * Example: title "Camera" and description "Needed for video" give "Camera\nNeeded for video".
   * indexOf yields 7, so the size and grey colour cover 7 to 23, and the title keeps the
   * TextView's own style. The first occurrence is used, so a title that contains the description
   * text would shift the span.
   */
  private CharSequence buildText(Activity mActivity, int title, int des) {
    StringBuilder builder = new StringBuilder();
    String desString = mActivity.getString(des);
    builder.append(mActivity.getString(title))
        .append("\n")
        .append(desString);
    SpannableString span = new SpannableString(builder.substring(0));
    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_28));
    int desIndex = builder.indexOf(desString);
    span.setSpan(sizeSpan, desIndex, desIndex + desString.length(), 0);
    span.setSpan(new ForegroundColorSpan(Color.rgb(0xA9, 0xA9, 0xA9)), desIndex, desIndex + desString.length(), 0);
    return span;
  }

  /**
   * 安卓9.0刘海屏全面屏适配
   */
  private void androidPieScreenAdaptation(Activity context) {
    // Runs only on API 28 and up. Root insets are null until the decor view is attached, and then
    // nothing changes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Window window = context.getWindow();
      final WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
      if (windowInsets != null) {
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
          List<Rect> rects = displayCutout.getBoundingRects();
          if (rects == null || rects.size() <= 0) {
          } else {
            Log.d("Bsh.ScreenAdapt", "异形屏手机！");
            Log.d("Bsh.ScreenAdapt", "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
            Log.d("Bsh.ScreenAdapt", "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
            Log.d("Bsh.ScreenAdapt", "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
            Log.d("Bsh.ScreenAdapt", "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());
            // The icon moves only when the cutout reaches its current top margin: an inset of 80
            // px with a margin of 40 gives a margin of 90, while an inset of 30 with a margin of
            // 40 leaves it alone.
            if (displayCutout.getSafeInsetTop() > 0) {
              ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivClose.getLayoutParams();
              if (displayCutout.getSafeInsetTop() >= layoutParams.topMargin) {
                layoutParams.topMargin = displayCutout.getSafeInsetTop() + 10;
                ivClose.setLayoutParams(layoutParams);
              }
            }
          }
        }
      }
    }
  }

  public void setCameraEnable(boolean enable) {
    tvCamera.setEnabled(enable);
  }

  public void setAudioRecordEnable(boolean enable) {
    tvAudio.setEnabled(enable);

  }

  @OnClick(R.id.tv_btn_camera)
  void onApplyCameraPer(View view) {
    toRequestPermission(view, Manifest.permission.CAMERA);
  }

  @OnClick(R.id.tv_btn_audio)
  void onApplyAudioPer(View view) {
    toRequestPermission(view, Manifest.permission.RECORD_AUDIO);
  }

  /**
   * The grant result arrives asynchronously. On a grant the button is re-enabled, and
   * checkPermission then sets each button from the actual grant state.
   */
  void toRequestPermission(View view, String permission) {
    PermissionUtil.requestPermission(mActivity, permission)
        .subscribe(aBoolean -> {
          if (aBoolean) {
            view.setEnabled(true);
            checkPermission();
          } else {
            // When this flag is false after a denial, the system no longer shows the dialog, so
            // the user is sent to the settings screen instead. Otherwise nothing happens and the
            // button stays available.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
            } else {
              toSettingPermission();
            }
          }
        }, RxUtils.emptyConsumer());
  }

  void toSettingPermission() {
    PermissionIntent.gotoPermissionSetting(mActivity);
  }

  @OnClick(R.id.iv_close)
  void onClickClose() {
    if (mCallback != null) {
      mCallback.done();
    }
  }

  @OnClick(R.id.btn_close_app)
  void onClickAppClose() {
    // The restart intent is sent before appExit tears the app down.
    ToolsService.sendRestartIntent(mActivity.getApplicationContext());
    BaseApplication.getAppManager().appExit();
  }

  /**
   * Registering a listener makes the panel itself clickable, so taps on its empty areas are
   * consumed instead of reaching views behind it.
   */
  @OnClick(R.id.fl_apply_permission)
  void onClickRoot() {

  }

  public void checkPermission() {
    // A button stays enabled only while its permission is missing, so enabled means the permission
    // is still to be requested.
    tvAudio.setEnabled(!mRxPermissions.isGranted(Manifest.permission.RECORD_AUDIO));
    tvCamera.setEnabled(!mRxPermissions.isGranted(Manifest.permission.CAMERA));
    if (!tvAudio.isEnabled() && !tvCamera.isEnabled()) {
      tvTitle.setText(R.string.doorvideo_outing_apply_permission_title_2);
      tvDesc.setText(R.string.doorvideo_outing_apply_permission_desc_2);
      hideView(R.id.camera_frame);
      hideView(R.id.audio_frame);
      btnClose.setVisibility(View.VISIBLE);
      mCallback.done();
    }
  }

  private void hideView(int id) {
    View view = root.findViewById(id);
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  public void show() {
    root.setVisibility(View.VISIBLE);
  }

  public void hide() {
    root.setVisibility(View.GONE);
  }

  public void setCallback(OnApplyPermissionDoneCallback callback) {
    mCallback = callback;
  }

  public interface OnApplyPermissionDoneCallback {

    void done();
  }
}
