/*
 * Full-screen activity for an incoming video call: it first shows a waiting fragment, then swaps
 * in the video fragment when a VideoChangeEvent arrives on the main thread. It registers itself as
 * a call-state listener on the media API and publishes itself in the companion reference. When
 * destroyed, it unregisters, hangs up, releases media and stops the ringtone.
 */
package com.cytebex.smarthome.ui.lockvideo

import android.content.Context
import android.os.Bundle
import com.cloudwebrtc.voip.mediaengine.StreamType
import com.cloudwebrtc.voip.sipenginev2.Call
import com.cloudwebrtc.voip.sipenginev2.CallState
import com.jalnelix.sdk.contract.JalneLixPhoneContract
import com.jalnelix.sdk.core.IJalnelixMediaApi
import com.gyf.immersionbar.ImmersionBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.ActivityMainVideoBinding
import com.cytebex.smarthome.ui.lockvideo.event.VideoChangeEvent
import com.cytebex.smarthome.ui.lockvideo.video.IncomingVideoFragment
import com.cytebex.smarthome.ui.lockvideo.videowait.IncomingVideoWaitFragment
import com.cytebex.smarthome.utils.FragmentUtils
import com.cytebex.smarthome.utils.LogUtil
import com.lanbetix.mobile.modules.doorvideo.video.holder.RingUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoMainActivity : BaseActivity<BaseViewModel, ActivityMainVideoBinding>(),
    JalneLixPhoneContract.InCallStateListener {
    /**
     * Assigned only in initView, so onDestroy depends on initView having run first.
     */
    private lateinit var mJalnelixMediaApi: IJalnelixMediaApi

    override fun getLayoutId(): Int = R.layout.activity_main_video

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // Set before the listener is registered, so isInitCall already reports true when call
        // callbacks start.
        instance = this
        mJalnelixMediaApi = IJalnelixMediaApi.Factory.create()
        mJalnelixMediaApi.addCallStateListener(this)
        val fragment = IncomingVideoWaitFragment()
        FragmentUtils.replaceFragment(this, R.id.fl_content_root, fragment)
    }

    override fun isUseEvenBus(): Boolean = true

    override fun initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoChangeEvent(event: VideoChangeEvent) {
        // Each event builds a new IncomingVideoFragment and replaces whatever fills
        // fl_content_root, so a repeated event replaces the video fragment again.
        FragmentUtils.replaceFragment(this, R.id.fl_content_root, IncomingVideoFragment())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer activity's reference from being cleared when an older
        // instance is destroyed later.
        if (instance === this) {
            instance = null
        }
        // The listener is removed before the hangup, and media is destroyed only after the call is
        // ended.
        mJalnelixMediaApi.removeCallStateListener(this)
        mJalnelixMediaApi.hangup()
        mJalnelixMediaApi.destroyMedia()
        // 停止铃声
        RingUtils.instance().release()
    }

    override fun OnCallStateChange(context: Context?, id: Long, call: Call?, callState: CallState?) {
        // A null call closes the screen at once, whatever the state.
        if (call == null) {
            finish()
            return
        }
        when (callState) {
            // These terminal states are only logged here and do not close the activity.
            CallState.Failed, CallState.Hangup, CallState.Unknown, CallState.Cancel, CallState.Rejected -> {
                LogUtil.d("handup")
            }
            else -> {
            }
        }
    }

    override fun OnPushCallStateChange(context: Context?, callState: CallState?) {
    }

    override fun OnDtmfMessageLListner(call: Call?, message: String?) {
    }

    override fun OnMediaStreamReady(call: Call?, streamType: StreamType?) {
    }

    companion object {
        var instance: VideoMainActivity? = null
        /**
         * True only while an instance is set and it is neither finishing nor destroyed. The
         * reference is cleared when that activity is destroyed, and the state checks also decide.
         */
        fun isInitCall(): Boolean {
            return instance != null && !instance!!.isFinishing && !instance!!.isDestroyed
        }
    }
}
