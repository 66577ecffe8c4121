/*
 * Shows an in-call video screen: it binds the remote and local surface views to the Jalnelix media
 * API, mutes the microphone and picks the audio output from the view model. A main-thread Handler
 * runs updateTimeRunnable every 3 s, which hands the frame-statistics poll to a single background
 * thread. While no bitrate has been seen, the poll asks the main thread to refresh the video up to
 * three times, then shows a failure message. onDestroyView detaches the listener and stops the
 * video channel, the monitor and the executor; onDestroy stops the polling loop.
 */
package com.cytebex.smarthome.ui.smartcateye

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.cloudwebrtc.voip.mediaengine.StreamType
import com.cloudwebrtc.voip.sipenginev2.Call
import com.cloudwebrtc.voip.sipenginev2.CallState
import com.jalnelix.sdk.contract.JalneLixPhoneContract
import com.jalnelix.sdk.core.IJalnelixMediaApi
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.databinding.FragmentVideoLookBinding
import com.cytebex.smarthome.ui.lockvideo.VideoViewModel
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.VideoPerformanceMonitor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class LookVideoFragment : BaseFragment<VideoViewModel, FragmentVideoLookBinding>()
    , JalneLixPhoneContract.InCallStateListener {

    private var mMediaApi: IJalnelixMediaApi = IJalnelixMediaApi.Factory.create()
    /**
     * The !! makes construction fail unless the creating thread has a Looper; UI work posted here
     * relies on it being the main thread.
     */
    private val handle = Handler(Looper.myLooper()!!)
    /**
     * Set once a qualifying poll sees a nonzero bitrate; from then on no reconnect is attempted.
     */
    var rxBitrate = false
    /**
     * Count of polls that returned frame info, one per 3 s tick.
     */
    var videoTime: Long= 0
    private val backgroundExecutor = Executors.newSingleThreadExecutor()
    /**
     * Keeps a second refresh from being posted while one is still queued or running.
     */
    private val isVideoRefreshing = AtomicBoolean(false)
    private var reconnectAttempts = 0
    private val maxReconnectAttempts = 3
    private val reconnectDelayMs = 2000L
    private val performanceMonitor = VideoPerformanceMonitor.getInstance()

    override fun getLayoutId(): Int =
        R.layout.fragment_video_look


    override fun initView(savedInstanceState: Bundle?) {
        initCamera()
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    mMediaApi.hangup()
                    // finish waits 200 ms after hangup and is skipped if the view is already gone.
                    view?.postDelayed({
                        activity?.finish()
                    }, 200)
                }
            }
        )
        
        // 启动优化的定时任务
        handle.post(updateTimeRunnable)
        handle.postDelayed({
            binding.tvVideoStatus.visibility = View.INVISIBLE
        }, 3000)
        
        // 启动性能监控
        activity?.let { performanceMonitor.startMonitoring(it) }
    }

    override fun initData() {

    }

    private fun initCamera() {
        mMediaApi.addCallStateListener(this)
        mMediaApi.initCamera(
            activity,
            binding.remoteVideoSv,
            binding.localVideoSv
        )
        mMediaApi.muteMic(true)
        viewModel.autoChooseAudioOut(viewModel.isSpkMode)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the video channel on return only while a call is active.
        if (mMediaApi.inCalling()) {
            LogUtil.d("onResume", "刷新视频流")
            mMediaApi.startVideoChannel(activity)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        mMediaApi.removeCallStateListener(this)
        mMediaApi.stopVideoChannel()
        
        // 停止性能监控
        performanceMonitor.stopMonitoring()
        
        // 关闭后台线程池
        try {
            backgroundExecutor.shutdown()
        } catch (e: Exception) {
            LogUtil.e("LookVideoFragment", "onDestroyView error: ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handle.removeCallbacks(updateTimeRunnable)
    }

    override fun OnDtmfMessageLListner(p0: Call?, p1: String?) {

    }

    override fun OnCallStateChange(p0: Context?, p1: Long, p2: Call?, p3: CallState?) {

    }

    override fun OnMediaStreamReady(p0: Call?, p1: StreamType?) {

    }

    override fun OnPushCallStateChange(p0: Context?, p1: CallState?) {

    }

    private val updateTimeRunnable = object : Runnable {
        override fun run() {
            // Rescheduling first keeps the 3 s cadence regardless of how long the background poll
            // takes.
            handle.postDelayed(this, 3000)
            // 将耗时操作移到后台线程
            backgroundExecutor.execute {
                try {
                    val videoFrameInfo = mMediaApi.getVideoFrameInfo()
                // Only ticks 7, 13, 19… qualify, so the first check comes about 21 s after start
                // and then every 18 s.
                if (videoTime > 3 && videoTime % 6 ==1L) {
                    if (!rxBitrate && videoFrameInfo.rx_bitrate == 0) {
                            if (reconnectAttempts < maxReconnectAttempts && !isVideoRefreshing.get()) {
                                reconnectAttempts++
                                LogUtil.d("LookVideoFragment", "尝试重连视频流，第${reconnectAttempts}次")
                                
                                // 在主线程中执行UI操作
                                isVideoRefreshing.set(true)
                                handle.post {
                                    try {
                                        // refreshVideo runs on the Handler's thread, not the
                                        // executor; the flag is cleared in finally even if it
                                        // throws.
                                        mMediaApi.refreshVideo(activity)
                                    } catch (e: Exception) {
                                        LogUtil.e("LookVideoFragment", "refreshVideo error: ${e.message}")
                                    } finally {
                                        isVideoRefreshing.set(false)
                                    }
                                }
                            } else if (reconnectAttempts >= maxReconnectAttempts) {
                                LogUtil.e("LookVideoFragment", "视频重连失败，已达到最大重试次数")
                                handle.post {
                                    binding.tvVideoStatus.text = "Video connection failed, please check the network"
                                    binding.tvVideoStatus.visibility = View.VISIBLE
                                }
                            }
                    } else {
                        // Reached when a bitrate was seen before or now: marks video as flowing
                        // and clears the retry count.
                        rxBitrate = true
                            reconnectAttempts = 0  // 重置重连计数
                        }
                    }
                    // Not reached when getVideoFrameInfo throws, so failed polls do not advance
                    // the schedule.
                    videoTime++
                    LogUtil.e("call state rxBitrate[$rxBitrate]" + " framerate[${videoFrameInfo.rx_framerate}]" + " bitrate[${videoFrameInfo.rx_bitrate}]")
                } catch (e: Exception) {
                    LogUtil.e("LookVideoFragment", "updateTimeRunnable error: ${e.message}")
                }
            }
        }
    }

}
