/*
 * Shows a door lock's safety settings as switches and a sensitivity label, and sends each change
 * the user makes to the view model. initView reads the device from the intent, wires the switches
 * and dialogs, and observes two LiveData streams: one for fetched settings and one for save
 * results. initData first shows any cached settings JSON from MMKV, then asks the view model for
 * fresh data, which is cached again and applied through settingsSwitch. The applyingSettings flag
 * separates changes made in code from user toggles, so that applying settings does not send them
 * back as saves.
 */
package com.cytebex.smarthome.ui.safe

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.jalnelix.sdk.model.LockSettingsInfo
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.utils.GsonUtils
import com.lanbetix.mobile.utils.MMKVHelper
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.DurationBean
import com.cytebex.smarthome.databinding.ActivityLockSafeBinding
import com.cytebex.smarthome.dialog.DurationDialog
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.utils.LockSettingUtils
import com.cytebex.smarthome.utils.LogUtil

/**
 * 电子锁 -安全防护
 */
class ElectronicLockSafeActivity : BaseActivity<SafeViewModel, ActivityLockSafeBinding>() {
    /**
     * Read from the "electric_device" intent extra; when it is null, every request falls back to
     * device id 0L.
     */
    private var doorBean: DoorBean? = null
    private val TAG = "ElectronicLockSafeActivity"
    /**
     * True only while settingsSwitch assigns switch states, so that saveSettingStatus ignores the
     * change callbacks those assignments fire.
     */
    private var applyingSettings = false

    override fun getLayoutId() = R.layout.activity_lock_safe

    override fun initData() {
        // A cached JSON string lets the switches show the last fetched state before the network
        // reply arrives; if parsing gives null, nothing is applied.
        val settingCacheStr = MMKVHelper.getString("setting_cache_key")
        if (settingCacheStr != "") {
            val info = GsonUtils.fromJson<LockSettingsInfo>(settingCacheStr, LockSettingsInfo::class.java)
            info?.let {
                settingsSwitch(info)
            }
        }

        // The reply arrives through mLockSettingsLiveData, which overwrites what the cache showed.
        viewModel.getLockSettingsData(doorBean?.deviceId ?: 0L)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).transparentBar().init()
        doorBean = intent.getParcelableExtra("electric_device")

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {

            }
        })

        // Each switch sends its own config name with "1" or "0" through saveSettingStatus.
        binding.scExplosionWarningNotice.setOnCheckedChangeListener { buttonView, isChecked ->
            saveSettingStatus("brakeWarning", isChecked)
        }

        binding.scStressAlarmNotice.setOnCheckedChangeListener { buttonView, isChecked ->
            saveSettingStatus("faceDetectionSensingDistance", isChecked)
        }

        binding.scCloseDoorErrorTouch.setOnCheckedChangeListener { buttonView, isChecked ->
            saveSettingStatus("lockAccidentalTouchProtection", isChecked)
        }

        binding.scNotCloseDoor.setOnCheckedChangeListener { buttonView, isChecked ->
            saveSettingStatus("unlockedTimeoutWarning", isChecked)
        }

        binding.scOpenLockSecondConfirm.setOnCheckedChangeListener { buttonView, isChecked ->
            saveSettingStatus("unlockReconfirm", isChecked)
        }


        binding.ivSwitchBodyMove.setOnCheckedChangeListener { buttonView, isChecked ->
            saveSettingStatus("bodyMotionDetection", isChecked)
        }

        binding.ivBodyStopSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            saveSettingStatus("strangerDetectionStartupTime", isChecked)
        }

        // On success the data is stored under the same key initData reads, then applied to the UI;
        // a failed fetch leaves the switches unchanged.
        viewModel.mLockSettingsLiveData.observe(this) {
            if (it.isSuccess()) {
                it.data?.let { data ->
                    val cacheStr = GsonUtils.toJson(data)
                    MMKVHelper.put("setting_cache_key", cacheStr)
                }
                LogUtil.d(TAG, "mLockSettingsLiveData: ${it.data?.faceDetectionSensingDistance}")
                settingsSwitch(it.data)
            }
        }

        // Hides the loading shown by saveSettingStatus or by the sensitivity choice, and shows the
        // exception message in a toast if the save failed.
        viewModel.mSaveLockSettingsLiveData.observe(this) {
            hideLoading()
            if (!it.isSuccess()) {
                Toast.makeText(
                    this,
                    it.exception?.message.toString(),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The option lists are built fresh on each click and passed straight to the dialog.
        binding.clVideoTime.setOnClickListener {
            val list: MutableList<DurationBean> = ArrayList()
            list.add(DurationBean("5 seconds"))
            list.add(DurationBean("15 seconds"))
            list.add(DurationBean("30 seconds"))
            DurationDialog(this, list, resources.getString(R.string.lock_shooting_duration)).show()

        }

        binding.clStopTime.setOnClickListener {
            val list: MutableList<DurationBean> = ArrayList()
            list.add(DurationBean("5 seconds"))
            list.add(DurationBean("15 seconds"))
            list.add(DurationBean("30 seconds"))
            list.add(DurationBean("1 minute"))
            list.add(DurationBean("2 minutes"))
            list.add(DurationBean("5 minutes"))
            DurationDialog(this, list, resources.getString(R.string.lock_stay_trigger_time)).show()

        }

        binding.clFeelDistance.setOnClickListener {
            val list: MutableList<DurationBean> = ArrayList()
            list.add(DurationBean("0.5 metres"))
            list.add(DurationBean("1 metre"))
            list.add(DurationBean("1.5 metres"))
            DurationDialog(this, list, resources.getString(R.string.lock_induction_distance)).show()
        }

        // The status values 0, 1 and 2 match the strings settingsSwitch maps back to low, mid and
        // high. For example, picking high sets the label at once and saves "2".
        binding.clSensitivity.setOnClickListener {
            val list: MutableList<DurationBean> = ArrayList()
            list.add(DurationBean(resources.getString(R.string.lock_status_low), status = 0))
            list.add(DurationBean(resources.getString(R.string.lock_status_mid), status = 1))
            list.add(DurationBean(resources.getString(R.string.lock_status_high), status = 2))
            val dialog = DurationDialog(this, list, resources.getString(R.string.lock_sensitivity))
            dialog.setCallbackListener(object : DurationDialog.CallbackListener {
                override fun onItemSelected(durationBean: DurationBean?) {
                    showLoading("")
                    binding.tvMoveName.text = durationBean?.name
                    viewModel.saveLockSettingsData(
                        doorBean?.deviceId ?: 0L,
                        "bodyMotionDetectionSensitivity",
                        durationBean?.status.toString()
                    )
                }
            })
            dialog.show()
        }
    }

    /**
     * Returns early during settingsSwitch, so only user toggles reach the view model. Turning
     * unlock reconfirm on, for example, sends ("unlockReconfirm", "1").
     */
    private fun saveSettingStatus(configName: String, isSelect: Boolean) {
        if (applyingSettings) return
        showLoading("")
        viewModel.saveLockSettingsData(
            doorBean?.deviceId ?: 0L, configName,
            if (isSelect) "1" else "0"
        )
    }


    private fun settingsSwitch(data: LockSettingsInfo?) {
        // Setting isChecked fires a CompoundButton's change listener when the state changes, so
        // the flag has to be set before any assignment.
        applyingSettings = true
        binding.scExplosionWarningNotice.isChecked = LockSettingUtils.isOpen(data?.brakeWarning)
        binding.scStressAlarmNotice.isChecked =
            LockSettingUtils.isOpen(data?.faceDetectionSensingDistance)
        binding.scCloseDoorErrorTouch.isChecked =
            LockSettingUtils.isOpen(data?.lockAccidentalTouchProtection)
        binding.scNotCloseDoor.isChecked = LockSettingUtils.isOpen(data?.unlockedTimeoutWarning)
        binding.scOpenLockSecondConfirm.isChecked = LockSettingUtils.isOpen(data?.unlockReconfirm)

        binding.ivSwitchBodyMove.isChecked = LockSettingUtils.isOpen(data?.bodyMotionDetection)
        binding.ivBodyStopSwitch.isChecked =
            LockSettingUtils.isOpen(data?.strangerDetectionStartupTime)
        // Cleared after the last switch; setting the label text below fires no switch listener.
        applyingSettings = false

        // A null or unknown sensitivity value shows the low label, the same as "0".
        binding.tvMoveName.text =
            when (data?.bodyMotionDetectionSensitivity) {
                "0" -> resources.getString(R.string.lock_status_low)
                "1" -> resources.getString(R.string.lock_status_mid)
                "2" -> resources.getString(R.string.lock_status_high)
                else -> resources.getString(R.string.lock_status_low)
            }
    }
}
