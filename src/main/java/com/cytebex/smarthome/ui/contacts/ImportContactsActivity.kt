/*
 * Hosts the contact import screens in a navigation host and replaces the back button behaviour. A
 * back press inside the graph steps back one destination; only on the main destination, or when no
 * destination is set, does it close the activity.
 */
package com.cytebex.smarthome.ui.contacts

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import com.gyf.immersionbar.ImmersionBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivityImportContactsBinding

/**
 * @describe 导入联系人
 *
 */
class ImportContactsActivity : BaseActivity<BaseViewModel, ActivityImportContactsBinding>() {
    private val TAG = "ElectronicLockSafeActivity"
    private var doorBean: DoorBean? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_import_contacts
    }


    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).transparentBar().init()
        // Registered with the activity as lifecycle owner and enabled from the start, so it takes
        // every back press while the activity is active.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Looks up the controller of the nav host view with id contact_fragment on each
                // press, not once at setup.
                val navController = Navigation.findNavController(this@ImportContactsActivity, R.id.contact_fragment)
                // 获取当前 fragment
                val currentDestination = navController.currentDestination
                // A null destination falls through to finish.
                if (currentDestination != null && currentDestination.id != R.id.import_contact_main) {
                    // 当前 fragment 不是主 fragment，返回到上一个 fragment
                    navController.navigateUp()
                } else {
                    // 当前 fragment 是主 fragment，finish 当前 activity
                    finish()
                }
            }
        })

    }

    override fun initData() {

    }

}
