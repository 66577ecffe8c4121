/*
 * Lets the user choose the left or right hand before fingerprint enrollment, then opens the
 * matching next screen. Each hand button calls setSelTitleStatus, which restyles both buttons,
 * swaps the hand image and records the choice in isLeftFinger. The Next button reads that flag to
 * pick the navigation action, and the toolbar's left button navigates back up.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.FragmentEnterFingerFourBinding
import com.cytebex.smarthome.utils.nav
import com.cytebex.smarthome.utils.navigateAction

/**
 * description:录取指纹，选择左手或右手
 */
class EnterFingerFragment4 : BaseFragment<BaseViewModel, FragmentEnterFingerFourBinding>() {
    /**
     * Starts as true, so pressing Next before tapping either hand button goes to the left-hand
     * screen even though neither button has been restyled yet.
     */
    private var isLeftFinger = true

    override fun initView(savedInstanceState: Bundle?) {
        binding.btNext.setOnClickListener {
            // Reads the flag at click time, so the most recent hand tap decides the destination.
            if (isLeftFinger) {
                nav().navigateAction(R.id.action_addFinger_to_left_fragment)
            } else {
                nav().navigateAction(R.id.action_addFinger_to_right_fragment)
            }
        }
        binding.btLeftFinger.setOnClickListener {
            setSelTitleStatus(0)
        }
        binding.btRightFinger.setOnClickListener {
            setSelTitleStatus(1)
        }
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                nav().navigateUp()
            }

            override fun onRightClick(view: View?) {
            }

        })
    }

    /**
     * 0：左手，1：右手
     */
    private fun setSelTitleStatus(status: Int) {
        // A status other than 0 or 1 matches neither branch and leaves the buttons and image
        // unchanged.
        when (status) {
            0 -> {
                binding.btLeftFinger.setBackgroundResource(R.drawable.finger_btn_sel_bg)
                binding.btLeftFinger.setTextColor(Color.WHITE)
                binding.btRightFinger.setBackgroundColor(Color.TRANSPARENT)
                binding.btRightFinger.setTextColor(
                    resources.getColor(
                        R.color.color_909090
                    )
                )
                binding.ivFingerImg.setImageResource(R.mipmap.lock_left_finger_sel)
            }
            1 -> {
                binding.btRightFinger.setBackgroundResource(R.drawable.finger_btn_sel_bg)
                binding.btRightFinger.setTextColor(Color.WHITE)
                binding.btLeftFinger.setBackgroundColor(Color.TRANSPARENT)
                binding.btLeftFinger.setTextColor(resources.getColor(R.color.color_909090))
                binding.ivFingerImg.setImageResource(R.mipmap.lock_right_finger_sel)
            }
        }
        // Set after the restyle for any status. For example, status 1 gives false, so Next takes
        // the right-hand action, and status 5 also gives false.
        isLeftFinger = status == 0
    }

    override fun getLayoutId() = R.layout.fragment_enter_finger_four

    override fun initData() {
    }
}
