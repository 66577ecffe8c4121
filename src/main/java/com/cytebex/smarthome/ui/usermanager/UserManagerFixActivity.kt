/*
 * Lets the user change a lock user's password after proving they know the current manager
 * password. initView reads the lock user, the door device and the encrypted manager password from
 * intent extras. Tapping the manager-password row opens a dialog whose input is checked against
 * the decrypted stored password; only a match opens a second dialog for the new password. The new
 * password is encrypted with the device secret and sent through the view model's updateLocalUser.
 * The outcome arrives on updateUserLiveData, where success posts an update event, shows a hint and
 * pushes an add-user command for the device's code.
 */
package com.cytebex.smarthome.ui.usermanager

import android.os.Bundle
import android.view.View
import com.jalnelix.sdk.model.LocalUserInfo
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityFixUserManagerBinding
import com.cytebex.smarthome.dialog.BottomDialog
import com.cytebex.smarthome.dialog.SecondSurePwdDialog
import org.greenrobot.eventbus.EventBus

class UserManagerFixActivity : BaseActivity<UserAddViewModel, ActivityFixUserManagerBinding>() {

    private val TAG = "FixUserManagerActivity"
    private var managerPwd: String? = null
    /**
     * Supplies deviceId, deviceCode and secretStr to the dialogs and the push; it stays null when
     * the "electric_device" extra is absent.
     */
    var doorBean: DoorBean? = null
    var localUserInfo: LocalUserInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_fix_user_manager
    }

    override fun initData() {

    }



    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .init()
        // The keys "user_data", "electric_device" and "manager_pwd" must match those used by the
        // launching screen; a missing extra leaves its field null.
        localUserInfo = intent.getParcelableExtra("user_data")
        doorBean = intent.getParcelableExtra("electric_device")
        managerPwd = intent.getStringExtra("manager_pwd")
        binding.titleBar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {

            }
        })
        mBindingClickSetup()
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is active and the observer is dropped when it is destroyed.
        viewModel.updateUserLiveData.observe(this) { result ->
            if (result.isSuccess) {
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_INFO))
                TopHintManager.showShort(this, getString(R.string.lock_set_success))
                // Falls back to an empty device code when doorBean is null.
                viewModel.pushAddUserInfo(doorBean?.deviceCode ?: "")
            } else {
                // When the exception or its message is null, toString() turns it into the text
                // "null", and that text is shown.
                TopHintManager.showErrorShort(this, result.exception?.message.toString())
            }
        }
    }

    private fun mBindingClickSetup() {
        binding.clManagerPwd.setOnClickListener {
            val dialog = BottomDialog(this)
            dialog.setTitleName(resources.getString(R.string.lock_please_input_manager_pwd))
            dialog.setEditHintText(resources.getString(R.string.lock_please_input_manager_pwd))
            // Runs on every confirm; a wrong password shows an error and returns without
            // dismissing, so the user can retry in the same dialog.
            dialog.setCallbackListener { pwd ->
                // The stored manager password is encrypted with the device secret
                val encryPassword: String = managerPwd ?: ""
                val secretStr: String = doorBean?.secretStr ?: ""
                val inputPwd =
                    com.jalnelix.utils.EncryptUtils.decryptPassword(encryPassword, secretStr)
                if (inputPwd != pwd) {
                    TopHintManager.showErrorShort(this, resources.getString(R.string.lock_manager_password_erorr))
                    return@setCallbackListener
                }
                // The verification dialog closes only after a match, just before the new-password
                // dialog opens.
                dialog.dismiss()
                val secondSurePwdDialog = SecondSurePwdDialog(this)
                secondSurePwdDialog.setTitleName(resources.getString(R.string.lock_add_new_manafer_pwd))
                secondSurePwdDialog.setCallbackListener(object : SecondSurePwdDialog.CallbackListener {
                    override fun onConfirm(pwd: String) {
                        // Requires doorBean and its deviceId to be present. The new password is
                        // encrypted with the same secretStr that decrypted the stored one.
                        viewModel.updateLocalUser(
                            deviceId = doorBean?.deviceId!!,
                            userCode = localUserInfo?.userCode,
                            password = com.jalnelix.utils.EncryptUtils.encryptPassword(pwd, doorBean?.secretStr ?: "")
                        )
                        secondSurePwdDialog.dismiss()
                    }
                })
                secondSurePwdDialog.show()
            }
            dialog.show()
        }
    }
}
