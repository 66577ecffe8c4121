/*
 * Turns call-state broadcasts from the SDK into launching the call screen. A broadcast is dropped
 * unless the user has logged in, the SDK holds door call info, no call screen is live and the
 * state extra is present. New-call states post a ShowNotificationEvent, open the /doorvideo/call
 * route with the state and avatar URL, and pass the same data to VideoNotificationUtils. A push
 * hang-up marks the pending push call invalid.
 */
package com.lanbetix.mobile.modules.doorvideo.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.sdk.JalneLixPhoneCallInfo;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.events.ShowNotificationEvent;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class CallPhoneBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 means the extra is missing; it is checked only after the login, call info and
        // live-screen guards, so those drop the broadcast first.
        int intExtra = intent.getIntExtra(KeyConstant.KEY_CALL_STATE, -1);
        if (!UserBusiness.getInstance().isOnceLogin())
            return;
        JalneLixPhoneCallInfo jalneLixPhoneCallInfo = JalneLixPhoneCallInfo.getInstance();
        DoorCallInfo doorCallInfo = jalneLixPhoneCallInfo.getDoorCallInfo();
        if (doorCallInfo == null) {
            return;
        }
        if (AccessVideoCallActivity.isInitCall()) {
            Timber.tag("CallReceiver").d("正在通话当中 。。。。 stateCode[%d]", intExtra);
            return;
        }

        if (intExtra == -1) {
            Timber.tag("CallReceiver").d("通话异常 。。。。 stateCode[%d]", intExtra);
            return;
        }
        CallState callstate = CallState.fromInt(intExtra);

        if (callstate == CallState.PushNewCall || callstate == CallState.PushInconnimg || callstate == CallState.NewCall) {
            EventBus.getDefault().post(new ShowNotificationEvent());
            // Door call info is read again after the event is posted, and the launch stops if it
            // is now null.
            DoorCallInfo callInfo = JalneLixPhoneCallInfo.getInstance().getDoorCallInfo();
            if (callInfo == null) {
                return;
            }
            AppManager instance = BaseApplication.getAppManager();
            // The top activity is the navigation context when AppManager has one; otherwise null
            // is passed to ARouter.
            ARouter.getInstance().build("/doorvideo/call").withInt(KeyConstant.KEY_CALL_STATE, intExtra)
                    .withString(KeyConstant.KEY_AVATAR_URL, intent.getStringExtra("income_avatar_url"))
                    .withTransition(R.anim.lock_call_video_bottom_in, R.anim.call_video_top_out)
                    .navigation(instance == null || instance.getTopActivity() == null ? null : instance.getTopActivity());
            VideoNotificationUtils.checkStartCallActivitySuccess(intExtra, intent.getStringExtra("income_avatar_url"), callInfo);
        } else if (callstate == CallState.PushHangUp) {
            VideoNotificationUtils.markPushCallInvalid();
        }
    }

}
