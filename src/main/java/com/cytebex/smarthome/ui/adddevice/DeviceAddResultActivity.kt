/*
 * Final screen of adding a device, with one way out: the finish button navigates to the
 * "/home/main/act" ARouter path and closes this activity. The toolbar's left button and the system
 * back press both trigger that button's click, so every exit leads to the same place, while the
 * right button does nothing.
 */
package com.cytebex.smarthome.ui.adddevice

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.ActivityResultBinding

class DeviceAddResultActivity : BaseActivity<BaseViewModel, ActivityResultBinding>() {

    override fun getLayoutId() = R.layout.activity_result

    private val TAG = "DeviceAddResultActivity"

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {

            override fun onRightClick(view: View?) {

            }

            override fun onLeftClick(view: View?) {
                binding.btFinish.performClick()
            }
        })
        binding.btFinish.setOnClickListener {
            ARouter.getInstance().build("/home/main/act").navigation()
            finish()
        }
    }

    /**
     * super is not called, so back never just pops this screen.
     */
    override fun onBackPressed() {
        binding.btFinish.performClick()
    }

    override fun initData() {
    }
}
