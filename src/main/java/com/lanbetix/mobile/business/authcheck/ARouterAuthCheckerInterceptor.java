/*
 * ARouter interceptor that gates navigation based on bit flags in the postcard's int extra. The
 * checks run in a fixed order, bit 2, then bit 8, then bit 4, and only the first branch that
 * matches runs. The bit 2 branch also requires the room to be unauthorized. For example, an extra
 * of 10 (2|8) with an authorized room skips the first branch and runs the password-door check. For
 * the bit 8 and bit 4 branches, the top activity must be a LifecycleOwner; the permission check
 * then runs on the main thread, and its listener either continues or interrupts the navigation.
 * Every path ends in exactly one onContinue or onInterrupt call, except where the permission
 * business never calls its listener. mPermissionBusiness is created in init, which process relies
 * on having run first.
 */
package com.lanbetix.mobile.business.authcheck;

import com.alibaba.android.arouter.facade.annotation.Interceptor;
import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.dialog.DialogBusiness;
import com.lanbetix.mobile.business.opendoorpermission.DoorPermissionBusiness;
import com.lanbetix.mobile.services.door.RoomService;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Interceptor(priority = 1, name = "authChecker")
public class ARouterAuthCheckerInterceptor implements IInterceptor {

    private DoorPermissionBusiness mPermissionBusiness;


    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The unboxing cast requires the route's extra to be a non-null int.
        int tipsType = (int) postcard.getExtra();
        // 2: room auth required, 8: password door permission, 4: door video permission
        if((tipsType & 2) == 2 &&
                !ARouter.getInstance().navigation(RoomService.class).isAuthRoom()){
            Activity activity = BaseApplication.getAppManager().getTopActivity();
            // The no-auth dialog is shown only when a top activity exists, but navigation is
            // interrupted either way.
            if(activity != null) runOnMainThread(() -> DialogBusiness.showNoAuthDialog(activity));
            callback.onInterrupt(new Exception("无授权无法进入页面"));
        }else if((tipsType & 8) == 8){
            Activity activity = BaseApplication.getAppManager().getTopActivity();
            // A LifecycleOwner is required because the check methods cast the activity to one
            // before passing it to the permission business.
            if(activity instanceof LifecycleOwner){
                runOnMainThread(() -> {
                    checkPasswordOpenPer(postcard, callback, activity);
                });
            }else {
                callback.onInterrupt(new Exception("无权限"));
            }
        }else if((tipsType & 4) == 4){
            Activity activity = BaseApplication.getAppManager().getTopActivity();
            if(activity instanceof LifecycleOwner){
                runOnMainThread(() -> {
                    checkDoorVideoPer(postcard, callback, activity);
                });
            }else {
                callback.onInterrupt(new Exception("无权限"));
            }
        }else{
            callback.onContinue(postcard);
        }
    }

    private void checkDoorVideoPer(Postcard postcard, InterceptorCallback callback, Activity activity) {
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        // Listener outcomes map directly onto the interceptor callback: onProcess continues the
        // original postcard and onCancelAction interrupts it.
        mPermissionBusiness.checkDoorVideoPermission(activity, (LifecycleOwner) activity, roomService.getRoomId(), new DoorPermissionBusiness.OnPermissionProcessListener() {
            @Override
            public void onProcess() {
                callback.onContinue(postcard);
            }

            @Override
            public void onCancelAction() {
                callback.onInterrupt(new Exception("无权限"));
            }
        });
    }

    private void checkPasswordOpenPer(Postcard postcard, InterceptorCallback callback, Activity activity) {
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        mPermissionBusiness.checkPasswordOpenDoorPermission(activity, (LifecycleOwner) activity, roomService.getRoomId(), new DoorPermissionBusiness.OnPermissionProcessListener() {
            @Override
            public void onProcess() {
                callback.onContinue(postcard);
            }

            @Override
            public void onCancelAction() {
                callback.onInterrupt(new Exception("无权限"));
            }
        });
    }

    private void runOnMainThread(Runnable runnable){
        // scheduleDirect posts the runnable to the Android main thread, so the dialog and
        // permission checks run on the UI thread.
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    @Override
    public void init(Context context) {
        mPermissionBusiness = new DoorPermissionBusiness();
    }
}
