/*
 * Shows a scanned result as plain text in itvResult; the toolbar's left button closes the host
 * activity.
 */
package com.cytebex.smarthome.ui.scan

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.FragmentScanOtherResultBinding

class ScanOtherResultFragment() : BaseFragment<BaseViewModel, FragmentScanOtherResultBinding>() {

    /** Kept in the arguments, so the page the system rebuilds after a restore still has it. */
    val result: String get() = requireArguments().getString("result", "")

    /**
     * Stores the text in the arguments, so the restore path through the empty constructor still
     * finds it; a missing argument shows as empty.
     */
    constructor(result: String) : this() {
        arguments = bundleOf("result" to result)
    }


    override fun getLayoutId(): Int {
       return R.layout.fragment_scan_other_result
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init()
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener{
            override fun onLeftClick(v: View) {
                activity?.finish()
            }

            override fun onRightClick(v: View) {

            }
        })

        // Set on every view creation from the arguments, so the text survives a rebuild.
        binding.itvResult.text = result
    }
}
