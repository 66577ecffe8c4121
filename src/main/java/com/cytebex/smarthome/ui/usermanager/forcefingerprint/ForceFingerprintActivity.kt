/*
 * Screen for one lock user's special fingerprint, an emergency contact number and a notice switch
 * stored in the lock settings. The user and door passed in the intent supply the device id, device
 * code and user code for the view model calls. Clicks and dialogs start those calls, and the
 * LiveData observers registered at the end of initView update the screen when results arrive. The
 * flags isContact, isDeleteContact and applyingSettings, plus fingerCode, carry state from a click
 * or a load to the observer that handles the reply.
 */
package com.cytebex.smarthome.ui.usermanager.forcefingerprint

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.jalnelix.sdk.model.LocalUserInfo
import com.jalnelix.sdk.model.LockFingerData
import com.jalnelix.sdk.model.LockSettingsInfo
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.dialog.PromptEditDialog
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityForceFingerprintBinding
import com.cytebex.smarthome.ui.usermanager.fingerprint.MainAddFingerprintActivity
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.gone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForceFingerprintActivity: BaseActivity<ForceFingerViewModel, ActivityForceFingerprintBinding>() {
    /**
     * Read from the intent in initView; a missing extra leaves it null, and the calls below then
     * fall back to an empty user code.
     */
    private var localUserInfo: LocalUserInfo? = null
    /**
     * Supplies deviceId and deviceCode to the view model; when it is null, calls are still made
     * with 0 or an empty string.
     */
    private var doorBean: DoorBean? = null
    /**
     * True while the user has a saved contact; it decides whether the contact icon opens the add
     * dialog or the delete confirmation.
     */
    private var isContact = false
    /**
     * Set just before a delete request so the updateUserLiveData observer can tell a delete reply
     * from an add reply, since both requests report there.
     */
    private var isDeleteContact = false
    /**
     * True only while the settings observer sets the switch itself, so the switch listener skips
     * saving a value it just loaded.
     */
    private var applyingSettings = false
    private val TAG = "ForceFingerprintActivity"
    /**
     * Code of the first finger in the loaded list, or empty until a non-empty list arrives;
     * removeFinger sends it as the finger to delete.
     */
    private var fingerCode = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_force_fingerprint
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        event.eventType?.let {
            when(it) {
                UpdateEventType.EVENT_UPDATE_FINGER_INFO -> {}
                else -> {}
            }
        }
    }

    override fun isUseEvenBus(): Boolean {
        return true
    }

    override fun initData() {
        // Both loads start at once; their replies come back through mLockSettingsLiveData and
        // mLockFingerData, in whatever order they finish.
        viewModel.getLockSettingsData(doorBean?.deviceId ?: 0)
        viewModel.getFingerList(doorBean?.deviceId ?: 0, localUserInfo?.getUserCode() ?: "")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init()
        // These extra keys match the ones forwarded to the fingerprint entry screen below.
        localUserInfo = intent?.getParcelableExtra("user_data")
        doorBean = intent?.getParcelableExtra("electric_device")

        binding.toolbar.setOnTopBarClickListener(object: BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {
            }
        })

        localUserInfo?.let {
            // Only a non-null mobile number counts, so a contact whose number is an empty string
            // still switches the icon to delete mode.
            if (it.getEmergencyContact() != null && it.getEmergencyContact()?.getMobileNo() != null) {
                isContact = true
                binding.tvSelectOtherContact.text = it.getEmergencyContact()?.getMobileNo() ?: ""
                binding.ivAddOtherContact.setImageResource(R.mipmap.lock_delete_finger)
            }
        }

        binding.ivAddOtherContact.setOnClickListener {
            if (!isContact) {
                val dialog = PromptEditDialog(this)
                dialog.setEditTextType(3)
                dialog.setDialogTitle(R.string.lock_add_other_contact_mobile)
                dialog.setRightButton(R.string.lock_sure) { dialogInterface, _ ->
                    dialog.dismiss()
                    val mobile = (dialogInterface as PromptEditDialog).getEditText().text.toString()
                    // The label shows the typed number before the server answers; the update
                    // observer clears it again if the add fails.
                    binding.tvSelectOtherContact.text = mobile
                    // Empty input sends no request and leaves the label empty.
                    if (!TextUtils.isEmpty(mobile)) {
                        showLoading("", true)
                        val jsonObject = JsonObject()
                        // The contact goes as a JSON string in the last argument with a fixed
                        // nationCode, and the six arguments in between are null.
                        jsonObject.addProperty("nationCode", "86")
                        jsonObject.addProperty("mobileNo", mobile)
                        viewModel.updateLocalUser(
                            doorBean?.deviceId ?: 0,
                            localUserInfo?.getUserCode(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            jsonObject.toString()
                        )
                    }
                }
                dialog.show()
            } else {
                PromptDialog2(this).setDialogTitle(R.string.lock_delete_emergency_contact)
                    .setContent(R.string.lock_delete_emergency_contact_msg)
                    .setRightTextColor(resources.getColor(R.color.common_brand_color))
                    .setLeftButton(R.string.tips_cancel) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    .setRightButton(R.string.lock_sure_delete) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        showLoading("", true)
                        // Set before the request so the reply takes the delete branch in the
                        // update observer.
                        isDeleteContact = true
                        val jsonObject = JsonObject()
                        // Empty nationCode and mobileNo make this the same update call as an add,
                        // but it clears the stored contact.
                        jsonObject.addProperty("nationCode", "")
                        jsonObject.addProperty("mobileNo", "")
                        viewModel.updateLocalUser(
                            doorBean?.deviceId ?: 0,
                            localUserInfo?.getUserCode(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            jsonObject.toString()
                        )
                    }.show()
            }
        }

        // Turning the switch on or off saves "1" or "0" to the lock's faceDetectionSensingDistance
        // setting and changes the contact row's visibility. Showing the loaded setting saves nothing.
        binding.ivSwitchNotice.setOnCheckedChangeListener { _, isChecked ->
            binding.clAddContact.gone(isChecked)
            // For example, the user turning the switch on saves "1", while the settings observer
            // setting it on saves nothing.
            if (!applyingSettings) viewModel.saveLockSettingsData(
                doorBean?.deviceId ?: 0,
                "faceDetectionSensingDistance",
                if (isChecked) "1" else "0"
            )
        }

        binding.btEnterFingerprint.setOnClickListener {
            if (ClickUtils.isClick()) {
                // The label text is checked rather than isContact, so a number typed but not yet
                // confirmed by the server also passes.
                val isSwitchNoticeChecked = binding.ivSwitchNotice.isChecked
                val contactPhone = binding.tvSelectOtherContact.text.toString()
                // With the switch on, entry needs a contact number. The check reads the label,
                // which is cleared again when adding the typed number fails.
                if (isSwitchNoticeChecked && TextUtils.isEmpty(contactPhone)) {
                    TopHintManager.showErrorShort(this, "Please add an emergency contact number")
                    return@setOnClickListener
                }

                val bundle = Bundle()
                bundle.putParcelable("user_data", localUserInfo)
                bundle.putParcelable("electric_device", doorBean)
                bundle.putBoolean("key_xpzw", true)
                // The lock, the user and the extra boolean flag are handed to the entry screen,
                // which does the actual enrolment.
                goToActivity(MainAddFingerprintActivity::class.java, bundle)
            }
        }

        binding.tvDeleteFinger.setOnClickListener {
            PromptDialog2(this).setDialogTitle(R.string.lock_delete_force_finger_title)
                .setContent(R.string.lock_delete_force_finger_msg)
                .setRightTextColor(resources.getColor(R.color.common_brand_color))
                .setLeftButton(R.string.tips_cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .setRightButton(R.string.lock_sure_delete) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    showLoading("", true)
                    // If no finger list has loaded, fingerCode is still empty and is sent as is.
                    viewModel?.removeFinger(
                        doorBean?.deviceId ?: 0,
                        localUserInfo?.getUserCode() ?: "",
                        fingerCode,
                        doorBean?.deviceCode ?: ""
                    )
                }.show()
        }

        viewModel.mRemoveLockFingerData.observe(this) { resultData ->
            hideLoading()
            if (resultData.isSuccess()) {
                TopHintManager.showShort(this, resources.getString(R.string.lock_delete_force_finger_success_msg))
                // Other screens listening for user detail updates are told to refresh.
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_DETAIL_INFO))
                viewModel.pushAddUserInfo(doorBean?.deviceCode ?: "")
                // After a delete the screen returns to the empty-list state: the entry button is
                // enabled, the delete row is set back and the entry hint is shown.
                binding.btEnterFingerprint.isEnabled = true
                binding.clDeleteFinger.gone(false)
                binding.tvMsg.text = resources.getString(R.string.lock_enter_force_fingerprint_msg)
            } else {
                // On failure the exception message is shown and the screen stays unchanged.
                TopHintManager.showShort(this, resultData.exception?.message)
            }
        }

        viewModel.updateUserLiveData.observe(this) {
            hideLoading()
            // Add and delete replies both arrive here. The flag makes sure only a delete reply
            // clears the contact state. A successful add marks the contact as saved.
            if (it.isSuccess() && isDeleteContact) {
                isDeleteContact = false
                isContact = false
                binding.tvSelectOtherContact.text = ""
                binding.ivAddOtherContact.setImageResource(R.mipmap.lock_add)
            } else if (it.isSuccess()) {
                isContact = true
                binding.ivAddOtherContact.setImageResource(R.mipmap.lock_delete_finger)
            } else {
                TopHintManager.showShort(this, it.exception?.message)
                // A failed add clears the number typed at the dialog, while a failed delete keeps
                // the current label.
                if (!isDeleteContact) {
                    binding.tvSelectOtherContact.text = ""
                }
            }
        }

        viewModel.mLockSettingsLiveData.observe(this) { resultData ->
            if (resultData.isSuccess()) {
                // Logs the loaded distance value; a null setting logs as the text "null".
                LogUtil.d("LockSettingsLiveData", (resultData.getData() as LockSettingsInfo?)?.getFaceDetectionSensingDistance().toString())
                // `?:` binds tighter than `==`, so this reads `(distance ?: "0") == "1"`. Missing
                // data or a null distance turns the switch off. Setting isChecked here fires the
                // change listener above, which only updates the contact row then.
                applyingSettings = true
                if ((resultData.getData() as LockSettingsInfo?)?.getFaceDetectionSensingDistance() ?: "0" == "1") {
                    binding.ivSwitchNotice.isChecked = true
                }else {
                    binding.ivSwitchNotice.isChecked = false
                }
                // Cleared right after the assignment, because the change listener runs
                // synchronously inside the isChecked setter.
                applyingSettings = false
            }
        }

        // A failed or null result changes nothing, so the button and hint keep their layout
        // defaults.
        viewModel.mLockFingerData.observe(this) { resultData ->
            if (resultData.isSuccess()) {
                (resultData.getData() as List<LockFingerData>?)?.let { list ->
                    if (list.isNotEmpty()) {
                        // Any fingerprint already present disables entry, which allows at most one
                        // such finger.
                        binding.btEnterFingerprint.isEnabled = false
                        binding.tvMsg.text = resources?.getString(R.string.lock_added_force_finger_msg)
                        // Only the first entry is used; its code becomes the target of the delete
                        // dialog.
                        val lockFingerData = list[0]
                        fingerCode = lockFingerData.getFingerCode() ?: ""
                        binding.clDeleteFinger.gone(true)
                    } else {
                        // With no fingerprint, entry is enabled and the delete row is set the same
                        // way as after a successful delete.
                        binding.btEnterFingerprint.isEnabled = true
                        binding.tvMsg.text = resources?.getString(R.string.lock_enter_force_fingerprint_msg)
                        binding.clDeleteFinger.gone(false)
                    }
                }
            }
        }
    }
}
