/*
 * Shows a remote-control call screen. Status text and hang-up live in initView, and the
 * elapsed-time label lives in timeRunnable. All timer work runs on a main-looper Handler, so the
 * runnable can update views directly. Once posted, timeRunnable posts itself again every second
 * until hang-up clears the handler's queue.
 */
package com.cytebex.smarthome.ui.remotecontrol

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.gyf.immersionbar.ImmersionBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.databinding.FragmentCallRemoteControlBinding
import com.cytebex.smarthome.utils.nav

class CallRemoteControlFragment :
    BaseFragment<CallRemoteControlViewModel, FragmentCallRemoteControlBinding>() {
    private var minutes: Int = 0
    private var seconds: Int = 0
    /**
     * The main looper lets timeRunnable write to binding without switching threads.
     */
    private val handle = Handler(Looper.getMainLooper())
    override fun initView(savedInstanceState: Bundle?) {

        binding.tvHangup.setOnClickListener {
            // Passing null drops every pending callback and message, including the self-reposting
            // timer, so the timer cannot touch views after the user navigates away.
            handle.removeCallbacksAndMessages(null)
            nav().navigateUp()
        }

        binding.tvCallStatus.text = resources.getString(R.string.control_smart_calling)

    }

    override fun initData() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_call_remote_control

    override fun onResume() {
        super.onResume()
        // The immersion bar is applied again on each resume so that the toolbar keeps its
        // status-bar padding after returning to this screen.
        ImmersionBar.with(this)
            .titleBar(binding.toolbar)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Advances the mm:ss call timer by one second and reschedules itself
    private val timeRunnable = object : Runnable {
        override fun run() {
            seconds++
            if (seconds >= 60) {
                seconds = 0
                minutes++
            }
            // %02d pads to at least two digits; 100 or more minutes shows three.
            val formatMinutes = String.format("%02d", minutes)
            val formatSeconds = String.format("%02d", seconds)
            val text = "$formatMinutes:$formatSeconds"
            binding.tvTime.text = text
            handle.postDelayed(this, 1000)
        }

    }
}
