/*
 * Opens the lock video call screen when a call-state broadcast reports an incoming smart-lock
 * call. The receiver reads the integer "call_state" extra and ignores the broadcast if the extra
 * is absent or if VideoMainActivity reports a call already set up. Otherwise it maps the number
 * through CallState.fromInt, and for the three incoming-call states it starts VideoMainActivity
 * only when JalneLixPhoneCallInfo holds smart-lock call info.
 */
package com.cytebex.smarthome.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.cloudwebrtc.voip.sipenginev2.CallState
import com.jalnelix.sdk.JalneLixPhoneCallInfo
import com.cytebex.smarthome.ui.lockvideo.VideoMainActivity
import com.cytebex.smarthome.utils.LogUtil

/**
 * 功能:监听是否有电话打进来
 */
class LockCallPhoneBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        //电话状态改变的广播
        val state = intent!!.getIntExtra("call_state", -1)

        // -1 is the default passed to getIntExtra, so it means the broadcast carried no call_state
        // extra.
        if (state == -1) {
            LogUtil.d(
                "LockCallPhoneBroadcastReceiver",
                "通话异常 。。。。 :$state"
            )
            return
        }

        if (VideoMainActivity.isInitCall()) {
            LogUtil.d(
                "LockCallPhoneBroadcastReceiver",
                "正在通话中"
            )
            return
        }
        val callState = CallState.fromInt(state)

        //呼入电话
        if (callState == CallState.PushNewCall || callState == CallState.PushInconnimg || callState == CallState.NewCall) {

            //不是门锁的来电，不做处理
            if (JalneLixPhoneCallInfo.getInstance().getSmartLockCallInfo() == null) {
                return
            }

            //如果是门锁的来电，直接打开通话页
            LogUtil.d(
                "LockCallPhoneBroadcastReceiver",
                "收到门锁的来电，打开通话页面"
            )
            // A receiver's context is not an activity, and starting an activity from a
            // non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
            val intent = Intent(context, VideoMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }
}
