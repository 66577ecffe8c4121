/*
 * Asks for permission to read contacts, has the view model read them, and moves to the next
 * contact screen when the view model's LiveData reports success, or shows a toast on failure. The
 * permission request and the observer are both set up in initView, and changeUI restyles the
 * toolbar before reading starts.
 */
package com.cytebex.smarthome.ui.contacts

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.permissionx.guolindev.PermissionX
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.databinding.FragmentImportContact2Binding
import com.cytebex.smarthome.utils.nav
import com.cytebex.smarthome.utils.navigateAction

class ImportContactFragment2 :
    BaseFragment<ImportContactViewModel, FragmentImportContact2Binding>() {
    override fun initView(savedInstanceState: Bundle?) {

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                nav(this@ImportContactFragment2).navigateUp()
            }

            override fun onRightClick(v: View?) {

            }
        })
        // The permission is requested each time the view is initialised, unless the contacts were
        // already read. When granted, the toolbar
        // switches to a loading look and contacts are read. When denied, only a toast is shown.
        val alreadyRead = viewModel.contactListMutableLiveData.value == true
        if (!alreadyRead) PermissionX.init(this)
            .permissions(Manifest.permission.READ_CONTACTS)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    changeUI()
                    viewModel.readContacts()
                } else {
                    Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        // LiveData hands its current value to a new observer at once. When that value is already
        // true, skipReplay drops this first delivery so that returning to this screen does not
        // navigate forward again. A stored false is not skipped, so the failure toast shows again
        // when the view initialises.
        var skipReplay = alreadyRead
        viewModel.contactListMutableLiveData.observe(this) {
            if (skipReplay) {
                skipReplay = false
                return@observe
            }

            if (it) {
                nav(this).navigateAction(
                    R.id.action_contact2_to_contact3_fragment,

                    )

            } else {
                Toast.makeText(activity, "Could not read contacts", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun changeUI() {
        binding.toolbar.setBackgroundColor(resources.getColor(R.color.color_FF8100))
        binding.toolbar.setTitle("Reading contacts")
        binding.toolbar.titleTextView.setTextColor(resources.getColor(R.color.white))
        val drawable = ContextCompat.getDrawable(
            requireContext(), R.drawable.common_arrow_left_white
        )
        // setCompoundDrawables draws the drawable using its own bounds, so these are set to its
        // minimum size first. The result of getDrawable is forced with !! and throws if it is
        // null.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.toolbar.leftTextView.setCompoundDrawables(drawable, null, null, null)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_import_contact2
    }

    override fun initData() {

    }
}
