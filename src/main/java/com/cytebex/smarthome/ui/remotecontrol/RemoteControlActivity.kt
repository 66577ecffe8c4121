/*
 * Hosts the remote-control navigation graph in the control_fragment container and overrides back
 * handling. Back navigates up within the graph, and the activity finishes only from the
 * control_main destination or when there is no current destination.
 */
package com.cytebex.smarthome.ui.remotecontrol

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import com.gyf.immersionbar.ImmersionBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.ActivityRemoteControlBinding

class RemoteControlActivity : BaseActivity<BaseViewModel, ActivityRemoteControlBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_remote_control

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // Registering with this as the lifecycle owner ties the callback to the activity's
        // lifecycle; passing true means it handles every back press from the start.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The NavController is looked up again on each back press, so it always reflects
                // the fragment's current back stack.
                val title = Navigation.findNavController(
                    this@RemoteControlActivity,
                    R.id.control_fragment
                ).currentDestination?.id
                // A null id means the controller has no current destination, and that case falls
                // through to finish like control_main.
                if (title != null && title != R.id.control_main) {
                    Navigation.findNavController(this@RemoteControlActivity, R.id.control_fragment)
                        .navigateUp()
                } else {
                    finish()
                }

            }


        })


    }

    override fun initData() {

    }

}
