/*
 * Screen for setting up one lock user, either normal or visitor, on a door device. initView reads
 * the user type, the device and the user code from the intent and pushes the user info once. It
 * then wires each row to one of two actions. Some rows edit a field through a dialog and call
 * viewModel.updateLocalUser. Others open an enrollment screen, passing the device and a
 * LocalUserInfo that holds only the user code. Each successful update posts an EventBus event,
 * shows a hint and pushes the user info again. initData loads the stored user so its name can be
 * shown.
 */
package com.cytebex.smarthome.ui.usermanager

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import com.jalnelix.sdk.model.LocalUserInfo
import com.jalnelix.utils.EncryptUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.dialog.PromptEditDialog
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityCommonAddUserBinding
import com.cytebex.smarthome.dialog.SecondSurePwdDialog
import com.cytebex.smarthome.ui.usermanager.face.EnterFaceActivity
import com.cytebex.smarthome.ui.usermanager.fingerprint.FingerprintListActivity
import com.cytebex.smarthome.ui.usermanager.forcefingerprint.ForceFingerprintActivity
import com.cytebex.smarthome.ui.usermanager.nfc.NfcDeviceListActivity
import com.cytebex.smarthome.ui.usermanager.timer.TimerActivity
import com.cytebex.smarthome.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonAddUserActivity : BaseActivity<UserAddViewModel,ActivityCommonAddUserBinding>() {
    private val TAG = "CommonAddUserActivity"
    /**
     * Defaults to "normal" when the extra is missing; a value other than "normal" or "visitor"
     * leaves the time row and identity text as the layout defines them.
     */
    private lateinit var userType: String
    var doorBean: DoorBean? = null
    var userCode: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_common_add_user
    }

    override fun initData() {
        // Reads doorBean and userCode, so it queries device 0 and an empty code if it runs before
        // initView has read the intent.
        viewModel.getLocalUserInfo(doorBean?.deviceId ?: 0, userCode ?: "")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        userType = intent.getStringExtra("user_type") ?: "normal"
        doorBean = intent?.getParcelableExtra("electric_device")
        userCode = intent.getStringExtra("user_code")

        // Called with an empty code when no device was passed.
        viewModel.pushAddUserInfo(doorBean?.deviceCode ?: "")

        // Only visitors get the access time row, since the time range is the only setting that
        // differs between the two types.
        if (userType == "normal") {
            // 普通用户，隐藏设置时间
            binding.clSetTime.visibility = View.GONE
            binding.lineTime.visibility = View.GONE
            binding.tvIdentity.text = resources.getString(R.string.lock_normal_user)
        } else if (userType == "visitor") {
            binding.clSetTime.visibility = View.VISIBLE
            binding.lineTime.visibility = View.VISIBLE
            binding.tvIdentity.text = resources.getString(R.string.lock_frequent_visitor)
        }
        binding.toolbar.setOnTopBarClickListener(object :BTopBar.OnTopBarClickListener{
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {

            }
        })

        binding.tvUserName.setOnClickListener {
            //更改用户名称
            val promptEditDialog = PromptEditDialog(this)
            promptEditDialog.setDialogTitle(R.string.lock_fix_username)
            promptEditDialog.setRightButton(
                R.string.lock_sure_fix
            ) { dialog, _ ->
                promptEditDialog.dismiss()
                // The label is updated before the empty check, so an empty entry clears the shown
                // name even though no update is sent.
                val userName: String = (dialog as PromptEditDialog).editText.text.toString()
                binding.tvUserName.text = userName
                if (TextUtils.isEmpty(userName)) {
                    TopHintManager.showErrorShort(this, R.string.lock_input_username)
                    return@setRightButton
                }
                // 修改用户信息
                viewModel.updateLocalUser(doorBean?.deviceId!!, userCode, userName = userName)
            }
            promptEditDialog.show()
        }

        // 人脸录入
        binding.clFace.setOnClickListener {
            // 进入人脸录入界面
            val bundle = Bundle()
            bundle.putParcelable("electric_device", doorBean)
            // The enrollment screens receive a user object carrying only userCode, so they
            // identify the user by code rather than by full stored details.
            val localUserInfo = LocalUserInfo()
            localUserInfo.userCode = userCode
            bundle.putParcelable("user_data", localUserInfo)
            goToActivity(EnterFaceActivity::class.java, bundle)
        }

        binding.clContactWay.setOnClickListener {
            val dialogRemarkName = PromptEditDialog(this)
            dialogRemarkName.setDialogTitle(R.string.lock_please_input_mobile_number)
            //输入框的类型
            dialogRemarkName.setEditTextType(InputType.TYPE_CLASS_PHONE)
            dialogRemarkName.setRightButton(
                R.string.lock_sure
            ) { dialog, _ ->
                dialogRemarkName.dismiss()
                val phoneNumber: String = (dialog as PromptEditDialog).editText.text.toString()
                // Accepts exactly 11 characters: a 10-digit entry is rejected with a hint, and
                // nothing beyond the phone input type checks that the characters are digits.
                if (phoneNumber.length != 11) {
                    TopHintManager.showErrorShort(this, R.string.lock_please_input_sure_mobile_number)
                    return@setRightButton
                }
                binding.tvPhone.text = phoneNumber
                // The fixed "86" is passed with the number on every phone update.
                viewModel.updateLocalUser(doorBean?.deviceId!!, userCode, phoneNumber, "86")
            }
            dialogRemarkName.show()
        }

        binding.clPwd.setOnClickListener {
            val secondSurePwdDialog = SecondSurePwdDialog(this)
            secondSurePwdDialog.setTitleName(resources.getString(R.string.lock_please_set_open_lock_pwd))
            val listener: SecondSurePwdDialog.CallbackListener = object : SecondSurePwdDialog.CallbackListener {
                override fun onConfirm(inputText: String) {
                    // The label is marked as set as soon as the dialog confirms, before the update
                    // result arrives.
                    binding.tvPwdMsg.text = "1" //代表已设置
                    // 设置开锁密码
                    val secretStr: String = doorBean?.secretStr ?: "0"
                    val keyStr: String = inputText
                    // 加密
                    val pwd: String = EncryptUtils.encryptPassword(keyStr, secretStr)
                    viewModel.updateLocalUser(doorBean?.deviceId!!, userCode, password = pwd)
                    // The dialog closes only after the update has been requested.
                    secondSurePwdDialog.dismiss()
                }
            }
            secondSurePwdDialog.setCallbackListener(listener)
            secondSurePwdDialog.show()
        }

        binding.clFingerprint.setOnClickListener {
            // 指纹录入
            val localUserInfo = LocalUserInfo()
            localUserInfo.userCode = userCode
            val bundle2 = Bundle()
            bundle2.putParcelable("user_data", localUserInfo)
            bundle2.putParcelable("electric_device", doorBean)
            goToActivity(FingerprintListActivity::class.java, bundle2)
        }

        binding.clNfc.setOnClickListener {
            // NFC录入
            val localUserInfo2 = LocalUserInfo()
            localUserInfo2.userCode = userCode
            val bundle3 = Bundle()
            bundle3.putParcelable("user_data", localUserInfo2)
            bundle3.putParcelable("electric_device", doorBean)
            goToActivity(NfcDeviceListActivity::class.java, bundle3)
        }

        binding.clForceFingerprint.setOnClickListener {
            // 强制指纹
            val localUserInfo = LocalUserInfo()
            localUserInfo.userCode = userCode
            val bundle4 = Bundle()
            bundle4.putParcelable("user_data", localUserInfo)
            bundle4.putParcelable("electric_device", doorBean)
            goToActivity(ForceFingerprintActivity::class.java, bundle4)
        }

        binding.clSetTime.setOnClickListener {
            // 设置时间
            goToActivityResult(TimerActivity::class.java)
        }

        // Handles the outcome of every updateLocalUser call from this screen. A success is posted
        // to EventBus so other screens can refresh, and the info is pushed again so the device
        // gets the change. A failure with no exception shows the text "null".
        viewModel.updateUserLiveData.observe(this){
            if (it.isSuccess){
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_INFO))
                TopHintManager.showShort(this, resources.getString(R.string.lock_set_success))
                viewModel.pushAddUserInfo(doorBean?.deviceCode ?: "")
            }else{
                TopHintManager.showErrorShort(this, it?.exception?.message.toString())
            }
        }
        viewModel.mLocalUserInfoLiveData.observe(this){
            if (it.isSuccess){
                // Only the user name is applied to the view; other stored fields are not displayed
                // here.
                val result = it.data as LocalUserInfo?
                result?.userName?.let {
                    binding.tvUserName.text = it
                }
            }
        }
    }

    /**
     * The push happens before super, so it is requested while the screen is still alive.
     */
    override fun onBackPressed() {
        // 退出界面需要推送用户信息
        viewModel.pushAddUserInfo(doorBean?.deviceCode ?: "")
        super.onBackPressed()
    }

    /**
     * Runs for the result of the time screen started from clSetTime.
     */
    override fun activityResult(resultCode: Int, data: Intent?) {
        super.activityResult(resultCode, data)
        if (resultCode == RESULT_OK) {
            // 设置时间回调
            val repeatTime = data?.getStringExtra("repeat_time")
            val repeatTimeShow = data?.getStringExtra("repeat_time_show")
            LogUtil.d(TAG, "onActivityResult: $repeatTime")
            // A missing or empty repeat_time leaves both the label and the stored range unchanged.
            // The label shows repeat_time_show, while the stored value is repeat_time.
            if (!repeatTime.isNullOrEmpty()) {
                binding.tvSetTimeMsg.text = repeatTimeShow
                viewModel.updateLocalUser(doorBean?.deviceId!!, userCode, accessTimeRange = repeatTime)
            }
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        when (event.eventType) {
            UpdateEventType.EVENT_UPDATE_FINGER_INFO -> {

            }
            else -> {}
        }
    }

    /**
     * Returning true lets the base class know this screen takes part in EventBus, which
     * onUpdateEvent relies on.
     */
    override fun isUseEvenBus(): Boolean {
        return true
    }

}
