/*
 * Third page of the add-fingerprint flow. It shows enrolment progress on a finger view that starts
 * at stage 1 and advances as the lock reports each sample through a LockTopicManager listener,
 * which is registered only while the page is resumed. On success it fills the view to stage 6,
 * waits 800 ms, posts an EVENT_UPDATE_FINGER_INFO update event on the default EventBus, and closes
 * the host activity. On failure it shows an error and closes after 1000 ms.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.jalnelix.mqtt.MqttCallbackControlCenter
import com.jalnelix.sdk.LockTopicManager
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.FragmentEnterFingerThreeBinding
import com.cytebex.smarthome.utils.LogUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class EnterFingerFragment3(param: MainAddFingerprintActivity.EnterPrintClickListener? = null) :
    BaseFragment<BaseViewModel, FragmentEnterFingerThreeBinding>() {

    private val mMqttCallbackListener: MqttCallbackControlCenter = object : MqttCallbackControlCenter() {
        override fun onAddFinger(total: Int, currentCount: Int) {
            super.onAddFinger(total, currentCount)
            LogUtil.d("EnterFingerView", "onAddFinger total: $total,currentCount:$currentCount")
            // The view is advanced only for counts up to 5. For example, currentCount 5 gives 5 +
            // 1 = 6 and calls notifyView(5), while 6 gives 7 and is skipped, leaving stage 6 to
            // the success event.
            if (currentCount + 1 <= 6)
                binding.fingerMainView.notifyView(currentCount)
        }

        override fun onAddFingerSuccess(total: Int, currentCount: Int) {
            super.onAddFingerSuccess(total, currentCount)
            binding.fingerMainView.notifyView(6)
            // The delay runs in the fragment's lifecycleScope, so if the fragment is destroyed
            // within the 800 ms, the coroutine is cancelled and the event is neither posted nor
            // the activity finished.
            lifecycleScope.launch {
                delay(800)
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_FINGER_INFO))
                activity?.finish()
            }
        }

        override fun onAddFingerFail(code: Int, msg: String?) {
            super.onAddFingerFail(code, msg)
            TopHintManager.showErrorShort(activity, "Could not add fingerprint")
            // As with success, the 1000 ms wait is cancelled if the fragment is destroyed first,
            // and the error hint is shown immediately either way.
            lifecycleScope.launch {
                delay(1000)
                activity?.finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.fingerMainView.notifyView(1)
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View) {
                activity?.finish()
            }

            override fun onRightClick(v: View) {
            }
        })
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_finger_three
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
