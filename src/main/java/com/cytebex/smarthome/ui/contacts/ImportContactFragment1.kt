/*
 * First step of the contact import flow. The top bar's left button closes the whole host activity,
 * and the import button moves to the second step through action_contact1_to_contact2_fragment. No
 * data is loaded here.
 */
package com.cytebex.smarthome.ui.contacts

import android.os.Bundle
import android.view.View

import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.FragmentImportContact1Binding
import com.cytebex.smarthome.utils.nav
import com.cytebex.smarthome.utils.navigateAction

class ImportContactFragment1 : BaseFragment<BaseViewModel, FragmentImportContact1Binding>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                // Finishes the activity rather than popping the fragment, so going back here
                // leaves the import flow. activity!! throws if the fragment is detached.
                activity!!.finish()
            }

            override fun onRightClick(v: View?) {

            }
        })
        binding.btnImportContact.setOnClickListener {
            nav(this).navigateAction(
                R.id.action_contact1_to_contact2_fragment
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_import_contact1
    }

    override fun initData() {

    }
}
