/*
 * Shows the settings screen for one device passed in as a DoorBean. The screen shows the device's
 * name, code, image and per-module firmware versions, and lets the user rename, upgrade or delete
 * the device. initView reads the bean from the intent, wires the click handlers and registers the
 * LiveData observers; initData then fills the views and requests version info, so it depends on
 * doorBean already being set. Renaming is optimistic: the label changes before the server call and
 * is restored from savedDeviceName if the call fails. Deleting branches on the device type, and on
 * success publishes a message, posts an UpdateEvent, routes to the home screen and finishes.
 */
package com.cytebex.smarthome.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnelix.sdk.model.YkqVersionInfo
import com.jalnelix.utils.EncryptUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.dialog.PromptDialog
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.dialog.PromptEditDialog
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityDeviceSettingBinding
import com.cytebex.smarthome.dialog.BottomDialog
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.utils.LogUtil
import org.greenrobot.eventbus.EventBus

class DeviceSettingActivity : BaseActivity<DeviceSettingViewmodel, ActivityDeviceSettingBinding>() {
    private val TAG = "DeviceSettingActivity"

    /**
     * Set from the "electric_device" intent extra. While it is null, calls fall back to deviceId
     * 0L or an empty device code.
     */
    private var doorBean: DoorBean? = null

    /**
     * Label text captured just before an optimistic rename, so the failure branch of the rename
     * observer can put it back.
     */
    private var savedDeviceName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_device_setting
    }

    /**
     * Reads doorBean, so it only shows data if initView has already loaded the bean.
     */
    override fun initData() {
        binding.tvDeviceName.text = doorBean?.deviceName
        binding.tvDeviceType.text = doorBean?.deviceCode
        // Exact string match on the type. Any other type, including null, gets the small lock
        // image.
        val isControlDevice = doorBean?.type == "esp.param.control.device"
        binding.ivDeviceImg.setImageResource(if (isControlDevice) R.mipmap.lock_control_product else R.mipmap.lock_produt_small)

        //获取遥控器版本信息
        viewModel.getYkqVersionInfo(doorBean?.deviceId ?: 0L)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {}
        })

        //获取传递过来的bean
        doorBean = intent.extras?.getParcelable("electric_device")

        //删除设备
        binding.btDeleteUer.setOnClickListener {
            deleteDevice()
        }

        // The three rows pass the module keys "esp", "ssd" and "ble", the same strings
        // initYkqVersion matches against moduleName.
        binding.clFwVersion.setOnClickListener {
            updateDeviceSoftVersion("esp")
        }
        binding.clSoftVersion.setOnClickListener {
            updateDeviceSoftVersion("ssd")
        }
        binding.clBleVersion.setOnClickListener {
            updateDeviceSoftVersion("ble")
        }

        binding.tvDeviceName.setOnClickListener {
            val dialog = PromptEditDialog(this)
            dialog.setDialogTitle(R.string.lock_fix_device_name)
            dialog.editText.setText(doorBean?.deviceName ?: "")
            dialog.setRightButton(R.string.lock_sure_fix) { promptDialog, _ ->
                val name = (promptDialog as PromptEditDialog).editText.text.toString()
                // Returning without dismiss keeps the dialog open so the user can type a name.
                if (name.isEmpty()) {
                    val err = resources.getString(R.string.lock_device_name_msg)
                    Toast.makeText(this@DeviceSettingActivity, err, Toast.LENGTH_SHORT).show()
                    return@setRightButton
                }
                // An unchanged name closes the dialog without a network call.
                if (name == binding.tvDeviceName.text.toString()) {
                    dialog.dismiss()
                    return@setRightButton
                }
                // The old text must be saved before the label is overwritten, or a failed edit
                // could not be rolled back.
                savedDeviceName = binding.tvDeviceName.text.toString()
                binding.tvDeviceName.text = name
                dialog.dismiss()
                showLoading("", true)
                viewModel.editYkqName(doorBean?.deviceId, name)
            }
            dialog.show()
        }

        // Every rename result hides the loading view shown in the confirm handler. On failure the
        // label is restored.
        viewModel.editYkqNameLiveData.observe(this) { data: ResultData<*> ->
            hideLoading()
            if (data.isSuccess) {
                //通知首页刷新名称
                EventBus.getDefault()
                    .post(UpdateEvent(UpdateEventType.EVENT_DELETE_YKQ_DEVICE, binding.tvDeviceName.text.toString()))
                val success = resources.getString(R.string.lock_edit_success)
                Toast.makeText(this, success, Toast.LENGTH_SHORT).show()
            } else {
                binding.tvDeviceName.text = savedDeviceName
                Toast.makeText(this, "Edit failed: " + data.exception, Toast.LENGTH_SHORT).show()
            }
        }

        //为控制器解绑设备
        viewModel.unbindYkqDeviceLiveData.observe(this) { data ->
            hideLoading()
            // On a successful unbind, the device code (empty if missing) is published for
            // deregistration, then the home screen is refreshed and navigated to.
            if (data.isSuccess) {
                //注销设备
                val deviceCode = doorBean?.deviceCode ?: ""
                viewModel.publishDelete(deviceCode)
                //通知主页刷新数据
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_DELETE_YKQ_DEVICE))
                //后退至主界面
                ARouter.getInstance().build("/home/main/act").navigation()
                finish()
            } else {
                LogUtil.e(TAG, "删除遥控器失败：msg:${data.exception}")
            }
        }

        //控制器重置门锁
        viewModel.resetLockDeviceLiveData.observe(this) { data ->
            hideLoading()
            // Mirrors the unbind observer, but publishes a reset-lock message. On failure it shows
            // a top hint as well as logging.
            if (data.isSuccess) {
                //发送重置门锁消息
                val deviceCode = doorBean?.deviceCode ?: ""
                viewModel.publishResetLock(deviceCode)
                //通知主页刷新数据
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_DELETE_YKQ_DEVICE))
                //后退至主界面
                ARouter.getInstance().build("/home/main/act").navigation()
                finish()
            } else {
                LogUtil.d(TAG, "重置门锁失败：msg:${data.exception}")
                TopHintManager.showErrorShort(this, data.exception?.message.toString())
            }
        }

        // Registers the version observer after the other observers, once per initView call.
        initYkqVersion()
    }

    private fun initYkqVersion() {
        //遥控器固件版本信息
        viewModel.ykqDeviceVersionInfoLiveData.observe(this) { data ->
            if (data.isSuccess && data != null) {
                // A null list skips the loop, so the versions and dots stay as laid out.
                val infoList = data.data as List<YkqVersionInfo>?
                infoList?.forEach {
                    // Any text difference counts as needing an upgrade. For example, current
                    // "1.0.2" against target "1.0.3" shows the dot, while equal strings hide it.
                    val needUpgrade = !it.currentVersion.equals(it.targetVersion)
                    // Chooses which version label to fill and which dot to toggle. Unknown module
                    // names yield null, so the visibility line below does nothing for them.
                    val dot = when (it.moduleName) {
                        "esp" -> {
                            binding.tvFwVersion.text = it.currentVersion
                            binding.ivFwDot
                        }

                        "ssd" -> {
                            binding.tvSoftwareVersion.text = it.currentVersion
                            binding.ivSoftDot
                        }

                        "ble" -> {
                            binding.tvBleVersion.text = it.currentVersion
                            binding.ivBleDot
                        }

                        else -> {
                            null
                        }
                    }
                    dot?.visibility = if (needUpgrade) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * 升级遥控器软件版本号
     */
    private fun updateDeviceSoftVersion(type: String) {
        // Without a device code no dialog appears. The non-null assertions in the confirm handler
        // rest on this check.
        doorBean?.deviceCode ?: return
        // The view model decides whether the given module needs an upgrade. Confirming publishes
        // the upgrade message for that module.
        val needUpgrade = viewModel.showUpgradeVersion(type)
        if (needUpgrade) {
            val dialog = PromptDialog2(this)
            dialog.setDialogTitle(R.string.dialog_tip)
                .setContent(R.string.dialog_upgrade_tip)
                .setRightTextColor(resources.getColor(R.color.common_brand_color))
                .setLeftButton(R.string.tips_cancel) { dialog1, _ ->
                    dialog1.dismiss()
                }
                .setRightButton(R.string.lock_sure) { dialog1, _ ->
                    dialog1.dismiss()
                    //发送固件升级消息
                    viewModel.publishUpgradeMsg(type, doorBean!!.deviceCode!!)
                }
                .show()
        } else {
            // An information-only dialog: the positive and negative buttons are hidden, leaving
            // just the neutral button to close it.
            val dialog = PromptDialog(this)
            dialog.setNegativeVisible(View.INVISIBLE)
            dialog.setPositiveVisible(View.INVISIBLE)
            dialog.setDialogTitle(R.string.dialog_tip)
                .setContent(R.string.lock_latest_version)
            dialog.setNeutralButton(R.string.lock_sure) { dialog12, _ ->
                dialog12.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Only the two known device types get a delete flow. For any other type, tapping delete does
     * nothing.
     */
    private fun deleteDevice() {
        val type = doorBean?.type
        // Control devices are unbound after a confirmation. The result arrives through
        // unbindYkqDeviceLiveData.
        if (type == "esp.param.control.device") {
            val dialog = PromptDialog2(this)
            dialog.setDialogTitle(R.string.lock_delete_device)
                .setContent(R.string.tips_delete_title)
                .setRightTextColor(resources.getColor(R.color.common_brand_color))
                .setLeftButton(R.string.tips_cancel) { dialog1, _ ->
                    dialog1.dismiss()
                }
                .setRightButton(R.string.lock_sure_delete) { promptDialog, _ ->
                    promptDialog.dismiss()
                    showLoading("Deleting", true)
                    //删除遥控器
                    val deviceId = doorBean?.deviceId ?: 0L
                    viewModel.unBindYkqDevice(deviceId)
                }
                .show()
        } else if (type == "esp.param.door.electric") {
            // Electric door devices need the manager password, which goes into a lock reset. The
            // result arrives through resetLockDeviceLiveData.
            val resetPwdDialog = BottomDialog(this, 18)
            resetPwdDialog.setTitleName(resources.getString(R.string.lock_please_input_manager_pwd))
            resetPwdDialog.setEditHintText(resources.getString(R.string.lock_please_input_manager_pwd))
            resetPwdDialog.setCallbackListener { pwd ->
                resetPwdDialog.dismiss()
                // An empty entry just closes the dialog and sends nothing.
                if (pwd.isNotEmpty()) {
                    showLoading("Deleting", true)
                    val secretStr = doorBean?.secretStr ?: ""
                    // The password is encrypted with the bean's secretStr before it is sent. A
                    // null result becomes an empty string.
                    val password = EncryptUtils.encryptPassword(pwd, secretStr) ?: ""
                    val deviceId = doorBean?.deviceId ?: 0L
                    viewModel.resetLockDevice(deviceId, password)
                }
            }
            resetPwdDialog.show()
        }
    }
}
