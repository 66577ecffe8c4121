/*
 * Third step of the import flow. It shows the contacts cached by the view model in a
 * ContactsAdapter and lets the user toggle each one. initData asks the view model for cached data.
 * The LiveData observer set up in initView puts each non-empty result into the adapter, and an
 * empty result leaves the current rows in place.
 */
package com.cytebex.smarthome.ui.contacts

import android.os.Bundle
import android.view.View

import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.ContactInfo
import com.cytebex.smarthome.databinding.FragmentImportContact3Binding
import com.cytebex.smarthome.utils.nav

class ImportContactFragment3 : BaseFragment<ImportContactViewModel, FragmentImportContact3Binding>() {
    /**
     * Initial backing list for the adapter, which is created lazily on its first use in initView.
     */
    private val listData = arrayListOf<ContactInfo>()
    private val adapter by lazy {
        ContactsAdapter(listData)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                nav(this@ImportContactFragment3).popBackStack()
            }

            override fun onRightClick(v: View?) {

            }
        })
        binding.rvContactList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            // Toggles the selection: null or false becomes true, and true becomes false.
            // notifyItemChanged then redraws only that row.
            bean.isSelect = bean.isSelect != true
            adapter.notifyItemChanged(position)
        }

        viewModel.cacheContactListMutableLiveData.observe(this) {
            if (it.isNotEmpty()) {
                adapter.setNewData(it)
            }
        }
    }

    override fun initData() {
        viewModel.readCacheContactData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_import_contact3
    }
}
