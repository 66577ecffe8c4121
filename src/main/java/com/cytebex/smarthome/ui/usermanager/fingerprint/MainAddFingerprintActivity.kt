/*
 * Runs a fingerprint enrolment screen for a door device. It reads the user and device from the
 * launching intent and registers the device code with the view model. It shows three step
 * fragments, one at a time, in a single container through a shared listener. A 25-second coroutine
 * timer shows an error and closes the screen. onDestroy unregisters the same code and clears the
 * flag the timer checks.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.jalnelix.sdk.model.LocalUserInfo
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivityFingerprintEnterBinding
import com.cytebex.smarthome.utils.FragmentUtils

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

class MainAddFingerprintActivity :
    BaseActivity<EnterFingerViewModel, ActivityFingerprintEnterBinding>() {
    private var localUserInfo: LocalUserInfo? = null
    private var doorBean: DoorBean? = null
    private val TAG = "AddFingerprintActivity"
    /**
     * Set to false in onDestroy, so the timeout path skips finish() once the activity is already
     * being torn down.
     */
    var isActivity = true

    override fun getLayoutId(): Int {
        return R.layout.activity_fingerprint_enter
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init()

        localUserInfo = intent?.getParcelableExtra("user_data")
        doorBean = intent?.getParcelableExtra("electric_device")
        // Falls back to "0" when no device extra arrived; onDestroy derives the code the same way,
        // so register and unregister always receive matching values.
        val deviceCode = doorBean?.deviceCode ?: "0"
        viewModel.register(deviceCode = deviceCode)
        // After a restore the fragment manager brings back the step shown.
        if (savedInstanceState == null) mEnterPrintClickListener.onClick(1)
        //拟定25秒计时  开启录入fingerprint
        lifecycleScope.launch {
            val timeoutJob = async { delay(25000) }
            try {
                // The select has only the timeout clause, so it simply waits 25 seconds;
                // lifecycleScope cancels the coroutine on destroy, and the finally block then
                // cancels the pending delay job.
                select<Unit> {
                    timeoutJob.onAwait {
                        TopHintManager.showErrorShort(this@MainAddFingerprintActivity, "Fingerprint enrolment timed out")
                        delay(1000)
                        if (isActivity)
                            finish()
                    }
                }

            } finally {
                timeoutJob.cancel()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        isActivity = false
        val deviceCode = doorBean?.deviceCode ?: "0"
        viewModel.unRegister(deviceCode = deviceCode)
    }

    override fun initData() {
    }

    /**
     * Each step fragment is built with this listener; a position other than 1, 2 or 3 matches no
     * branch and leaves the current fragment in place.
     */
    val mEnterPrintClickListener = object : EnterPrintClickListener {
        override fun onClick(position: Int) {
            when (position) {
                1 ->
                    FragmentUtils.replaceFragment(
                        this@MainAddFingerprintActivity,
                        R.id.fl_content_view,
                        EnterFingerFragment1(this)
                    )
                2 ->
                    FragmentUtils.replaceFragment(
                        this@MainAddFingerprintActivity,
                        R.id.fl_content_view,
                        EnterFingerFragment2(this)
                    )
                3 ->
                    FragmentUtils.replaceFragment(
                        this@MainAddFingerprintActivity,
                        R.id.fl_content_view,
                        EnterFingerFragment3(this)
                    )
            }
        }
    }

    interface EnterPrintClickListener {
        fun onClick(position: Int)
    }
}
