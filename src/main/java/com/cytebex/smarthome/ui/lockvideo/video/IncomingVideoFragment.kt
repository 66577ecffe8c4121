/*
 * Shows an incoming video call from a lock, with a live clock in the title bar, speaker and
 * microphone toggles, hang-up and long-press unlock. initView wires the controls and starts a
 * one-second Handler loop, while initCamera registers this fragment as call-state listener and
 * binds the two video surfaces to the media API. onResume starts the video channel, and
 * onDestroyView stops it and removes both listeners. The speaker and mute flags live in the shared
 * VideoViewModel, and changeButtonStatus redraws the buttons from them after each change. Unlock
 * results arrive through LiveData and are matched to this page by a per-instance random code.
 */
package com.cytebex.smarthome.ui.lockvideo.video

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.cloudwebrtc.voip.mediaengine.StreamType
import com.cloudwebrtc.voip.sipenginev2.Call
import com.cloudwebrtc.voip.sipenginev2.CallState
import com.jalnelix.sdk.JalneLixPhoneCallInfo
import com.jalnelix.sdk.contract.JalneLixPhoneContract
import com.jalnelix.sdk.core.IJalnelixMediaApi
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.databinding.FragmentVideoIncomingBinding
import com.cytebex.smarthome.ui.lockvideo.VideoViewModel
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.widget.LongTouchOpenLockView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 视频来电
 */
class IncomingVideoFragment : BaseFragment<VideoViewModel, FragmentVideoIncomingBinding>(),
    JalneLixPhoneContract.InCallStateListener {
    private var mMediaApi = IJalnelixMediaApi.create()

    private var lastTime: Long = 0

    /** 处理时间更新 */
    private val handle = Handler(Looper.myLooper()!!)

    /** 是否收到了视频流 */
    var rxBitrate = false

    var videoTime = 0L
    /**
     * Random per fragment instance, passed with the unlock request so that the observer below
     * reacts only to results carrying this same code.
     */
    private val userCode = UUID.randomUUID().toString()
    override fun initView(savedInstanceState: Bundle?) {
        // Reset before initCamera so that its muteMic call always starts the call unmuted,
        // whatever an earlier page left in the view model.
        viewModel.isMuteMode = false
        initCamera()
        binding.titlebar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                //离开页面通知对方关闭
                mMediaApi.hangup()
                // The finish is queued on the clicked view 200 ms after hangup instead of running
                // at once; if the view is null, the activity is not finished here.
                v?.postDelayed({ activity?.finish() }, 200)
            }

            override fun onRightClick(v: View?) {}
        })
        //处理物理按键返回
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //离开页面通知对方关闭
                mMediaApi.hangup()
                view?.postDelayed({ activity?.finish() }, 200)
            }
        })
        binding.flSoundSwitch.setOnClickListener {
            if (ClickUtils.isClick()) {
                viewModel.isSpkMode = !viewModel.isSpkMode
                viewModel.autoChooseAudioOut(viewModel.isSpkMode)
                changeButtonStatus()
            }
        }
        binding.flMicrophoneSwitch.setOnClickListener {
            if (ClickUtils.isClick()) {
                viewModel.isMuteMode = !viewModel.isMuteMode
                mMediaApi.muteMic(viewModel.isMuteMode)
                changeButtonStatus()
            }
        }
        binding.cdHangup.setOnClickListener {
            //停止通话
            if (mMediaApi.inCalling()) {
                mMediaApi.hangup()
            }
            view?.postDelayed({ activity?.finish() }, 200)
        }
        binding.unLockView.setTouchLongListener(object : LongTouchOpenLockView.TouchLongListener {
            override fun onOpenLock() {
                // Falls back to an empty code when no lock call info is held.
                val deviceCode: String = JalneLixPhoneCallInfo.getInstance()
                    .getSmartLockCallInfo()?.sourceDeviceCode ?: ""
                LogUtil.d("deviceCode", "deviceCode:${deviceCode}")
                if (mMediaApi.inCalling()) {
                    //停止通话
                    mMediaApi.hangup()
                }
                viewModel.unLock(deviceCode, userCode)
                // The page closes 1500 ms later, so that the lock's reply can still show its hint.
                view?.postDelayed({ activity?.finish() }, 1500)
            }
        })
        //每隔一秒设置时间
        handle.post(updateTimeRunnable)
        //5秒后隐藏视频状态
        handle.postDelayed({ binding.tvVideoStatus.visibility = View.INVISIBLE }, 5000)

        viewModel.addUnlockListener()
        // Results for other user codes are ignored, so each page shows a hint only for its own
        // unlock.
        viewModel.mUnlockMutableLiveData.observe(this) { data ->
            if (userCode == data.data) {
                if (data.isSuccess) {
                    TopHintManager.showShort(
                        requireActivity(),
                        resources.getString(R.string.lock_open_lock_success)
                    )
                } else {
                    TopHintManager.showErrorShort(
                        requireActivity(),
                        resources.getString(R.string.lock_open_lock_fail)
                    )
                }
            }
        }
    }

    private fun initCamera() {
        mMediaApi.addCallStateListener(this)
        // 初始化摄像头
        mMediaApi.initCamera(activity, binding.remoteVideoSv, binding.localVideoSv)
        mMediaApi.muteMic(viewModel.isMuteMode)
        //自由切换扬声器
        viewModel.autoChooseAudioOut(viewModel.isSpkMode)
    }

    /** 在标题栏显示当前时间 */
    private fun updateTime() {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        binding.titlebar.setTitle(simpleDateFormat.format(Date()))
    }

    override fun initData() {
        changeButtonStatus()
    }

    private fun changeButtonStatus() {
        // Speaker on shows the pressed look, while the microphone uses the reverse: pressed while
        // not muted, plain while muted.
        binding.ivSoundIcon.setImageResource(if (viewModel.isSpkMode) R.mipmap.lock_test_jingyin_press else R.mipmap.lock_test_jingyin)
        binding.flSoundSwitch.setBackgroundResource(if (viewModel.isSpkMode) R.drawable.video_button_press_bg else R.drawable.video_button_bg)
        binding.ivMicrophoneIcon.setImageResource(if (viewModel.isMuteMode) R.mipmap.lock_test_mic else R.mipmap.lock_test_mic_press)
        binding.flMicrophoneSwitch.setBackgroundResource(if (viewModel.isMuteMode) R.drawable.video_button_bg else R.drawable.video_button_press_bg)
    }

    override fun getLayoutId() = R.layout.fragment_video_incoming

    override fun onResume() {
        super.onResume()
        // Paired with stopVideoChannel in onDestroyView, so the channel restarts each time the
        // page resumes.
        mMediaApi.startVideoChannel(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.removeUnlockListener()
        //移除电话状态监听
        mMediaApi.removeCallStateListener(this)
        mMediaApi.stopVideoChannel()
    }

    /** 销毁页面 */
    override fun onDestroy() {
        super.onDestroy()
        // Stops the clock loop, which keeps re-posting itself until this runs.
        handle.removeCallbacks(updateTimeRunnable)
    }

    /** 时间更新任务 */
    private val updateTimeRunnable: Runnable = object : Runnable {
        override fun run() {
            updateTime()
            // Re-posting first keeps the one-second cadence even if the frame checks below throw.
            handle.postDelayed(this, 1000)
            val videoFrameInfo = mMediaApi.getVideoFrameInfo()
            //超过3秒仍未收流时重新刷新
            if (videoTime > 3 && videoTime % 3 == 1L) {
                if (!rxBitrate) {
                    if (videoFrameInfo.rx_bitrate == 0) {
                        //强制请求流
                        mMediaApi.refreshVideo(activity)
                    } else {
                        rxBitrate = true
                    }
                }
            }
            videoTime++
            LogUtil.e("call state rxBitrate[${rxBitrate}] framerate[${videoFrameInfo.rx_framerate}] bitrate[${videoFrameInfo.rx_bitrate}]")
        }
    }

    /**
     * Call, push, stream and DTMF callbacks from the listener registered in initCamera are
     * accepted but do nothing, so the page closes only through its own buttons and back handling.
     */
    override fun OnCallStateChange(
        context: Context,
        status_code: Long,
        call: Call?,
        call_state: CallState
    ) {
    }

    override fun OnPushCallStateChange(context: Context, call_state: CallState) {

    }

    override fun OnMediaStreamReady(call: Call?, streamType: StreamType) {
    }

    override fun OnDtmfMessageLListner(call: Call?, dtmf_item: String?) {
    }
}
