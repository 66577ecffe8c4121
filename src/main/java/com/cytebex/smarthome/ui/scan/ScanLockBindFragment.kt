/*
 * Lets the user bind a scanned lock after proving they know its manager password. A dialog that
 * cannot be cancelled checks the typed password against the MD5 hash passed in as password, and
 * keeps the plain text in currentPwd. The Next button then encrypts that text with a key derived
 * from deviceCode and asks the view model to bind. The view model's answer either opens the
 * success screen or shows the error, and in both cases the activity closes 1.5 seconds later.
 */
package com.cytebex.smarthome.ui.scan

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import com.jalnelix.utils.EncryptUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.utils.Md5Coder
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.FragmentScanLockBindBinding
import com.cytebex.smarthome.dialog.BottomDialog
import com.cytebex.smarthome.ui.adddevice.DeviceAddResultActivity
import com.cytebex.smarthome.utils.LogUtil
import org.greenrobot.eventbus.EventBus

class ScanLockBindFragment() : BaseFragment<ScanResultViewModel, FragmentScanLockBindBinding>() {

    /** Kept in the arguments, so the page the system rebuilds after a restore still has them. */
    val deviceCode: String get() = requireArguments().getString("deviceCode", "")
    val password: String get() = requireArguments().getString("password", "")
    val userCode: String get() = requireArguments().getString("userCode", "")

    /**
     * Callers use this constructor to build the page; the system restores through the empty
     * constructor and reads the same arguments.
     */
    constructor(deviceCode: String, password: String, userCode: String) : this() {
        arguments = bundleOf("deviceCode" to deviceCode, "password" to password, "userCode" to userCode)
    }

    /**
     * Holds the plain password typed in the dialog; it stays empty until a typed value's MD5
     * matches password.
     */
    private var currentPwd = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_scan_lock_bind
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init()
        val dialog = BottomDialog(requireActivity(), 18)
        dialog.setTitleName(resources.getString(R.string.lock_please_input_manager_pwd))
        dialog.setEditHintText(resources.getString(R.string.lock_please_input_manager_pwd))
        dialog.setCallbackListener {
            // Empty input leaves the dialog open and gives no feedback.
            if (TextUtils.isEmpty(it)){
                return@setCallbackListener
            }
            val md5Coder = Md5Coder.md5(it)
            if (password == md5Coder){
                currentPwd = it
                dialog.dismiss()
            } else {
                TopHintManager.showErrorShort(requireActivity(),"Wrong password, please try again")
            }

        }
        // Back presses and outside taps cannot close the dialog; the dismiss listener finishes the
        // host activity.
        dialog.setCancelable(false)
        dialog.setDismissListener {
            activity?.finish()
        }
        dialog.show()
        binding.btNext.setOnClickListener {
            showLoading("Binding")
            // The MD5 of deviceCode is the encryption key, and a null encryption result is sent as
            // an empty string.
            val doorCode = Md5Coder.md5(deviceCode)
            val password = EncryptUtils.encryptPassword(currentPwd, doorCode) ?: ""
            LogUtil.d("ScanLock", "password encrypted")
            // Disabled to stop repeat bind calls; it is never re-enabled, because both outcomes
            // close the page.
            binding.btNext.isEnabled = false
            // The default name is Lock plus the last four characters of the code, so 0A1B2C3D
            // gives Lock2C3D; deviceCode needs at least four characters here.
            viewModel.bindLock(deviceCode, "Lock${deviceCode.substring(deviceCode.length-4)}",password,userCode)
        }
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener{
            override fun onLeftClick(v: View) {
                activity?.finish()
            }

            override fun onRightClick(v: View) {

            }
        })
        viewModel.lockBindMutableLiveData.observe(this){
            hideLoading()
            if (it.isSuccess){
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_DELETE_YKQ_DEVICE))
                startActivity(Intent(activity, DeviceAddResultActivity::class.java))

                // The observer runs on the main looper, and the delay lets the result screen start
                // before the host activity finishes.
                Handler(Looper.myLooper()!!).postDelayed({ activity?.finish() }, 1500)
            } else {
                TopHintManager.showErrorShort(requireActivity(),it.exception?.message)
                Handler(Looper.myLooper()!!).postDelayed({ activity?.finish() }, 1500)
            }

        }
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
