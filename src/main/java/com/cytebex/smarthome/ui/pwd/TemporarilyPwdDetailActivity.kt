/*
 * Shows one visitor password passed in through the intent extras "pwd_data" and "electric_device",
 * and lets the user share it. initView reads both extras, fills the code and end-time text, and
 * asks TempPwdViewModel to pushData for the door's device code. The result of TimeUtils.isTimeEnd
 * on the end time then decides two things: whether the share button is enabled and which colour
 * the code uses. Tapping share opens a ShareBottomDialog, which gets the filled share template
 * only when a password was received.
 */
package com.cytebex.smarthome.ui.pwd

import android.os.Bundle
import android.view.View
import com.jalnelix.sdk.model.VisitorPassword
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivityManagerPwdDetailBinding
import com.cytebex.smarthome.dialog.ShareBottomDialog
import com.cytebex.smarthome.utils.TimeUtils

class TemporarilyPwdDetailActivity :
    BaseActivity<TempPwdViewModel, ActivityManagerPwdDetailBinding>() {
    /**
     * Stays null when the intent has no "pwd_data" extra; the code and time labels then keep their
     * layout defaults.
     */
    private var mVisitorPassword: VisitorPassword? = null

    private var doorBean: DoorBean? = null

    private val pwdList: MutableList<VisitorPassword> = mutableListOf()
    override fun getLayoutId(): Int = R.layout.activity_manager_pwd_detail

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init()
        mVisitorPassword = intent.getParcelableExtra("pwd_data")
        doorBean = intent?.getParcelableExtra("electric_device")
        if (mVisitorPassword != null) {
            pwdList.add(mVisitorPassword!!)
            binding.tvPwdCode.text = mVisitorPassword?.password
            // The label is the localized use-time prefix, a space, then endTo exactly as received,
            // with no reformatting.
            binding.tvTimeDesc.text = "${resources?.getString(R.string.lock_use_time)} ${mVisitorPassword?.endTo}"
        }

        binding.titleBar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            // The right title-bar click is deliberately a no-op; only the left click closes the
            // screen.
            override fun onRightClick(view: View?) {

            }

        })

        doorBean?.let {
            // A door with a null deviceCode still triggers pushData, passing an empty string; a
            // missing door extra skips the call entirely.
            viewModel.pushData(it.deviceCode ?: "")
        }

        // A missing endTo is passed to isTimeEnd as "0". The same expression below picks the code
        // colour, so the button state and the colour always agree: enabled goes with the brand
        // colour, disabled with the assist colour.
        binding.btnShared.isEnabled = TimeUtils.isTimeEnd(mVisitorPassword?.endTo ?: "0")

        binding.tvPwdCode.setTextColor(
            resources.getColor(
                if (TimeUtils.isTimeEnd(
                        mVisitorPassword?.endTo ?: "0"
                    )
                ) R.color.common_brand_color else R.color.common_assist_text_color
            )
        )

        binding.btnShared.setOnClickListener {
            val dialog = ShareBottomDialog(this)
            // Without a password the dialog still opens, just without share content set.
            if (mVisitorPassword != null) {
                dialog.setShareContent(
                    getString(
                        R.string.lock_pwd_manager_share_text_template,
                        mVisitorPassword?.password,
                        doorBean?.deviceName?:"Sample device",
                        mVisitorPassword?.remaining.toString(),
                        mVisitorPassword?.endTo
                    )
                )
            }
            dialog.show()
        }

    }


    override fun initData() {



    }


}
