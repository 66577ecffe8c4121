package com.cytebex.smarthome.ui.usermanager.face

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import com.permissionx.guolindev.PermissionX
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.camera.CameraxManager
import com.cytebex.smarthome.databinding.FragmentEnterFaceTwoBinding
import com.cytebex.smarthome.utils.ClickUtils

/**录入正面照*/
class EnterFaceFragment2(private val listener: EnterFaceActivity.EnterFaceOnclickListener? = null) :
    BaseFragment<BaseViewModel, FragmentEnterFaceTwoBinding>() {

    /** Rebuilt by the system after a restore, the page has no listener passed in and takes the host's. */
    private val mEnterFaceOnclickListener get() = listener ?: (activity as EnterFaceActivity).mEnterFaceOnclickListener

    private var mCameraHelper: CameraxManager? = null

    private var isFirstCreate = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_face_two
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.toolbar?.setNavigationOnClickListener { activity?.finish() }
        // previewView is forced non-null because the camera manager needs it before the permission
        // request.
        mCameraHelper = CameraxManager(requireActivity(), binding?.previewView!!)

        // The camera starts only once CAMERA is granted. If it is refused, a toast is shown and
        // the preview stays idle.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    mCameraHelper?.startCamera()
                } else {
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.lock_camerax_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        binding?.viewTakePic?.setOnClickListener {
            // The capture is stored under "bitmap", the key step 3 reads. It navigates even when
            // the bitmap is null.
            mCameraHelper?.takePhoto(object : CameraxManager.OnCameraHelperListener {
                override fun onTakePicture(bm: Bitmap?) {
                    val bundle = Bundle()
                    bundle.putParcelable("bitmap", bm)
                    mEnterFaceOnclickListener.onClick(3, bundle)
                }

                override fun onCameraFocus(success: Boolean) {}
                override fun onSizeChange(newHeight: Int) {}
                override fun onZoomChanged(maxZoomVaule: Int, zoomValue: Int) {}
            })
        }

        binding?.tvSwitch?.setOnClickListener {
            // Taps are ignored while ClickUtils.isClick() is false.
            if (!ClickUtils.isClick()) {
                return@setOnClickListener
            }
            mCameraHelper?.changeCameraPreview()
        }

        binding?.tvShowTips?.setOnClickListener {
            if (!ClickUtils.isClick()) {
                return@setOnClickListener
            }
            val faceTipsDialog = FaceTipsDialogFragment()
            // The dialog cannot be dismissed by back or by an outside tap.
            faceTipsDialog.isCancelable = false
            faceTipsDialog.show(childFragmentManager, "FaceTipsDialog")
        }

        // This opens the tips dialog once, 50 ms after setup, through the same click path.
        // isFirstCreate stops it from reopening if initView runs again on this instance, and after a
        // restore the fragment manager brings back the dialog if it was still open.
        binding?.previewView?.postDelayed({
            if (isFirstCreate && savedInstanceState == null) {
                isFirstCreate = false
                binding?.tvShowTips?.performClick()
            }
        }, 50)
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .titleBar(binding?.toolbar)
            .init()
    }
}
