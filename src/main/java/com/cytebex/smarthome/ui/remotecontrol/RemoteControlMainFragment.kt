/*
 * Shows the control screen for the device passed in the host activity's intent under
 * "electric_device", using its name as the title. The find card shakes the logo, vibrates and asks
 * the view model to locate the remote, while other cards navigate to further pages. Each resume
 * requests the bound-device count, which comes back through the observed LiveData into the message
 * text, and subscribes by device code. Each pause unsubscribes with the same code, and EventBus
 * title events keep the title current.
 */
package com.cytebex.smarthome.ui.remotecontrol

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import com.jalnelix.sdk.model.YkqBindDeviceCountInfo
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.FragmentMainRemoteControlBinding
import com.cytebex.smarthome.ui.setting.DeviceSettingActivity
import com.cytebex.smarthome.utils.nav
import com.cytebex.smarthome.utils.navigateAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *描述：门铃遥控器设备控制界面
 */
class RemoteControlMainFragment :
    BaseFragment<CallRemoteControlViewModel, FragmentMainRemoteControlBinding>() {

    /**
     * Stays null when the intent lacks the extra, so later calls fall back to an empty code or id
     * 0.
     */
    private var doorBean: DoorBean? = null
    private var vibrator: Vibrator? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_remote_control
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered once, though the view is made again on each return from a page, and
        // unregistered only in onDestroy, so title updates also arrive while the fragment is paused.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        doorBean = activity?.intent?.getParcelableExtra<DoorBean>("electric_device")
        vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        binding.titlebar.setTitle(doorBean?.deviceName)
        binding.titlebar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener{
            override fun onLeftClick(v: View?) {
                activity?.finish()
            }

            override fun onRightClick(v: View?) {
                // Forwards all of the activity's extras, so the settings page gets the same
                // "electric_device" entry.
                goToActivity(DeviceSettingActivity::class.java, activity?.intent?.extras)
            }
        })

        //点击遥控器查找
        binding.cdFindControl.setOnClickListener {
            //震动提醒遥控器
            shakeView(binding.ivLogo)
            // A 150 ms pulse that runs during the 500 ms shake.
            vibrator?.vibrate(150)
            //查找遥控器
            viewModel.findRemoteControl(doorBean?.deviceCode?:"")
        }

        //点击设备进入播控类型选择界面
        binding.cdCallControl.setOnClickListener {
            nav().navigateAction(
                R.id.action_main_to_call_fragment
            )
        }

        //进入设备管理界面
        binding.clSetting1.setOnClickListener {
            nav().navigateAction(R.id.action_main_to_device)
        }

        //进入情景列表
        binding.clSetting2.setOnClickListener {
            nav().navigateAction(R.id.action_main_to_scene)
        }

        //进入红外设备列表
        binding.clSetting3.setOnClickListener {
            nav().navigateAction(R.id.action_main_to_infrared)
        }
        // Bound to the view lifecycle, so each new view adds one observer; failed results leave
        // the previous text in place.
        viewModel.ykqBindDeviceCountMutableLiveData.observe(viewLifecycleOwner){
            if (it.isSuccess()){
                // A missing result or count becomes the string "0" before it is put into the
                // resource template.
                val msg = String.format(getString(R.string.control_red_device_msg),
                    (it.getData() as YkqBindDeviceCountInfo?)?.redDeviceCount?:"0")
                binding.tvControlMsg.text = msg
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init()
        //检查遥控器红外设备绑定数量
        viewModel.getYkqBindDeviceCount(doorBean?.deviceId?:0)
        // Paired with the unsubscribe in onPause with the same code, so the subscription is live
        // only while the fragment is resumed.
        viewModel.onSubscribe(doorBean?.deviceCode?:"")
    }

    override fun initData() {

    }

    override fun onPause() {
        super.onPause()
        viewModel.unSubscribe(doorBean?.deviceCode?:"")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        when (event.eventType) {
            //门铃遥控器界面绑定名称刷新
            UpdateEventType.EVENT_DELETE_YKQ_DEVICE -> {
                // An empty title is ignored, so the current name stays.
                if (event.title.isNotEmpty())
                    binding.titlebar.setTitle(event.title)
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The six keyframes 0, 10, -10, 10, -10, 0 split 500 ms into five 100 ms moves, and the view
     * ends back at its start position.
     */
    private fun shakeView(view: View) {
        // 创建一个ObjectAnimator对象
        val animator = ObjectAnimator.ofFloat(
            view, "translationX", 0f, 10f,
            -10f, 10f, -10f, 0f
        )

        // 设置动画时长，单位是毫秒
        animator.duration = 500

        // 启动动画
        animator.start()
    }

}
