/*
 * Shows one lock user's details and lets the operator rename the user, set a contact number,
 * open-lock password or access time, open the face, fingerprint, NFC and force-fingerprint
 * screens, or delete the user. initView reads the role, device and user from intent extras,
 * chooses which rows to show for that role, seeds the credential counters and wires the click
 * handlers. Each edit goes through viewModel.updateLocalUser or deleteLocalUser, and LiveData
 * observers handle the results. A successful update posts an EventBus event, calls pushAddUserInfo
 * and re-runs initData, whose fetched user replaces localUserInfo and redraws the labels through
 * setViewStatus.
 */
package com.cytebex.smarthome.ui.usermanager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.jalnelix.sdk.model.LocalUserInfo
import com.jalnelix.utils.EncryptUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.dialog.IPromptDialog
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.dialog.PromptEditDialog
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityUserDetailBinding
import com.cytebex.smarthome.dialog.BottomDialog
import com.cytebex.smarthome.dialog.SecondSurePwdDialog
import com.cytebex.smarthome.ui.usermanager.face.EnterFaceActivity
import com.cytebex.smarthome.ui.usermanager.face.FaceManagerActivity
import com.cytebex.smarthome.ui.usermanager.fingerprint.FingerprintListActivity
import com.cytebex.smarthome.ui.usermanager.fingerprint.MainAddFingerprintActivity
import com.cytebex.smarthome.ui.usermanager.forcefingerprint.ForceFingerprintActivity
import com.cytebex.smarthome.ui.usermanager.nfc.EnterNfcActivity
import com.cytebex.smarthome.ui.usermanager.nfc.NfcDeviceListActivity
import com.cytebex.smarthome.ui.usermanager.timer.TimerActivity
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.utils.TimeUtils
import com.cytebex.smarthome.utils.visibility

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserDetailActivity : BaseActivity<UserManagerViewModel, ActivityUserDetailBinding>() {

    private val TAG = "UserDetailActivity"
    /**
     * Starts as the "user_data" extra and is replaced by every successful fetch; its userCode
     * identifies the user in every update, fetch and delete call.
     */
    var localUserInfo: LocalUserInfo? = null
    /**
     * Comes from the "electric_device" extra; update calls force deviceId with !!, so a missing
     * device throws there, while initData and delete fall back to 0.
     */
    var doorBean: DoorBean? = null
    /**
     * Copied from authCount; a count above zero sends the matching row to its list screen, and
     * zero sends it to its enrollment screen.
     */
    private var faceCount = 0
    private var fingerCount = 0
    private var nfcCount = 0
    private var forceCount = 0
    private var xpzwCount = 0
    /**
     * Expected to be "admin", "normal" or "visitor"; any other value leaves the layout's default
     * visibility because the role switch has no else branch.
     */
    private var userType: String? = null
    /**
     * Holds the value that delete later decrypts with the device secret, so it is kept in
     * encrypted form; it is empty when the extra is absent.
     */
    private var managerPwd: String? = null

    /**
     * Created on first use with the calling thread's looper, which throws if that thread has none;
     * here it is first touched from main-thread callbacks.
     */
    private val handler by lazy {
        Handler(Looper.myLooper()!!)
    }

    override fun isUseEvenBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_detail
    }

    /**
     * Missing device or user falls back to id 0 and an empty code; the result arrives on
     * mLocalUserInfoLiveData, not as a return value.
     */
    override fun initData() {
        viewModel.getLocalUserInfo(doorBean?.deviceId ?: 0, localUserInfo?.userCode ?: "")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // Extras must be read before the role switch and counters below, which depend on them.
        userType = intent.getStringExtra("user_type") ?: "normal"
        managerPwd = intent.getStringExtra("manager_pwd") ?: ""
        localUserInfo = intent.getParcelableExtra("user_data")
        doorBean = intent.getParcelableExtra("electric_device")

        when(userType){
            "admin"  -> {
                // Admin hides the user password row, the delete button and the time row, and shows
                // the manager password and contact rows.
                binding.clManagerPwd.visibility = View.VISIBLE
                binding.clPwd.visibility = View.GONE
                binding.btDeleteUer.visibility = View.GONE
                binding.ivMore1.visibility(false)
                binding.tvIdentity.text = resources.getString(R.string.lock_manager)
                binding.clSetTime.visibility = View.GONE
                binding.lineVisitor.visibility = View.GONE
                binding.clContactWay.visibility(true)
            }
            "normal" -> {
                binding.tvIdentity.text = resources.getString(R.string.lock_normal_user)
                binding.clManagerPwd.visibility = View.GONE
                binding.clPwd.visibility = View.VISIBLE
                binding.clSetTime.visibility = View.GONE
                binding.lineVisitor.visibility = View.GONE
            }
            "visitor"  -> {
                // Visitor is the only role that shows the access-time row; lineVisitor keeps its
                // layout default here.
                binding.tvIdentity.text = resources.getString(R.string.lock_frequent_visitor)
                binding.clManagerPwd.visibility = View.GONE
                binding.clPwd.visibility = View.VISIBLE
                binding.clSetTime.visibility = View.VISIBLE
            }
        }

        // Seeds the labels from the passed user so they show values before the first fetch
        // returns.
        faceCount = localUserInfo?.authCount?.faceCount ?: 0
        fingerCount = localUserInfo?.authCount?.zwCount ?: 0
        nfcCount = localUserInfo?.authCount?.nfcCount ?: 0
        forceCount = localUserInfo?.authCount?.zjmCount ?: 0
        xpzwCount = localUserInfo?.authCount?.xpzwCount ?: 0

        setViewStatus()

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {

            }
        })

        binding.tvUserName.setOnClickListener {
            val dialog = PromptEditDialog(this)
            dialog.setDialogTitle(R.string.lock_fix_username)
            // The dialog closes before validation, so an empty name only shows a hint and no
            // update is sent.
            dialog.setRightButton(R.string.lock_sure_fix) { promptDialog: IPromptDialog<*>?, _: View? ->
                dialog.dismiss()
                val name = (promptDialog as PromptEditDialog).editText.text.toString()
                binding.tvUserName.text = name
                if (TextUtils.isEmpty(name)) {
                    TopHintManager.showErrorShort(this, R.string.lock_input_username)
                    return@setRightButton
                }
                // Fields go in by position, as the calls in this class show: mobile and its
                // country code third and fourth, name fifth, password sixth, repeat time eighth;
                // here only the name is set.
                viewModel.updateLocalUser(
                    doorBean?.deviceId!!,
                    localUserInfo?.userCode,
                    null,
                    null,
                    name,
                    null,
                    null,
                    null,
                    null
                )
            }
            dialog.show()
        }

        // Forwards the stored manager password unchanged to the edit screen.
        binding.clManagerPwd.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("electric_device", doorBean)
            bundle.putParcelable("user_data", localUserInfo)
            bundle.putString("manager_pwd", managerPwd)
            goToActivity(UserManagerFixActivity::class.java, bundle)
        }

        binding.clFace.setOnClickListener {
            // Navigation runs only when ClickUtils.isClick() returns true.
            if (ClickUtils.isClick()) {
                val bundle = Bundle()
                bundle.putParcelable("electric_device", doorBean)
                bundle.putParcelable("user_data", localUserInfo)
                if (faceCount > 0) {
                    goToActivity(FaceManagerActivity::class.java, bundle)
                } else {
                    goToActivity(EnterFaceActivity::class.java, bundle)
                }
            }

        }

        binding.clPwd.setOnClickListener {
            val dialog = SecondSurePwdDialog(this)
            dialog.setTitleName(resources.getString(R.string.lock_please_set_open_lock_pwd))
            dialog.setCallbackListener(object : SecondSurePwdDialog.CallbackListener {
                override fun onConfirm(openPwd: String) {
                    val secret = doorBean?.secretStr ?: ""
                    // The typed password is encrypted with the device's secretStr before it is
                    // sent; with no device the secret is an empty string.
                    val password = EncryptUtils.encryptPassword(openPwd, secret)
                    viewModel.updateLocalUser(
                        doorBean?.deviceId!!,
                        localUserInfo?.userCode,
                        null,
                        null,
                        null,
                        password,
                        null,
                        null,
                        null
                    )
                    dialog.dismiss()
                }
            })
            dialog.show()
        }

        // Deletion needs two confirmations: first the manager password, then a prompt dialog.
        binding.btDeleteUer.setOnClickListener {

            val dialog = BottomDialog(this, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            dialog.setTitleName(resources.getString(R.string.lock_please_input_manager_pwd))
            dialog.setEditHintText(resources.getString(R.string.lock_please_input_manager_pwd))
            dialog.setCallbackListener(object : BottomDialog.CallbackListener {
                override fun onConfirm(inputStr: String?) {

                    val pwd = managerPwd ?: ""
                    val secret = doorBean?.secretStr ?: ""
                    // The stored manager password is decrypted with the same device secret and
                    // compared with the typed text; on a mismatch the password dialog stays open
                    // with an error hint.
                    val password = EncryptUtils.decryptPassword(pwd, secret)
                    if (password != inputStr) {
                        TopHintManager.showErrorShort(
                            this@UserDetailActivity,
                            resources.getString(R.string.lock_manager_password_erorr)
                        )
                        return
                    }
                    dialog.dismiss()
                    PromptDialog2(this@UserDetailActivity)
                        .setDialogTitle(R.string.lock_delete_user)
                        .setContent(R.string.lock_delete_msg)
                        .setRightTextColor(resources.getColor(R.color.common_brand_color))
                        .setLeftButton(
                            R.string.tips_cancel
                        ) { promptDialog: IPromptDialog<*>, _: View? -> promptDialog.dismiss() }
                        .setRightButton(
                            R.string.lock_sure_delete
                        ) { promptDialog: IPromptDialog<*>, _: View? ->
                            promptDialog.dismiss()
                            // The loading indicator is non-cancelable and is hidden by the
                            // deleteLocalUserLiveData observer.
                            showLoading("", false)
                            viewModel.deleteLocalUser(
                                doorBean?.deviceId ?: 0,
                                localUserInfo?.userCode ?: ""
                            )
                        }
                        .show()
                }
            })
            dialog.show()
        }

        binding.clContactWay.setOnClickListener {
            // An admin tap does nothing, even though this row is visible for admins.
            if (userType == "admin") return@setOnClickListener
            // A user who already has a number goes to ContactActivity; only users without one get
            // the entry prompt.
            if (!TextUtils.isEmpty(localUserInfo?.mobileNo)) {
                val bundle = Bundle()
                bundle.putParcelable("user_data", localUserInfo)
                bundle.putParcelable("electric_device", doorBean)
                goToActivity(ContactActivity::class.java, bundle)
                return@setOnClickListener
            }

            val dialog = PromptEditDialog(this)
            dialog.setDialogTitle(R.string.lock_please_input_mobile_number)
            dialog.setEditTextType(InputType.TYPE_CLASS_PHONE)
            dialog.setRightButton(R.string.lock_sure
            ) { promptDialog: IPromptDialog<*>?, _: View? ->
                dialog.dismiss()
                val phoneStr = (promptDialog as PromptEditDialog).editText.text.toString()
                // Only input exactly 11 characters long is accepted; 10 or 12 characters show an
                // error and send nothing.
                if (phoneStr.length != 11) {
                    TopHintManager.showErrorShort(this, R.string.lock_please_input_sure_mobile_number)
                    return@setRightButton
                }
                binding.tvContactPhone.text = phoneStr
                // The country code is always sent as "86", next to the number.
                viewModel.updateLocalUser(doorBean?.deviceId!!, localUserInfo?.userCode, phoneStr, "86", null, null, null, null, null)
            }
            dialog.show()
        }

        binding.clFingerprint.setOnClickListener {
            // The bundle is built on every tap, but navigation still depends on
            // ClickUtils.isClick().
            val bundle = Bundle()
            bundle.putParcelable("user_data", localUserInfo)
            bundle.putParcelable("electric_device", doorBean)
            if (ClickUtils.isClick()) {
                if (fingerCount > 0) {
                    goToActivity(FingerprintListActivity::class.java, bundle)
                } else {
                    goToActivity(MainAddFingerprintActivity::class.java, bundle)
                }
            }
        }

        binding.clNfc.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("user_data", localUserInfo)
            bundle.putParcelable("electric_device", doorBean)
            if (ClickUtils.isClick()) {
                if (nfcCount > 0) {
                    goToActivity(NfcDeviceListActivity::class.java, bundle)
                } else {
                    goToActivity(EnterNfcActivity::class.java, bundle)
                }
            }
        }

        binding.clForceFingerprint.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("user_data", localUserInfo)
            bundle.putParcelable("electric_device", doorBean)
            // Unlike the other credential rows, this one always opens the same screen, whatever
            // the count.
            goToActivity(ForceFingerprintActivity::class.java, bundle)
        }

        binding.clSetTime.setOnClickListener {
            // The chosen schedule comes back through activityResult.
            goToActivityResult(TimerActivity::class.java)
        }

        // On success, this pushes user info, notifies subscribers and finishes 200 ms later; on
        // failure it toasts the exception message, which reads "null" when there is none.
        viewModel.deleteLocalUserLiveData.observe(this@UserDetailActivity) {
            hideLoading()
            if (it.isSuccess) {
                viewModel.pushAddUserInfo(doorBean?.deviceCode ?: "")
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_INFO))
                handler.postDelayed({
                    finish()
                }, 200)
            } else {
                Toast.makeText(
                    this@UserDetailActivity,
                    it?.exception?.message.toString(),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        // A successful update re-fetches the user, and the fetch observer then redraws the labels.
        viewModel.updateUserLiveData.observe(this@UserDetailActivity) {
            if (it.isSuccess) {
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_INFO))
                TopHintManager.showShort(this, resources.getString(R.string.lock_set_success))
                viewModel.pushAddUserInfo(doorBean?.deviceCode ?: "")
                initData()
            } else {
                TopHintManager.showErrorShort(this, it?.exception?.message.toString())
            }
        }

        // A failed fetch only hides the loading indicator, leaving the current user and counts on
        // screen.
        viewModel.mLocalUserInfoLiveData.observe(this@UserDetailActivity) {
            hideLoading()
            if (it.isSuccess) {
                localUserInfo = it.data
                faceCount = it.data?.authCount?.faceCount ?: 0
                fingerCount = it.data?.authCount?.zwCount ?: 0
                nfcCount = it.data?.authCount?.nfcCount ?: 0
                xpzwCount = it.data?.authCount?.xpzwCount ?: 0
                setViewStatus()
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        when (event.eventType) {
            UpdateEventType.EVENT_UPDATE_FINGER_INFO, UpdateEventType.EVENT_UPDATE_FACE_INFO -> {
                // Starts a series of reloads through upDataRunnable instead of a single fetch.
                handler.post(upDataRunnable)
            }
            // Detail changes need only one reload.
            UpdateEventType.EVENT_UPDATE_USER_DETAIL_INFO-> initData()

            else -> {}
        }
    }

    /**
     * Number of fetches left in the current reload series; it is reset to 4 when a series ends.
     */
    private var count = 4

    // Reloads the user info a few times, 2.5 s apart, then resets the counter
    private val upDataRunnable: Runnable = object : Runnable {
        override fun run() {
            initData()

            // Trace: the first run is posted at once and count goes from 4 to 3; later runs 2.5 s
            // apart bring it to 2, 1, then 0. That makes four fetches over about 7.5 s before the
            // reset.
            count--
            if (count <= 0) {
                // Drops any still-queued copy of this runnable before the counter is reset.
                handler.removeCallbacks(this)
                count = 4
            } else {
                handler.postDelayed(this, 2500)
            }
        }
    }

    private fun setViewStatus() {
        binding.tvFaceCount.text = faceCount.toString()
        binding.tvFingerprintCount.text = fingerCount.toString()
        binding.tvNfcCount.text = nfcCount.toString()
        // The force-fingerprint label shows xpzwCount.
        binding.tvForceCount.text = xpzwCount.toString()
        binding.tvUserName.text = localUserInfo?.userName
        binding.tvContactPhone.text = localUserInfo?.mobileNo
        // Both password labels show the waiting-setting text while the user's password is null,
        // and the fixed text "1" otherwise.
        binding.ivPwd.text = if (localUserInfo?.password == null) getString(R.string.lock_wait_setting) else "1"
        binding.tvManagePwd.text = if (localUserInfo?.password == null) getString(R.string.lock_wait_setting) else "1"

        if (localUserInfo?.accessTimeRange == null) {
            binding.tvSetTimeMsg.text = getString(R.string.lock_wait_setting)
        } else {
            val timeRange = localUserInfo?.accessTimeRange
            // For example, start "08:00" and end "18:00" give "08:00-18:00", shown under the week
            // string on a second line.
            val time = timeRange?.startTime + "-" + timeRange?.endTime
            var weekStr: String? = ""
            if (timeRange?.daysOfWeek != null) {
                weekStr = TimeUtils.getWeekStr(timeRange!!.daysOfWeek) + "\n" + time
            }
            // When daysOfWeek is null, the label is set to an empty string, even though a time
            // range exists.
            binding.tvSetTimeMsg.text = weekStr
        }
    }

    override fun onBackPressed() {
        // Removes pending reloads so none run after the screen is left with the back action.
        handler.removeCallbacks(upDataRunnable)
        super.onBackPressed()
    }

    override fun activityResult(resultCode: Int, intent: Intent?) {
        super.activityResult(resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            // repeat_time is the value sent to the lock; repeat_time_show is the text displayed in
            // the label.
            val repeatTime = intent?.getStringExtra("repeat_time")
            val repeatTimeShow = intent?.getStringExtra("repeat_time_show")
            LogUtil.d(TAG, "onActivityResult: $repeatTime")
            // An empty or missing repeat_time is ignored, with no label change or update.
            if (repeatTime.isNullOrEmpty()) return
            binding.tvSetTimeMsg.text = repeatTimeShow
            viewModel.updateLocalUser(
                doorBean?.deviceId!!,
                localUserInfo?.userCode,
                null,
                null,
                null,
                null,
                null,
                repeatTime,
                null
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending reloads so the runnable cannot fetch or touch views after destruction.
        handler.removeCallbacks(upDataRunnable)
    }
}
