/*
 * Shows the firmware upgrade flow for one lock, identified by the DoorBean passed in the intent
 * extras under "electric_device". On start it asks the view model for upgrade info by device code.
 * The first returned entry fills in the version texts and picks one of four UI steps through
 * updateUIWithStep. The user must tick the confirmation row before Next opens a prompt whose OK
 * sends the upgrade push. A successful push moves the screen to the "upgrading" step. The step
 * field decides whether back returns to step 1 or closes the screen.
 */
package com.cytebex.smarthome.ui.setting

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.business.sp.BshShareBusiness
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.model.UpgradeBean
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivityDeviceUpgradeLockBinding

class UpgradeLockActivity :
    BaseActivity<DeviceSettingLockViewmodel, ActivityDeviceUpgradeLockBinding>() {

    private val TAG = "DeviceSettingLockActivity"

    /**
     * Confirmation flag toggled by tapping llInfo. Next opens the upgrade prompt only while this
     * is true.
     */
    private var bAgree = false

    /**
     * Read only by backAction: a value of 2 sends back to step 1, and any other value finishes the
     * activity.
     */
    private var step = 1

    private var doorBean: DoorBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_device_upgrade_lock
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true)
            .init()

        var bundle = this.intent.extras;
        doorBean = bundle?.getParcelable<DoorBean>("electric_device");

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                backAction()
            }

            override fun onRightClick(v: View?) {
            }
        })
        binding.toolbar.setTitle("Firmware upgrade")

        // Without the confirmation, only an error hint is shown. With it, OK pushes the upgrade
        // only when the lock has a device code, and it dismisses the dialog either way.
        binding.btNext.setOnClickListener {
            if (bAgree) {
                val dialog = PromptDialog2(this)
                dialog.setTitle("Firmware update")
                dialog.setContent("Upgrade the firmware?\nThe lock cannot be used during the upgrade!")
                    .setLeftButton("Cancel") { dialog, which ->
                        dialog?.dismiss()
                    }.setRightButton("OK") { dialog, which ->
                        if (doorBean?.deviceCode != null) {
                            viewModel.upgradePush(doorBean?.deviceCode)
                        }
                        dialog?.dismiss()
                    }
                    .show()
            } else {
                TopHintManager.showErrorShort(this, "Make sure the device screen is on")
            }

        }

        // The icon is chosen from the state before the flip. If bAgree is currently true, the
        // unchecked icon is shown and the flag then becomes false.
        binding.llInfo.setOnClickListener {
            if (bAgree) {
                binding.checkbox.setImageDrawable(resources.getDrawable(R.mipmap.icon_uncheckout))
            } else {
                binding.checkbox.setImageDrawable(resources.getDrawable(R.mipmap.icon_checkout))
            }
            bAgree = !bAgree;
        }

        // Stores the current time as this device's upgrade start before the null check, so the
        // timestamp is saved even when no push follows. shouldDeviceInvalide later reads this
        // time.
        binding.btUpgrade.setOnClickListener {
            var excuteStart = doorBean?.deviceCode
            var value = System.currentTimeMillis();
            BshShareBusiness.setUpgradeTime(value, doorBean?.deviceCode)
            if (excuteStart != null) {
                viewModel.upgradePush(excuteStart)
            }
        }

        // Only the first UpgradeBean in the list is used. upgradeStatus 0 shows step 4 ("up to
        // date"), 1 shows step 1 (confirmation), and any other value shows step 3. For example, a
        // status of 2 shows "Upgrading in the background".
        viewModel.upgradeLiveData.observe(this, {
            if (it.isSuccess) {
                var size = (it.data as List<*>?)?.size
                if (size!! > 0) {
                    var data = it.data as List<UpgradeBean>

                    val currentVersion = data.get(0).currentVersion
                    val targetVersion = data.get(0).targetVersion
                    val upgradeStatus = data.get(0).upgradeStatus
                    binding.tvCurrentVerion.text = "Current version: " + currentVersion
                    binding.tvTargetVerion.text = "Latest version: " + targetVersion

                    when (upgradeStatus) {
                        0 -> {
                            updateUIWithStep(4)
                        }
                        1 -> {
                            updateUIWithStep(1)
                        }
                        else -> {
                            updateUIWithStep(3)
                        }
                    }
                }
            }
        })

        // A failed push only shows a hint and leaves the current step unchanged.
        viewModel.upgradePushLiveData.observe(this, {
            if (it.isSuccess) {
                TopHintManager.showLong(this, "Upgrade command sent!")
                updateUIWithStep(3)
            } else {
                TopHintManager.showLong(this, "Could not send the upgrade command!")
            }
        })

        // Initial fetch of upgrade status. Nothing is requested when the DoorBean or its device
        // code is missing, so the screen keeps its layout defaults.
        var excuteStart = doorBean?.deviceCode
        if (excuteStart != null) {
            viewModel.upgradeGet(excuteStart)
        }
    }

    /**
     * Returns true while less than ten minutes (600,000 ms) have passed since the stored upgrade
     * time. For example, a start of 1,000,000 ms gives a limit of 1,600,000, so a current time of
     * 1,500,000 returns true and 1,600,000 returns false.
     */
    fun shouldDeviceInvalide(): Boolean {
        val start = BshShareBusiness.getUpgradeTime(doorBean?.deviceCode)
        val untill = start + 10 * 60 * 1000
        val current = System.currentTimeMillis();
        if (current < untill) return true;
        return false;
    }

    /**
     * Steps 1 and 2 swap Next and Upgrade through both alpha and visibility. Steps 3 and 4 hide
     * views through alpha only, so hidden buttons keep their visibility and layout space, and
     * these steps set the tips text. Any other step value changes nothing.
     */
    fun updateUIWithStep(step: Int) {
        when (step) {
            1 -> {
                binding.tvCheckMode.alpha = 1.0f
                binding.tvCheckMode2.alpha = 1.0f
                binding.llInfo.alpha = 1.0f
                binding.btNext.visibility = View.VISIBLE

                binding.btNext.alpha = 1.0f

                binding.tvCurrentVerion.alpha = 0.0f
                binding.tvTargetVerion.alpha = 0.0f
                binding.btUpgrade.alpha = 0.0f
                binding.btUpgrade.visibility = View.GONE

                binding.ivCheckoutMore.setBackgroundResource(R.mipmap.icon_upgrade)
            }
            2 -> {
                binding.btNext.alpha = 0.0f
                binding.tvCheckMode.alpha = 0.0f
                binding.tvCheckMode2.alpha = 0.0f
                binding.llInfo.alpha = 0.0f

                binding.btNext.visibility = View.GONE

                binding.tvCurrentVerion.alpha = 1.0f
                binding.tvTargetVerion.alpha = 1.0f
                binding.btUpgrade.alpha = 1.0f
                binding.btUpgrade.visibility = View.VISIBLE

                binding.ivCheckoutMore.setBackgroundResource(R.mipmap.icon_upgrade_2)
            }
            3 -> {
                binding.btNext.alpha = 0.0f
                binding.tvCheckMode.alpha = 0.0f
                binding.tvCheckMode2.alpha = 0.0f
                binding.llInfo.alpha = 0.0f

                binding.tvCurrentVerion.alpha = 1.0f
                binding.tvTargetVerion.alpha = 0.0f
                binding.btUpgrade.alpha = 0.0f

                binding.ivCheckoutMore.setBackgroundResource(R.mipmap.icon_upgrade_2)
                binding.tvTips.alpha = 1.0f
                binding.tvTips.text = "Upgrading in the background, please check back later"
            }
            4 -> {
                binding.btNext.alpha = 0.0f
                binding.tvCheckMode.alpha = 0.0f
                binding.tvCheckMode2.alpha = 0.0f
                binding.llInfo.alpha = 0.0f

                binding.tvCurrentVerion.alpha = 1.0f
                binding.tvTargetVerion.alpha = 1.0f
                binding.btUpgrade.alpha = 0.0f

                binding.ivCheckoutMore.setBackgroundResource(R.mipmap.icon_upgrade_2)
                binding.tvTips.alpha = 1.0f
                binding.tvTips.text = "Your firmware is up to date"
            }
        }
    }

    override fun initData() {
    }

    /**
     * Only step 2 returns to step 1 instead of closing. The field is reset before the UI is
     * redrawn, so a second back press finishes the activity.
     */
    fun backAction() {
        if (step == 2) {
            step = 1;
            updateUIWithStep(1)
        } else {
            finish()
        }
    }

    /**
     * Routes the system back button through the same logic as the toolbar's left button, so the
     * two stay consistent.
     */
    override fun onBackPressed() {
        backAction()
    }
}
