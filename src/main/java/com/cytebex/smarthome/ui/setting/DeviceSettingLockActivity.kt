/*
 * Shows and edits a door lock's settings, using the DoorBean and LockItemBean passed in the
 * launching intent's extras, and reacts to results the view model publishes through LiveData.
 * initView reads the extras, sets the switches through updateUI, wires clicks to other screens or
 * dialogs, then registers observers for the rename, unbind, reset, config-save, result-code and
 * version streams. Each switch change sends a one-key JSON object to configSave. The fields
 * lastToggledSwitch and isRestoringSwitch let a failed save flip that switch back without sending
 * another request. A typed name is held in newDeviceName until result code 1 arrives, and isChange
 * then makes the back button return that name.
 */
package com.cytebex.smarthome.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnelix.sdk.model.YkqVersionInfo
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.model.LockItemBean
import com.lanbetix.mobile.utils.TextUtils
import com.lanbetix.mobile.widget.dialog.IPromptDialog
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener
import com.lanbetix.mobile.widget.dialog.PromptDialog
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.dialog.PromptEditDialog
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityDeviceSettingLockBinding
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.showToast
import org.greenrobot.eventbus.EventBus

/**
 * 智能门锁详情页
 */
class DeviceSettingLockActivity :
    BaseActivity<DeviceSettingLockViewmodel, ActivityDeviceSettingLockBinding>() {

    private val TAG = "DeviceSettingLockActivity"

    var doorBean: DoorBean? = null

    private var lockConfig: LockItemBean? = null

    /**
     * Starts at 0 and is only ever set to 1, when codeResultLiveData reports a successful rename;
     * the back button checks it to decide whether to return the name.
     */
    private var isChange: Int? = 0

    /**
     * The switch whose change is waiting for its configSave result; the save observer flips it
     * back on failure and then clears it.
     */
    private var lastToggledSwitch: CompoundButton? = null

    /**
     * True only while the save observer reverts a switch, so the check-change listeners return
     * early instead of sending a second configSave.
     */
    private var isRestoringSwitch = false

    /**
     * Name typed in the rename dialog; it is copied into doorBean only when result code 1 arrives.
     */
    var newDeviceName: String? = null

    override fun getLayoutId() = R.layout.activity_device_setting_lock

    override fun initData() {

    }
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                // Only after a successful rename does the caller get result code 2000 with the
                // "name" extra; otherwise the screen finishes without setting a result.
                if (isChange != null && isChange == 1) {
                    val intent = Intent()
                    intent.putExtra("name", "" + doorBean?.deviceName)
                    setResult(2000, intent)
                }
                finish()
            }

            override fun onRightClick(view: View?) {

            }
        })
        binding.toolbar.setTitle(R.string.lock_home_settings_name_title)
        // The extras must be read before updateUI, which sets switch states from lockConfig and
        // hides owner-only rows based on doorBean.
        intent.extras?.apply {
            doorBean = getParcelable("electric_device")
            lockConfig = this.getSerializable("device_config") as LockItemBean?
        }
        //更新UI
        updateUI()
        // Each row opens its own screen with the same DoorBean under the "electric_device" key.
        binding.tvChooseName.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("electric_device", doorBean)
            goToActivity(PowerLockActivity::class.java, bundle)
        }

        binding.clFwVersion.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("electric_device", doorBean)
            goToActivity(UpgradeLockActivity::class.java, bundle)
        }

        // This view shows the device name, and tapping its row opens the rename dialog.
        binding.tvSoftwareVersion.text = doorBean?.deviceName
        binding.clSoftVersion.setOnClickListener {
            //修改设备名称对话框
            PromptEditDialog(this)
                .setDialogTitle("Enter a new device name")
                .setLeftButton("Cancel", object : OnDialogClickListener {
                    override fun onClick(dialog: IPromptDialog<*>?, v: View?) {
                        dialog?.dismiss()
                    }
                })
                .setRightButton("OK", object : OnDialogClickListener {
                    override fun onClick(dialog: IPromptDialog<*>?, v: View?) {
                        val editText =
                            (dialog as PromptEditDialog).editText.text.toString()
                        // Empty input leaves the dialog open; with no deviceCode no request is
                        // sent, but newDeviceName is still set and the dialog still closes.
                        if (!TextUtils.isEmpty(editText)) {
                            val deviceCode= doorBean?.deviceCode
                            newDeviceName = editText
                            deviceCode?.apply {
                                viewModel.deviceUpdate(deviceCode, editText)
                            }
                            dialog.dismiss()
                        }
                    }
                })
                .show()
        }

        binding.btDelete.setOnClickListener {
            deleteDevice()
        }

        // On success this posts the same update event used after unbind and reset, but it does not
        // change the shown name; that happens in the codeResultLiveData observer.
        viewModel.editYkqNameLiveData.observe(this) {
            hideLoading()
            if (it.isSuccess) {
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_DELETE_YKQ_DEVICE))
                Toast.makeText(this, resources.getString(R.string.lock_edit_success), Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(this, "Edit failed: " + it.exception, Toast.LENGTH_SHORT).show()
            }
        }

        // Unbind result: on success the view model publishes the delete for the device code (an
        // empty string if it is missing), the event is posted, and the app returns to the main
        // route; a failure is only logged.
        viewModel.unbindYkqDeviceLiveData.observe(this) { resultBean ->
            hideLoading()
            if (resultBean.isSuccess) {
                viewModel.publishDelete(doorBean?.deviceCode ?: "")
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_DELETE_YKQ_DEVICE))
                ARouter.getInstance().build("/home/main/act").navigation()
                finish()
            } else {
                LogUtil.e(
                    TAG,
                    "删除遥控器失败：msg:" + resultBean.exception
                )
            }
        }

        // Reset result follows the same success sequence as unbind, but a failure also shows the
        // exception message as an error hint.
        viewModel.resetLockDeviceLiveData.observe(this) { resultBean ->
            hideLoading()
            if (resultBean.isSuccess) {
                viewModel.publishResetLock(doorBean?.deviceCode ?: "")
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_DELETE_YKQ_DEVICE))
                ARouter.getInstance().build("/home/main/act").navigation()

                finish()
            } else {
                LogUtil.d(
                    TAG,
                    "重置门锁失败：msg:" + resultBean.exception
                )
                TopHintManager.showErrorShort(this, resultBean.exception?.message.toString())
            }
        }

        // The data is an integer code: 1 means rename done, 2 means deleted, and -2 means delete
        // failed; any other code on success shows "Update failed". On a failed result only -2 is
        // handled.
        viewModel.codeResultLiveData.observe(this) {
            if (it.isSuccess) {
                // Code 1 applies the pending newDeviceName to doorBean and the label, and marks
                // isChange so the back button reports it.
                if (it.data as Int? == 1) {
                    isChange = 1
                    showToast(this, "Updated")
                    doorBean?.deviceName = newDeviceName
                    binding.tvSoftwareVersion.text = doorBean?.deviceName
                } else if (it.data as Int? == 2) {
                    hideLoading()
                    showToast(this, "Deleted")

                    // Code 2 posts EVENT_DELETE_LOCK_DEVICE carrying the deviceCode in a Bundle,
                    // then returns to the main route.
                    val updateEvent = UpdateEvent(UpdateEventType.EVENT_DELETE_LOCK_DEVICE)
                    val intent = Bundle()
                    intent.putString("deviceCode", doorBean?.deviceCode)
                    updateEvent.data = intent
                    EventBus.getDefault().post(updateEvent)
                    ARouter.getInstance().build("/home/main/act").navigation()
                    finish()
                } else if (it.data as Int? == -2) {
                    hideLoading()
                    showToast(this, "Delete failed")
                } else {
                    showToast(this, "Update failed")
                }
            } else {
                if (it.data as Int? == -2) {
                    hideLoading()
                    showToast(this, "Delete failed")
                }
            }
        }

        // A save result always applies to the most recent switch change; on failure the switch is
        // reverted with the listeners muted, and the reference is cleared so a later failure
        // cannot flip it again.
        viewModel.lockSaveConfigData.observe(this, {
            hideLoading()
            if (it.isSuccess) {
                //表示保存成功
                TopHintManager.showShort(this, "Saved")
            } else {
                TopHintManager.showErrorShort(this, "Save failed")
                //需要将UI还原
                isRestoringSwitch = true
                lastToggledSwitch?.let { it.isChecked = !it.isChecked }
                lastToggledSwitch = null
                isRestoringSwitch = false
            }
        })

        // 获取读键器版本状态
        initYkqVersion()
    }

    /**
     * 更新UI
     */
    fun updateUI() {
        // When doorBean is present and isCreataByMe is anything but 1, including null, the
        // battery, lock-normal and pre-warning rows and the delete button are hidden; with a null
        // doorBean nothing is hidden.
        if (doorBean != null) {
            if (doorBean?.isCreataByMe == null || doorBean?.isCreataByMe != 1) {
                binding.vBattery.visibility = View.GONE
                binding.vLockNormal.visibility = View.GONE
                binding.vPrewarning.visibility = View.GONE
                binding.btDelete.visibility = View.GONE
            }
        }
        // States are set before the listeners are attached, so this first assignment sends no
        // configSave. Each switch is on only when the config exists and its field equals 1.
        binding.switchDisturb.isChecked = lockConfig != null && lockConfig!!.dnd_enabled == 1
        binding.switchPrewarning.isChecked =
            lockConfig != null && lockConfig!!.long_stay_alarm == 1
        binding.switchOpendoor.isChecked =
            lockConfig != null && lockConfig!!.unlock_ntf_enabled == 1

        //设置监听
        binding.switchDisturb.setOnCheckedChangeListener { compoundButton, b ->
            if (isRestoringSwitch) return@setOnCheckedChangeListener
            // For example, turning this switch on sends {"dnd_enabled":1} for doorBean's deviceId,
            // or for 0L when the device is missing.
            lastToggledSwitch = compoundButton
            val jsonObject = JsonObject()
            if (b) {
                jsonObject.addProperty("dnd_enabled", 1)
            } else {
                jsonObject.addProperty("dnd_enabled", 0)
            }
            viewModel.configSave(jsonObject, doorBean?.deviceId ?: 0L)
        }
        binding.switchPrewarning.setOnCheckedChangeListener { compoundButton, b ->
            if (isRestoringSwitch) return@setOnCheckedChangeListener
            // Same pattern with the key "long_stay_alarm".
            lastToggledSwitch = compoundButton
            val jsonObject = JsonObject()
            if (b) {
                jsonObject.addProperty("long_stay_alarm", 1)
            } else {
                jsonObject.addProperty("long_stay_alarm", 0)
            }
            viewModel.configSave(jsonObject, doorBean?.deviceId ?: 0L)
        }
        binding.switchOpendoor.setOnCheckedChangeListener { compoundButton, b ->
            if (isRestoringSwitch) return@setOnCheckedChangeListener
            // Same pattern with the key "unlock_ntf_enabled".
            lastToggledSwitch = compoundButton
            val jsonObject = JsonObject()
            if (b) {
                jsonObject.addProperty("unlock_ntf_enabled", 1)
            } else {
                jsonObject.addProperty("unlock_ntf_enabled", 0)
            }
            viewModel.configSave(jsonObject, doorBean?.deviceId ?: 0L)
        }
    }

    /**
     * This only registers the observer; the version list arrives from the view model. Each entry's
     * currentVersion is compared to targetVersion as plain strings.
     */
    private fun initYkqVersion() {
        viewModel.ykqDeviceVersionInfoLiveData.observe(this) {
            if (it.isSuccess) {
                val versionList = it.data as List<YkqVersionInfo>?
                versionList?.let { ykqVersionInfoList ->
                    ykqVersionInfoList.forEachIndexed { index, ykqVersionInfo ->
                        val currentVersion = ykqVersionInfo.currentVersion
                        val targetVersion = ykqVersionInfo.targetVersion
                        var needUpgrade = false
                        // 版本号是否一致，不一致就需要升级
                        if (currentVersion != targetVersion) {
                            needUpgrade = true
                        }
                        var targetDotView: View? = null
                        // The "esp" and "ble" entries also show their current version text, while
                        // "ssd" only drives its dot. For example, an esp entry with current
                        // "1.0.2" and target "1.0.3" shows "1.0.2" and makes ivFwDot visible.
                        if (ykqVersionInfo.moduleName == "esp") {
                            binding.tvFwVersion.text = currentVersion
                            targetDotView = binding.ivFwDot
                        } else if (ykqVersionInfo.moduleName == "ssd") {
                            targetDotView = binding.ivSoftDot
                        } else if (ykqVersionInfo.moduleName == "ble") {
                            binding.tvBleVersion.text = currentVersion
                            targetDotView = binding.ivBleDot
                        }
                        targetDotView!!.visibility =
                            if (needUpgrade) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * 更新设备软件版本
     */
    private fun updateDeviceSoftVersion(type: String) {
        // Without a deviceCode no dialog is shown. showUpgradeVersion(type) chooses between a
        // confirm dialog that publishes the upgrade for that type and a one-button "latest
        // version" notice.
        if (doorBean?.deviceCode == null) return
        if (viewModel.showUpgradeVersion(type)) {
            PromptDialog2(this)
                .setDialogTitle(R.string.dialog_tip)
                .setContent(R.string.dialog_upgrade_tip)
                .setRightTextColor(resources.getColor(R.color.common_brand_color))
                .setLeftButton(R.string.tips_cancel) { dialog, v -> dialog.dismiss() }
                .setRightButton(R.string.lock_sure) { dialog, v ->
                    dialog.dismiss()
                    viewModel.publishUpgradeMsg(type, doorBean!!.deviceCode!!)
                }
                .show()
        } else {
            PromptDialog(this)
                .apply {
                    // Negative and positive buttons are hidden, leaving only the neutral button to
                    // close the notice.
                    setNegativeVisible(View.INVISIBLE)
                    setPositiveVisible(View.INVISIBLE)
                    setDialogTitle(R.string.dialog_tip).setContent(R.string.lock_latest_version)
                    setNeutralButton(R.string.lock_sure) { dialog, _ -> dialog.dismiss() }
                    show()
                }
        }
    }

    /**
     * 删除设备
     */
    private fun deleteDevice() {
        // Deletion is offered only for the type "esp.param.door.electric"; for any other type,
        // tapping delete does nothing.
        if (doorBean?.type == "esp.param.door.electric") {
            PromptDialog2(this)
                .setDialogTitle(R.string.lock_delete_device)
                .setContent(R.string.tips_delete_title)
                .setRightTextColor(resources.getColor(R.color.common_brand_color))
                .setLeftButton(R.string.tips_cancel) { dialog, v -> dialog.dismiss() }
                .setRightButton(R.string.lock_sure_delete) { dialog, v ->
                    dialog.dismiss()
                    // The loading indicator stays up until one of the observers registered in
                    // initView calls hideLoading.
                    showLoading("Deleting", true)
                    doorBean?.deviceCode?.apply {
                        viewModel.deviceUnbind(this)
                    }
                }
                .show()
        }
    }
}
