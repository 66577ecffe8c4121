/*
 * First page of the add-fingerprint flow. It waits for the user to press Next and then asks the
 * listener to move on to step 2. The top bar's left button closes the whole host activity. It also
 * copies the user and door records from the host activity's intent into its own fields, under the
 * keys "user_data" and "electric_device".
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import android.os.Bundle
import android.view.View

import com.jalnelix.sdk.model.LocalUserInfo
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.FragmentEnterFingerOneBinding

class EnterFingerFragment1(private val listener: MainAddFingerprintActivity.EnterPrintClickListener? = null) :
    BaseFragment<EnterFingerViewModel, FragmentEnterFingerOneBinding>() {

    /** Rebuilt by the system after a restore, the page has no listener passed in and takes the host's. */
    private val mEnterPrintClickListener get() = listener ?: (activity as MainAddFingerprintActivity).mEnterPrintClickListener

    private var localUserInfo: LocalUserInfo? = null
    private var doorBean: DoorBean? = null
    override fun initView(savedInstanceState: Bundle?) {
        binding.btNext.setOnClickListener {
            // The number is the step index passed to the listener. When no listener was given, the
            // getter casts the host to MainAddFingerprintActivity, so any other host throws at
            // this click.
            mEnterPrintClickListener.onClick(2)
        }
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View) {
                activity?.finish()
            }

            override fun onRightClick(v: View) {
            }

        })

        localUserInfo = activity?.intent?.getParcelableExtra("user_data")
        doorBean = activity?.intent?.getParcelableExtra("electric_device")
    }

    override fun initData() {
    }

    override fun getLayoutId() = R.layout.fragment_enter_finger_one

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
