/*
 * Runs the NFC card enrolment screen for a door lock. It reads the user and device from the
 * intent, registers with the view model and an MQTT callback listener, then steps through three
 * progress stages. After a one-second pause it starts a spinner, asks the view model to begin
 * enrolment, and waits 15 seconds; if no success callback has arrived by then, it shows a timeout
 * hint and closes. A success callback sets a shared flag and, through main-thread handler
 * runnables, shows the last stage and then opens the result screen; a failure callback closes with
 * an error. onDestroy undoes the registrations, drops pending runnables and clears the flag that
 * coroutines check before touching the UI.
 */
package com.cytebex.smarthome.ui.usermanager.nfc

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.jalnelix.mqtt.MqttCallbackControlCenter
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.model.LocalUserInfo
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityEnterNfcBinding
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.visibility
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import org.greenrobot.eventbus.EventBus

class EnterNfcActivity : BaseActivity<NfcViewModel, ActivityEnterNfcBinding>() {

    private val TAG = "EnterNfcActivity"

    /**
     * Posting through the main looper runs the stage runnables on the UI thread, whatever thread
     * the MQTT callback arrives on.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private var doorBean: DoorBean? = null
    private var localUserInfo: LocalUserInfo? = null

    private var animator: ObjectAnimator? = null
    private var activityActive = true  // 用于标记activity的生命周期状态
    /**
     * Written by the success callback and read when the timeout fires; once true, the timeout no
     * longer closes the screen.
     */
    @Volatile
    private var nfcAdded = false
    override fun getLayoutId() = R.layout.activity_enter_nfc

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true) // 黑色字体
            .statusBarColor(android.R.color.white)  // 白色背景
            .init()

        localUserInfo = intent?.getParcelableExtra("user_data")
        doorBean = intent?.getParcelableExtra("electric_device")

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {
            }
        })

        // Falls back to "0" when no device was passed; onDestroy uses the same fallback, so
        // unRegister matches register.
        val deviceCode = doorBean?.deviceCode ?: "0"
        viewModel.register(deviceCode)

        LockTopicManager.instance()
            .addMqttCallbackListener(mMqttCallbackListener)

        // The listener is attached before startEnterNfc sends the enrolment request, so the reply
        // has somewhere to go.
        startEnterNfc()
    }


    override fun initData() {

    }

    private fun startEnterNfc() {
        lifecycleScope.launch {
            binding.tvProgress1.visibility(true)
            binding.clProgress2.visibility(false)
            binding.clProgress3.visibility(false)
            delay(1000)
            if (!activityActive) {
                return@launch  // 如果Activity已经被销毁，则退出协程
            }

            showLoadingView()
            binding.tvProgress1.visibility(false)
            binding.clProgress2.visibility(true)
            binding.clProgress3.visibility(false)

            // Here missing values become empty strings, unlike the "0" fallback used for register.
            val deviceCode = doorBean?.deviceCode ?: ""
            val userCode = localUserInfo?.userCode ?: ""
            val phoneNumber = localUserInfo?.mobileNo ?: ""
            viewModel.startEnterNfc(deviceCode, userCode, phoneNumber)

            val timeoutMillis = 15 * 1000L
            // The job only delays, and select suspends until it completes, so this coroutine waits
            // the full 15 seconds even when success comes earlier.
            val timeoutJob = async {
                delay(timeoutMillis)
            }
            try {
                select<Unit> {
                    timeoutJob.onAwait {
                        // Closing is skipped once success has been reported; the stage runnables
                        // handle navigation instead.
                        if (!nfcAdded) {
                            finishAfterDelay()
                        }
                    }
                }
            } finally {
                // Cancels the timer if the coroutine is cancelled while waiting, for example when
                // lifecycleScope ends on destroy.
                timeoutJob.cancel()
            }

        }
    }

    private fun finishAfterDelay() {
        lifecycleScope.launch {
            // Checked again because this runs in a separate coroutine that may start after
            // destruction began.
            if (activityActive) {
                TopHintManager.showErrorShort(this@EnterNfcActivity, "Enrolment timed out")
                delay(500)
                finish()
            }
        }
    }


    private fun showLoadingView() {
        // Spins the progress view from 0 to 360 degrees every 700 ms, repeating until
        // dismissLoading cancels it.
        animator = ObjectAnimator.ofFloat(binding.progressBar, "rotation", 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 700
            interpolator = LinearInterpolator()
        }
        animator?.start()
    }

    private fun dismissLoading() {
        animator?.cancel()
        // Cancelling leaves the view at its current angle, so the rotation is reset to upright.
        binding.progressBar.rotation = 0f
    }

    /**
     * Runs 1 s after success. It stops the spinner, shows the third stage and schedules the
     * hand-off 500 ms later, so about 1.5 s pass from success to the result screen.
     */
    private val progressRunnable3 = Runnable {
        dismissLoading()
        binding.tvProgress1.visibility(false)
        binding.clProgress2.visibility(false)
        binding.clProgress3.visibility(true)
        handler.postDelayed(progressRunnable4, 500)
    }

    private val progressRunnable4 = Runnable {
        // Notifies EventBus subscribers with this update type before opening the result screen and
        // finishing this one.
        EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_FINGER_INFO))
        goToActivity(EnterNfcResultActivity::class.java)
        finish()
    }


    private val mMqttCallbackListener: MqttCallbackControlCenter =
        object : MqttCallbackControlCenter() {
            override fun onAddNfcSuccess(params: String?) {
                super.onAddNfcSuccess(params)
                nfcAdded = true
                handler.postDelayed(progressRunnable3, 1000)
            }

            override fun onAddNfcFail(params: String?) {
                super.onAddNfcFail(params)
                // Failure finishes at once, without the 500 ms pause used on timeout.
                if (activityActive) {
                    TopHintManager.showErrorShort(this@EnterNfcActivity, "Could not add NFC card")
                    finish()
                }
            }
        }

    override fun onDestroy() {
        LockTopicManager.instance()
            .removeMqttCallbackListener(mMqttCallbackListener)
        val deviceCode = doorBean?.deviceCode ?: "0"
        viewModel.unRegister(deviceCode)

        dismissLoading()
        // Drops pending stage runnables so they cannot touch the binding or open the result screen
        // after destruction.
        handler.removeCallbacksAndMessages(null)
        activityActive = false
        LogUtil.e("---------destroy------------")
        super.onDestroy()
    }
}
