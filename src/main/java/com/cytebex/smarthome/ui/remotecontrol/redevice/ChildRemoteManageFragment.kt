/*
 * Shows a remote-management screen whose pager holds one child device page under a top bar whose
 * left button navigates back up.
 */
package com.cytebex.smarthome.ui.remotecontrol.redevice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.FragmentRemoteManageChildBinding
import com.cytebex.smarthome.utils.init
import com.cytebex.smarthome.utils.nav

class ChildRemoteManageFragment :
    BaseFragment<BaseViewModel, FragmentRemoteManageChildBinding>() {

    /**
     * Pages handed to the pager; initView clears it before filling so a second initView call does
     * not append a duplicate device page.
     */
    private val fragmentList: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_remote_manage_child
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Dark status-bar icons are set for this screen's bar.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                nav().navigateUp()
            }

            override fun onRightClick(view: View?) {

            }
        })
        // The tab list stays hidden while the pager holds one page.
        binding.rvTabList.visibility = View.GONE

        fragmentList.clear()
        fragmentList.add(ChildDeviceFragment.newInstance())
        binding.viewPager2.init(requireActivity(), fragmentList, false)
    }

    override fun initData() {

    }
}
