/*
 * First step of face entry: a consent page whose Start button moves the host activity to step 2
 * only once the agreement mark is set. The consent flag is kept in ShareUtils under PRIVACY_KEY.
 * It is cleared each time the view is set up and read back into the mark on every resume, so a
 * value stored while the privacy page was open shows on return. Start first checks hasFaceSetting;
 * if that is false it requests face user info and lets the LiveData observer advance.
 */
package com.cytebex.smarthome.ui.usermanager.face

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.ProtocolConfig
import com.lanbetix.mobile.component.router.WebRouter
import com.lanbetix.mobile.data.ShareUtils
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.FragmentEnterFaceOneBinding
import com.cytebex.smarthome.utils.LogUtil

/**开始录入*/
class EnterFaceFragment1(private val listener: EnterFaceActivity.EnterFaceOnclickListener? = null) :
    BaseFragment<FaceViewModel, FragmentEnterFaceOneBinding>() {

    /** Rebuilt by the system after a restore, the page has no listener passed in and takes the host's. */
    private val mEnterFaceOnclickListener get() = listener ?: (activity as EnterFaceActivity).mEnterFaceOnclickListener

    private val PRIVACY_KEY = "is_agree_face_privacy"

    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_face_one
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Cleared on each view setup, so consent from an earlier visit is not carried over;
        // onResume then reads this value back.
        ShareUtils.get().put(PRIVACY_KEY, false)
        // The device is only logged here.
        val door = activity?.intent?.getParcelableExtra<DoorBean>("electric_device")
        LogUtil.d("EnterFaceFragment1", "initView:${door?.deviceId} ")
        binding?.titleBar?.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(leftView: View?) {
                // Back closes the whole flow, not just this step.
                activity!!.finish()
            }

            override fun onRightClick(rightView: View?) {}
        })

        // Only a starting state: onResume runs after this and overwrites the mark from the stored
        // flag.
        binding?.mgrCheck?.isSelected = false

        binding?.mgrBsh?.setOnClickListener {
            var protocolUrl = ProtocolConfig.BSH_FACE_FETCH_PRIVACY
            val titleName: String = getString(R.string.lock_auth_collect_face_private_title)
            val bundle = Bundle()
            bundle.putString("title_name", titleName)
            bundle.putBoolean("isnot_share", true)
            bundle.putBoolean("is_show_face_privacy", true)
            // Opens the privacy text in a web page, passing the title and two boolean flags in the
            // bundle.
            WebRouter.navigation(activity, protocolUrl, bundle)
        }

        binding?.btnStart?.setOnClickListener {
            if (binding?.mgrCheck?.isSelected == false) {
                Toast.makeText(activity, "Please tick the agreement", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            //先查询再开始录入
            if (viewModel.hasFaceSetting()) {
                // A face setting already exists, so no request is made and the flow moves on at
                // once.
                mEnterFaceOnclickListener.onClick(2, Bundle())
                return@setOnClickListener
            }
            // Hidden again in the observer below whatever the result; on failure the page stays
            // here.
            showLoading("")
            viewModel.getFaceUserinfo()
        }
        // Bound to the view lifecycle, so results stop arriving once the view is destroyed.
        viewModel.faceUserFaceInfoLiveData.observe(viewLifecycleOwner) {
            hideLoading()
            if (it.isSuccess) {
                mEnterFaceOnclickListener.onClick(2, Bundle())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
        // Defaults to false when the key has never been stored.
        val isSelect = ShareUtils.get().getBoolean(PRIVACY_KEY, false)
        binding?.mgrCheck?.isSelected = isSelect
    }
}
