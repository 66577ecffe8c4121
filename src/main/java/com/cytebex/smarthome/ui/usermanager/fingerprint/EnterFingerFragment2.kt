/*
 * Second page of the add-fingerprint flow. As soon as its view is set up, it asks the view model
 * to start fingerprint enrolment on the door lock. It then waits for lock events delivered through
 * the shared LockTopicManager. Its listener is registered only while the page is resumed, so
 * events that arrive while it is paused do not reach it. A report with currentCount 1 moves the
 * flow on to step 3, and a failure report shows an error and closes the host activity.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import android.os.Bundle
import android.view.View

import com.jalnelix.mqtt.MqttCallbackControlCenter
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.model.LocalUserInfo
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.FragmentEnterFingerTwoBinding
import com.cytebex.smarthome.utils.LogUtil

class EnterFingerFragment2(private val listener: MainAddFingerprintActivity.EnterPrintClickListener? = null) :
    BaseFragment<EnterFingerViewModel, FragmentEnterFingerTwoBinding>() {

    /** Rebuilt by the system after a restore, the page has no listener passed in and takes the host's. */
    val param get() = listener ?: (activity as MainAddFingerprintActivity).mEnterPrintClickListener

    private var localUserInfo: LocalUserInfo? = null
    private var doorBean: DoorBean? = null

    private val mMqttCallbackListener: MqttCallbackControlCenter =
        object : MqttCallbackControlCenter() {
            override fun onAddFinger(total: Int, currentCount: Int) {
                super.onAddFinger(total, currentCount)
                // Only currentCount 1 triggers step 3; counts of 2 and up fall through with
                // nothing done here.
                if (currentCount == 1) {
                    LogUtil.d("EnterFingerFragment2 Instance::${this@EnterFingerFragment2}")
                    // With no listener passed in, param casts the host to
                    // MainAddFingerprintActivity, so this line throws if the page sits in any
                    // other activity.
                    param.onClick(3)
                }
            }

            override fun onAddFingerFail(code: Int, msg: String?) {
                super.onAddFingerFail(code, msg)
                TopHintManager.showErrorShort(requireActivity(), getString(R.string.lock_add_fingerprint_fail))
                activity?.finish()
            }
        }

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View) {
                activity?.finish()
            }

            override fun onRightClick(v: View) {
            }
        })
        localUserInfo = activity?.intent?.extras?.getParcelable("user_data")
        doorBean = activity?.intent?.extras?.getParcelable("electric_device")
        // Enrolment mode is 1 only when the extra "key_xpzw" is present and true; a missing extra
        // or missing bundle gives 0.
        val isXPZW: Boolean = activity?.intent?.extras?.getBoolean("key_xpzw") == true
        // A missing door or user record falls back to device code "0" and an empty user code
        // rather than skipping the call.
        viewModel.startEnterFinger(doorBean?.deviceCode ?: "0", localUserInfo?.userCode ?: "", if (isXPZW) 1 else 0)
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_finger_two
    }

    override fun onResume() {
        super.onResume()
        LockTopicManager.instance().addMqttCallbackListener(mMqttCallbackListener)
    }

    override fun onPause() {
        super.onPause()
        LockTopicManager.instance().removeMqttCallbackListener(mMqttCallbackListener)
    }


}
