/*
 * Shows a Wi‑Fi list screen with a footer row, where tapping a network opens WifiPwdDialog with
 * that network's name filled in. Confirming in the dialog only closes it, and the top bar's left
 * button finishes the activity. showLoadingView and dismissLoading share the animator field to
 * start and stop a spinning progress view.
 */
package com.cytebex.smarthome.ui.status

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.bean.WiFiBean
import com.cytebex.smarthome.databinding.ActivityLockStatusBinding
import com.cytebex.smarthome.dialog.WifiPwdDialog

class ElectronicLockStatusActivity :
    BaseActivity<BaseViewModel, ActivityLockStatusBinding>() {
    private val TAG = "ElectronicLockStatusActivity"
    /**
     * Lazy, so the adapter is built on first use in initView; wifiList is lazy too, so declaring
     * it later does not matter.
     */
    private val adapter: WifiListAdapter by lazy { WifiListAdapter(wifiList) }
    private val wifiDialog: WifiPwdDialog by lazy { WifiPwdDialog(this@ElectronicLockStatusActivity) }
    private val wifiList: List<WiFiBean> by lazy { arrayListOf() }
    private val footerView: View by lazy {
        View.inflate(
            this@ElectronicLockStatusActivity,
            R.layout.item_wifi_list_footer,
            null
        )
    }
    private var WIFI_OPEN: Short = 0
    private val WIFI_WEP: Short = 1
    private var animator: ObjectAnimator? = null

    override fun getLayoutId(): Int = R.layout.activity_lock_status

    override fun initView(savedInstanceState: Bundle?) {
        // init() applies the settings, so it has to run after the two setters.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            transparentBar()
            init()
        }
        binding.rvWifiList.adapter = adapter
        adapter.addFooterView(footerView)
        adapter.setOnItemClickListener { adapter, view, position ->
            wifiDialog.setWifiName((adapter.data.get(position) as WiFiBean).wifiName ?: "")
            wifiDialog.show()
        }
        wifiDialog.setCallbackListener(object : WifiPwdDialog.CallbackListener {
            override fun onConfirm(name: String?, pwd: String?) {
                wifiDialog.dismiss()
            }
        })

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View) {
                finish()
            }

            override fun onRightClick(view: View) {

            }
        })
    }

    private fun showLoadingView() {
        binding.progressBar.visibility = View.VISIBLE
        // Rotation runs from 360 to 0, so the view turns backwards one full turn every 800 ms and
        // repeats until cancelled.
        animator = ObjectAnimator.ofFloat(binding.progressBar, "rotation", 360f, 0f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 800
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun dismissLoading() {
        binding.progressBar.visibility = View.GONE
        animator?.cancel()
        // Resets the angle after cancel so the next spin starts upright rather than where it
        // stopped.
        binding.progressBar.rotation = 0f
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
