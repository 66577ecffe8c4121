/*
 * Last step of face entry: shows the photo from step 2 and uploads it with the device and user
 * taken from the activity intent. Retake returns to step 2. When the upload result arrives, a
 * success also sends the user info to the device and posts a face-info update event, and a failure
 * shows an error. Either way the activity is finished one second later through mHandle.
 */
package com.cytebex.smarthome.ui.usermanager.face

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.jalnelix.sdk.model.LocalUserInfo
import com.jalnelix.sdk.model.LockFaceInfo
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.FragmentEnterFaceThreeBinding
import org.greenrobot.eventbus.EventBus

/**正面照确认并上传*/
class EnterFaceFragment3(
    private val listener: EnterFaceActivity.EnterFaceOnclickListener? = null,
    private val bundle: Bundle = Bundle(),
) : BaseFragment<FaceViewModel, FragmentEnterFaceThreeBinding>() {

    /** Rebuilt by the system after a restore, the page has no listener passed in and takes the host's. */
    private val mEnterFaceOnclickListener get() = listener ?: (activity as EnterFaceActivity).mEnterFaceOnclickListener

    /**
     * Built on the creating thread's looper; myLooper() is null on a thread without one, and the
     * !! then throws.
     */
    private val mHandle: Handler = Handler(Looper.myLooper()!!)

    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_face_three
    }

    override fun initView(savedInstanceState: Bundle?) {
        //状态栏透明和间距处理
        ImmersionBar.with(this)
            .titleBar(binding?.toolbar)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.transparent)
            .init()
        val door = activity?.intent?.getParcelableExtra<DoorBean>("electric_device")
        val user = activity?.intent?.getParcelableExtra<LocalUserInfo>("user_data")
        // Any of these extras may be missing; the upload then falls back to 0 and empty strings.
        val faceIfno = activity?.intent?.getParcelableExtra<LockFaceInfo>("face_data")
        // The photo step 2 put in its bundle under "bitmap".
        val bitmap = bundle.getParcelable<Bitmap>("bitmap")
        // With no bitmap the image stays blank and Use does nothing. So it is after a restore, as
        // the photo is too large to keep in the saved state; Retake takes a new one.
        bitmap?.let {
            binding?.image?.setImageBitmap(bitmap)
        }
        binding?.tvRetake?.setOnClickListener {
            mEnterFaceOnclickListener.onClick(2, Bundle())
        }

        // Ends the loading shown by Use.
        viewModel.mLockFaceInfoLiveDat.observe(viewLifecycleOwner) {
            hideLoading()
            if (it.isSuccess) {
                // An absent device gives an empty code here.
                viewModel.pushAddUserInfo(door?.deviceCode ?: "")
                TopHintManager.showShort(
                    activity,
                    resources.getString(R.string.lock_add_face_success)
                )
                //返回人脸管理页面
                EventBus.getDefault()
                    .post(UpdateEvent(UpdateEventType.EVENT_UPDATE_FACE_INFO))
                // The one-second delay lets the hint show before the flow closes; activity?. makes
                // it a no-op once detached.
                mHandle.postDelayed({
                    activity?.finish()
                }, 1000L)
            } else {
                TopHintManager.showErrorShort(
                    activity,
                    resources.getString(R.string.lock_add_face_fail)
                )
                // A failed upload also closes the flow rather than going back to retake.
                mHandle.postDelayed({
                    activity?.finish()
                }, 1000L)
            }
        }
        binding?.tvUse?.setOnClickListener {
            // Runs only when a photo is present, so repeated taps while loading each start a new
            // upload.
            bitmap?.run {
                showLoading("")
                viewModel.uploadFaceImage(
                    this,
                    door?.deviceId ?: 0L,
                    door?.deviceCode ?: "",
                    user?.userCode ?: ""
                )
            }
        }
    }

    override fun initData() {
    }
}
