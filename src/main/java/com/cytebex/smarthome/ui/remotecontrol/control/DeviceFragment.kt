/*
 * Page fragment that binds the fragment_device layout to a DeviceViewModel; its view and data
 * setup steps are empty, so each page shows only what the layout itself declares.
 */
package com.cytebex.smarthome.ui.remotecontrol.control

import android.os.Bundle
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.databinding.FragmentDeviceBinding

class DeviceFragment : BaseFragment<DeviceViewModel, FragmentDeviceBinding>() {

    companion object {
        fun newInstance() = DeviceFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }
}
