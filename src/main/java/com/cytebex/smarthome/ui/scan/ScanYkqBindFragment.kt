/*
 * Binds a scanned device in two steps. Tapping the button checks for an access token and asks the
 * view model to bind by QR code. A successful result then starts a second bind that uses the code
 * and the secret. Both results arrive through LiveData observed here. A failure at either step
 * shows an error and closes the activity after one second, while final success posts an update
 * event and opens the result screen.
 */
package com.cytebex.smarthome.ui.scan

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.utils.TokenUtils
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.FragmentScanYkqBindBinding
import com.cytebex.smarthome.ui.adddevice.DeviceAddResultActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ScanYkqBindFragment() : BaseFragment<ScanResultViewModel?, FragmentScanYkqBindBinding?>() {

    /** Kept in the arguments, so the page the system rebuilds after a restore still has them. */
    val deviceCode: String get() = requireArguments().getString("deviceCode", "")
    /**
     * Both getters read the arguments on every access and fall back to an empty string when a key
     * is absent; requireArguments throws if the fragment has no arguments at all.
     */
    val deviceSecret: String get() = requireArguments().getString("deviceSecret", "")

    /**
     * Stores the values as arguments so that the no-argument constructor, which the system uses to
     * rebuild fragments, still finds them.
     */
    constructor(deviceCode: String, deviceSecret: String) : this() {
        arguments = bundleOf("deviceCode" to deviceCode, "deviceSecret" to deviceSecret)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_scan_ykq_bind
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init()
        binding?.btNext?.setOnClickListener{
            showLoading("Binding")
            // Disabling blocks repeat taps while a request runs; only the missing-token path
            // re-enables it, because every final outcome below closes the activity.
            binding?.btNext?.setEnabled(false)
            val token = TokenUtils.getAccessToken()
            if (token.isEmpty())  {
                hideLoading()
                binding?.btNext?.setEnabled(true)
                TopHintManager.showErrorShort(activity, "Please log in to the app first")
                return@setOnClickListener
            }
            viewModel?.qrCodeBindYkq(deviceCode, token)
        }

        binding?.toolbar?.setOnTopBarClickListener(object :BTopBar.OnTopBarClickListener{
            override fun onLeftClick(view: View?) {
                activity?.finish()
            }

            override fun onRightClick(view: View?) {
            }

        })

        // On success the loading indicator stays up while the second bind starts with
        // deviceSecret.
        viewModel?.ykqQrCodeBindMutableLiveData?.observe(this) {
            if (it.isSuccess()) {
                viewModel?.bindYkqDevice(deviceCode, deviceSecret)
            } else {
                hideLoading()
                TopHintManager.showErrorShort(requireActivity(), it.exception?.message)

                // Running the delay in lifecycleScope cancels the pending finish if the fragment
                // is destroyed first.
                lifecycleScope.launch {
                    delay(1000)
                    activity?.finish()
                }

            }

        }

        // The loading indicator is hidden on both branches; the update event is posted before the
        // result screen opens.
        viewModel?.ykqBindMutableLiveData?.observe(this) {
            hideLoading()
            if (it.isSuccess()) {
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_DELETE_YKQ_DEVICE))
                var intent = Intent(activity, DeviceAddResultActivity::class.java)
                startActivity(intent)
                activity?.finish()
            } else {
                TopHintManager.showErrorShort(requireActivity(), it.exception?.message)
                lifecycleScope.launch {
                    delay(1000)
                    activity?.finish()
                }


            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
