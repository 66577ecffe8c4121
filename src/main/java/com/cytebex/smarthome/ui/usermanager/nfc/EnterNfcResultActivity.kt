/*
 * Shows the result screen after NFC enrollment with a white status bar and dark status icons. The
 * toolbar's left action and the finish button both close the screen, and it loads no data.
 */
package com.cytebex.smarthome.ui.usermanager.nfc

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.ActivityEnterNfcResultBinding

class EnterNfcResultActivity : BaseActivity<BaseViewModel, ActivityEnterNfcResultBinding>() {

    override fun getLayoutId() = R.layout.activity_enter_nfc_result

    /**
     * Left empty because the screen only shows a fixed result and has nothing to load.
     */
    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .init()
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            // The toolbar's right action does nothing on this screen.
            override fun onRightClick(view: View?) {
            }
        })
        binding.btFinish.setOnClickListener {
            finish()
        }
    }

    private val TAG = "EnterNfcResultActivity"
}
