package com.cytebex.smarthome.ui.lockvideo.videowait

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.jalnelix.sdk.JalneLixPhoneCallInfo
import com.jalnelix.sdk.core.IJalnelixMediaApi
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.modules.doorvideo.video.holder.RingUtils
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.databinding.FragmentVideoIncomingWaitBinding
import com.cytebex.smarthome.ui.lockvideo.VideoViewModel
import com.cytebex.smarthome.ui.lockvideo.event.VideoChangeEvent
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.widget.LongTouchOpenLockView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.UUID

/**
 * 门锁来电等待接听: rings with the caller's name; answer switches to the video page through
 * VideoChangeEvent, hang-up ends the call, a long press opens the door without answering.
 */
class IncomingVideoWaitFragment : BaseFragment<VideoViewModel, FragmentVideoIncomingWaitBinding>() {

    private val mMediaApi = IJalnelixMediaApi.create()

    /** Identifies this page's unlock requests, as IncomingVideoFragment does. */
    val userCode = UUID.randomUUID().toString()

    private val deviceCode: String
        get() = JalneLixPhoneCallInfo.getInstance().smartLockCallInfo?.sourceDeviceCode ?: ""

    override fun getLayoutId() = R.layout.fragment_video_incoming_wait

    override fun initView(savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(this, InitViewBackCallback())
        binding.tvDeviceName.text = JalneLixPhoneCallInfo.getInstance().smartLockCallInfo?.deviceName ?: ""
        RingUtils.instance().playIncomingRing(requireContext().applicationContext)
        binding.ivAnswer.setOnClickListener {
            if (!ClickUtils.isClick()) return@setOnClickListener
            RingUtils.instance().release()
            // As the door's wait page does: SIP is made ready before the lock is called back.
            mMediaApi.preCall(requireActivity(), object : IJalnelixMediaApi.OnPreCallListener {
                override fun onProceed() {
                    mMediaApi.answerCall()
                    EventBus.getDefault().post(VideoChangeEvent())
                }

                override fun onFailure() = TopHintManager.showErrorShort(activity, R.string.common_error_network_off)

                override fun onTimeout() = TopHintManager.showErrorShort(activity, R.string.common_error_network_off)
            }, 10 * 1000L)
        }
        binding.ivHangup.setOnClickListener {
            RingUtils.instance().release()
            // The lock is told first: the SIP hang-up clears the call's info (the lock's code with it) and can
            // close this page, which would cancel hangUpAndFinish.
            lifecycleScope.launch {
                hangUpAndFinish(deviceCode)
                mMediaApi.hangup()
            }
        }
        binding.unLockView.setTouchLongListener(object : LongTouchOpenLockView.TouchLongListener {
            override fun onOpenLock() {
                viewModel.unLock(deviceCode, userCode)
            }
        })
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RingUtils.instance().release()
    }
}
