/*
 * Checks whether the user may open a door by one of four methods and, when they may not, guides
 * them into face activation. Each public check obtains DoorPermissionService through ARouter and
 * gives it a callback from getCallback. That callback forwards progress and cancellation to the
 * caller's listener and shows a dialog or error on the activity. Choosing Activate fetches the
 * user's face info for the room and then routes to face collection, payment or face management.
 * The callback drops its activity and listener once the given lifecycle is destroyed.
 */
package com.lanbetix.mobile.business.opendoorpermission;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.FaceSettings;
import com.jalnelix.sdk.model.UserFaceInfo;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.events.PackUpHeadEvent;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class DoorPermissionBusiness {

    private static final boolean DEBUG = false;
    private static final String TAG = "Bsh.DoorPermission";

    /**
     * onProcess fires while the service is checking. onCancelAction fires when a check ends with
     * no permission, with face activation needed, or with a failure.
     */
    public interface OnPermissionProcessListener {
        /**
         * 鉴定中
         */
        void onProcess();

        /**
         * 取消操作
         */
        void onCancelAction();
    }

    /**
     * 检测“可视对讲”开门权限，如果没有权限或需要激活人脸则会弹出提示框
     * @param lifecycleOwner 用于在activity销毁后，通知停止获取权限
     */
    public void checkDoorVideoPermission(Activity activity, LifecycleOwner lifecycleOwner, String roomId, OnPermissionProcessListener l) {
        // The lifecycleOwner may be null. In that case the callback is never observed and holds
        // its activity and listener for as long as it is referenced. The same applies to the other
        // three checks.
        ARouter.getInstance()
                .navigation(DoorPermissionService.class)
                .checkDoorVideoPermission(activity, lifecycleOwner, getCallback(activity, roomId, l, lifecycleOwner));
    }

    /**
     * 检测“密码”开门权限，如果没有权限或需要激活人脸则会弹出提示框
     * @param lifecycleOwner 用于在activity销毁后，通知停止获取权限
     */
    public void checkPasswordOpenDoorPermission(Activity activity, LifecycleOwner lifecycleOwner, String roomId, OnPermissionProcessListener l) {
        ARouter.getInstance()
                .navigation(DoorPermissionService.class)
                .checkPasswordPermission(activity, lifecycleOwner, getCallback(activity, roomId, l, lifecycleOwner));
    }

    /**
     * 检测“App”开门权限，如果没有权限或需要激活人脸则会弹出提示框
     * @param lifecycleOwner 用于在activity销毁后，通知停止获取权限
     */
    public void checkAppOpenDoorPermission(Activity activity, LifecycleOwner lifecycleOwner, String roomId, OnPermissionProcessListener l) {
        ARouter.getInstance()
                .navigation(DoorPermissionService.class)
                .checkOpenDoorPermission(activity, lifecycleOwner, getCallback(activity, roomId, l, lifecycleOwner));
    }

    /**
     * 检测“蓝牙”开门权限，如果没有权限或需要激活人脸则会弹出提示框
     * @param lifecycleOwner 用于在activity销毁后，通知停止获取权限
     */
    public void checkBleOpenDoorPermission(Activity activity, LifecycleOwner lifecycleOwner, String roomId, OnPermissionProcessListener l) {
        ARouter.getInstance()
                .navigation(DoorPermissionService.class)
                .checkBleOpenDoorPermission(activity, lifecycleOwner, getCallback(activity, roomId, l, lifecycleOwner));
    }


    /**
     * A fresh callback is made for each check. Registering it as an observer lets the ON_DESTROY
     * handler run when the owner is destroyed; after that, no listener call or dialog happens.
     */
    private DoorPermissionService.OnOpenDoorPermissionCallback getCallback(Activity activity, String roomId, OnPermissionProcessListener l, LifecycleOwner lifecycleOwner) {
        OnOpenDoorPermissionCallbackImpl callback = new OnOpenDoorPermissionCallbackImpl(activity, roomId, l);
        // activity销毁时，释放回调持有的引用
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(callback);
        }
        return callback;
    }

    /**
     * As a non-static inner class, each instance also holds this DoorPermissionBusiness, whose
     * dialog methods it calls.
     */
    class OnOpenDoorPermissionCallbackImpl implements DoorPermissionService.OnOpenDoorPermissionCallback, LifecycleObserver {

        Activity activity;
        OnPermissionProcessListener listener;
        String roomId;

        public OnOpenDoorPermissionCallbackImpl(Activity activity, String roomId, OnPermissionProcessListener listener) {
            this.activity = activity;
            this.roomId = roomId;
            this.listener = listener;
        }

        /**
         * Clears activity and listener but keeps roomId. Every later callback checks both fields
         * for null, so results that arrive after destruction are ignored.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            activity = null;
            listener = null;
        }

        @Override
        public void onProcess() {
            if (listener != null) {
                listener.onProcess();
            }
        }

        /**
         * Cancellation is reported before any dialog appears, and all three end callbacks follow
         * this order.
         */
        @Override
        public void onNoPermission() {
            if (listener != null) {
                listener.onCancelAction();
            }
            if (activity != null) {
                showNoPermissionDialog(activity);
            }
        }

        @Override
        public void onNeedFaceActive() {
            if (listener != null) {
                listener.onCancelAction();
            }
            if (activity != null) {
                showActiveFaceDialog(activity, roomId);
            }
        }

        /**
         * The string passed as code is shown directly as a short error hint, with no mapping to a
         * message here.
         */
        @Override
        public void onFailed(String code) {
            if (listener != null) {
                listener.onCancelAction();
            }
            if (activity != null) {
                TopHintManager.showErrorShort(activity, code);
            }
        }
    }

    /**
     * 显示无权限弹框
     */
    private void showNoPermissionDialog(Activity activity) {
        PromptDialog2 promptDialog2 = new PromptDialog2(activity);
        promptDialog2
                .setDialogTitle("Notice")
                .setContent("This community does not support this feature yet. For questions, please contact the management office.")
                .setCenterButton("Got it", null)
                .show();
    }

    /**
     * 显示激活人脸弹框
     *
     */
    private void showActiveFaceDialog(Activity activity, final String roomId) {
        // Not now has no handler. Only Activate continues, calling gotoActiveFacePermission with
        // the same roomId.
        PromptDialog2 promptDialog2 = new PromptDialog2(activity);
        promptDialog2
                .setDialogTitle("Door access not activated yet")
                .setContent("Activate in just two steps\nStep 1: Enter your face\nStep 2: Pay to enable access")
                .setLeftButton("Not now", null)
                .setRightButton("Activate", new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog dialog, View view) {
                        gotoActiveFacePermission(activity, roomId);
                    }
                })
                .show();
    }

    private void gotoActiveFacePermission(Activity activity, final String roomId) {   //激活人脸

        // Appears only on a BaseActivity host. onNext and onError each hide it again.
        showLoading(activity);    //显示加载动画

        JalnelixSDKBusiness.getInstance().getRxApi().getUserFaceInfo(roomId).subscribe(new Observer<UserFaceInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(UserFaceInfo userFaceInfo) {
                // Loading is hidden before the room check, so a room mismatch ends quietly with no
                // navigation.
                hideLoading(activity);
                RoomService service = ARouter.getInstance().navigation(RoomService.class);  //获取房间信息
                // Continues only when RoomService's room ID equals the roomId that was checked. A
                // null or different ID drops the result.
                if (service.getRoomId() != null && service.getRoomId().equals(roomId)) {
                    final JalneLixRoom room = service.getRoom();
                    FaceSettings faceppSettings = userFaceInfo.getFaceppSettings();     //人脸设置

                    // Posted on EventBus before any of the three navigations.
                    EventBus.getDefault().post(new PackUpHeadEvent());
                    // Routing depends on the face info. With no face image URL, the user goes to
                    // face collection with the SDK's face thresholds. With an image and paid
                    // status "0", they go to payment. Anything else opens face management and
                    // reloads permissions. Example: a URL is set and the status is "1", so the
                    // face-manager branch runs.
                    if(TextUtils.isEmpty(userFaceInfo.getFaceImgUrl())) {
                        goFaceCollect(room.depId, room.unitId, room.roomId,
                                faceppSettings.getFacequalityThreshold(),
                                faceppSettings.getBlurThreshold(),
                                faceppSettings.getHeadposeThreshold(),
                                faceppSettings.getFaceRectangleScale());
                    }else if ("0".equals(userFaceInfo.getUserPaidStatus())) {//"0"表示未付款
                        goPay(room.depId, room.unitId, room.roomId);
                    }else {
                        ARouter.getInstance().build("/authManager/faceManager")
                                .navigation();
                        DoorPermissionService doorPermissionService = ARouter.getInstance().navigation(DoorPermissionService.class);
                        doorPermissionService.markNeedsUpdate(false);
                        doorPermissionService.updatePermissionList();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                hideLoading(activity);
                BshCustomException customException = ExceptionHandler.handleErrorMessage(e);
                TopHintManager.showErrorShort(activity, customException.getMessage());
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Hosts that are not BaseActivity get no loading indicator; hideLoading makes the same check.
     */
    private void showLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading(null);
        }
    }

    private void hideLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    /**
     * Forwards to the package-private AuthRouterUtils, which only classes in this package can
     * call.
     */
    private static void goPay(String depId, String unitId, String roomId) {
        AuthRouterUtils.goPay(depId, unitId, roomId);
    }

    private static void goFaceCollect(String depId, String unitId, String roomId, String faceQuality, String blurRate, String headAngle, String faceScale) {
        AuthRouterUtils.goFaceCollect(depId, unitId, roomId, faceQuality, blurRate, headAngle, faceScale);
    }


}
