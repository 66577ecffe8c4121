/*
 * Final screen of fingerprint enrolment: the finish button moves on to face entry, the toolbar's
 * left button steps back through the navigation graph, and tapping the fingerprint name opens a
 * prompt dialog for editing it.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lanbetix.mobile.widget.dialog.IPromptDialog
import com.lanbetix.mobile.widget.dialog.PromptEditDialog
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.FragmentFingerCompleteBinding
import com.cytebex.smarthome.ui.usermanager.face.EnterFaceActivity
import com.cytebex.smarthome.utils.nav

class EnterFingerCompleteFragment : BaseFragment<BaseViewModel, FragmentFingerCompleteBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.btFinish.setOnClickListener {
            // Hands EnterFaceActivity's class to the base fragment's goToActivity, so finishing
            // here continues with face enrolment.
            goToActivity(EnterFaceActivity::class.java)
        }

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View) {
                // Pops this destination off the back stack of the controller returned by nav(),
                // rather than finishing the activity.
                nav().navigateUp()
            }

            override fun onRightClick(v: View) {
            }

        })

        binding.tvFingerName.setOnClickListener {
            val dialog = PromptEditDialog(requireContext())
            dialog.setDialogTitle(R.string.lock_fix_fingerprint_name)

            // The handler receives the dialog as IPromptDialog; the cast to PromptEditDialog
            // throws if it is null or another type, so this button must stay on a
            // PromptEditDialog.
            dialog.setRightButton(R.string.lock_sure_fix) { promptDialog: IPromptDialog<*>?, _: View? ->
                dialog.dismiss()
                // The entered name is read but not used yet
                val et: TextView = (promptDialog as PromptEditDialog).editText
                et.text.toString()
            }
            dialog.show()
        }
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_finger_complete
    }
}
