package com.lanbetix.mobile.services.door;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Single;

/**
 * Provided through ARouter as an IProvider. Each check method reports its result through
 * OnOpenDoorPermissionCallback and prompts the user itself when permission is missing.
 */
public interface DoorPermissionService extends IProvider {

  /**
   * force is passed through as given. Its effect is up to the implementation.
   */
  void markNeedsUpdate(boolean force);

  /**
   * Takes a depId, unlike markNeedsUpdate, so the update mark can depend on the department.
   */
  void markUpdateIfNeed(String depId);

  /**
   * 更新权限列表
   */
  void updatePermissionList();

  /**
   * 立即更新权限列表
   */
  Single<Boolean> updatePermissionListNow();

  /**
   * 校验口令开门权限， 如果无权限会提示
   * @param act 调用的activity
   * @param owner 生命周期监听者
   * @param callback 回调
   */
  void checkPasswordPermission(Activity act,
      LifecycleOwner owner,
      OnOpenDoorPermissionCallback callback);

  /**
   * 校验开门权限， 如果无权限会提示
   * @param act 调用的activity
   * @param owner 生命周期监听者
   * @param callback 回调
   */
  void checkOpenDoorPermission(Activity act,
      LifecycleOwner owner,
      OnOpenDoorPermissionCallback callback);

  /**
   * 校验蓝牙开门权限， 如果无权限会提示
   * @param act 调用的activity
   * @param owner 生命周期监听者
   * @param callback 回调
   */
  void checkBleOpenDoorPermission(Activity act,
      LifecycleOwner owner,
      OnOpenDoorPermissionCallback callback);

  /**
   * 校验门禁视频权限， 如果无权限会提示
   *
   * @param act      调用的activity
   * @param owner    生命周期监听者
   * @param callback 回调
   */
  void checkDoorVideoPermission(Activity act,
      LifecycleOwner owner,
      OnOpenDoorPermissionCallback callback);


  /**
   * 是否可以使用蓝牙开门
   */
  boolean isCanUseBleOpenDoor();

  /**
   * 是否可以使用验证码开门
   */
  boolean isCanUseTotpOpenDoor();


  /**
   * 绑定生命周期，自动 更新权限信息
   * @param lifecycleOwner LifecycleOwner
   */
  void registerAutoUpdate(LifecycleOwner lifecycleOwner);

  /**
   * Shared by the password, open door, Bluetooth and video checks. onFailed carries a message,
   * while the other outcomes carry none.
   */
  interface OnOpenDoorPermissionCallback {
    /**
     * 进入执行状态
     */
    void onProcess();

    /**
     * 校验失败
     * @param message 失败信息
     */
    void onFailed(String message);

    /**
     * 无权限
     */
    void onNoPermission();

    /**
     * 需要人脸激活
     */
    void onNeedFaceActive();
  }

  /**
   * 蓝牙门禁组件的变化通知
   */
  class BleActiveStateChangeEvent {
  }
}
