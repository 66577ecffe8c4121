package com.cytebex.smarthome.ui.usermanager.face

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.ActivityEnterFaceBinding
import com.cytebex.smarthome.utils.FragmentUtils

/**人脸录入*/
class EnterFaceActivity : BaseActivity<BaseViewModel, ActivityEnterFaceBinding>() {
    override fun getLayoutId() = R.layout.activity_enter_face

    override fun initView(savedInstanceState: Bundle?) {
        //状态栏白色背景、深色字体
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .init()
        // The first step is shown as soon as the view is set up. Step 1 does not read the bundle,
        // so an empty one is passed. After a restore the fragment manager brings back the step shown.
        if (savedInstanceState == null) mEnterFaceOnclickListener.onClick(1, Bundle())
    }

    override fun initData() {
    }

    interface EnterFaceOnclickListener {
        fun onClick(position: Int, bundle: Bundle)
    }

    /**页面切换*/
    val mEnterFaceOnclickListener = object : EnterFaceOnclickListener {
        override fun onClick(position: Int, bundle: Bundle) {
            // Position 1 starts entry, 2 takes the front photo and 3 confirms it. Only 3 reads the
            // bundle. Any other position is ignored and the page stays as it is.
            when (position) {
                1 -> FragmentUtils.replaceFragment(
                    this@EnterFaceActivity,
                    R.id.fl_content_root,
                    EnterFaceFragment1(this)
                )
                2 -> FragmentUtils.replaceFragment(
                    this@EnterFaceActivity,
                    R.id.fl_content_root,
                    EnterFaceFragment2(this)
                )
                3 -> FragmentUtils.replaceFragment(
                    this@EnterFaceActivity,
                    R.id.fl_content_root,
                    EnterFaceFragment3(this, bundle)
                )
            }
        }
    }
}
