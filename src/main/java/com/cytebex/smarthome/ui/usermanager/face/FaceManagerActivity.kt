/*
 * Shows the face records stored for one user on one lock device, and lets the user open or delete
 * them. initView reads the device and user from the launching intent, wires the list adapter, top
 * bar and delete button, and observes two LiveData results from the view model. initData requests
 * the list using the doorBean and localUserInfo fields that initView sets. Tapping a row opens
 * EnterFaceActivity with the device, the user and the chosen face. A successful delete posts an
 * update event and closes the screen, and the same event, received on the main thread, reloads the
 * list.
 */
package com.cytebex.smarthome.ui.usermanager.face

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.jalnelix.sdk.model.LocalUserInfo
import com.jalnelix.sdk.model.LockFaceInfo
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityFaceBinding
import com.cytebex.smarthome.net.ResultData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 人脸列表界面
 */
class FaceManagerActivity : BaseActivity<FaceViewModel, ActivityFaceBinding>() {

    private val TAG = FaceManagerActivity::class.java.simpleName
    private val adapter by lazy { FaceAdapter(arrayListOf()) }
    private var doorBean: DoorBean? = null
    private var localUserInfo: LocalUserInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_face
    }

    override fun initData() {
        // If the device or user is missing, the request is still sent, with 0 and empty strings as
        // defaults.
        val electricId: Long = doorBean?.deviceId ?: 0
        val electricCode: String = doorBean?.deviceCode ?: ""
        val userId: String = localUserInfo?.userCode ?: ""
        viewModel.getFaceImgList(electricId, electricCode, userId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init()

        // These keys must match what the launching screen puts in the intent. A missing extra
        // leaves the field null.
        doorBean = intent.getParcelableExtra("electric_device")
        localUserInfo = intent.getParcelableExtra("user_data")

        binding.rvList.adapter = adapter

        binding.titleBar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {}
        })
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.data
            val bundle = Bundle()
            bundle.putParcelable("electric_device", doorBean)
            bundle.putParcelable("user_data", localUserInfo)
            // The cast expects every adapter item to be a LockFaceInfo, and the position indexes
            // the adapter's current data.
            bundle.putParcelable("face_data", data[position] as LockFaceInfo)
            goToActivity(EnterFaceActivity::class.java, bundle)
        }

        binding.btDetete.setOnClickListener {
            // With an empty list there is nothing to delete, so no dialog is shown.
            if (adapter.data.size == 0) return@setOnClickListener

            PromptDialog2(this).setDialogTitle(R.string.lock_delete_face_info)
                .setContent(R.string.lock_delete_face_info_msg)
                .setRightTextColor(resources.getColor(R.color.common_brand_color))
                .setLeftButton(R.string.tips_cancel
                ) { dialog, _ -> dialog.dismiss() }
                .setRightButton(R.string.lock_sure_delete
                ) { dialog, _ ->
                    dialog.dismiss()

                    // The loading state stays until the delete observer calls hideLoading, on
                    // success or failure.
                    showLoading("")

                    val electricId: Long = doorBean?.deviceId ?: 0
                    val electricCode: String = doorBean?.deviceCode ?: ""
                    val userId: String = localUserInfo?.userCode ?: ""
                    // Only the first entry's faceCode is sent for deletion, whatever else the list
                    // holds.
                    val faceCode: String = (adapter.data[0] as LockFaceInfo).faceCode
                    faceCode.let { it ->
                        viewModel.deleteFaceImg(electricId, electricCode, userId, it)
                    }
                }
                .show()
        }

        viewModel.mLockFaceInfo.observe(this, { resultData: ResultData<*> ->
            if (resultData.isSuccess) {
                // Replaces the whole list with the returned data through an unchecked cast. A
                // failure leaves the old list in place and only shows the error message.
                adapter.setNewData(resultData.data as MutableList<LockFaceInfo>?)
            } else {
                Toast.makeText(this, resultData.exception?.message.toString(), Toast.LENGTH_SHORT).show()
            }
        })

        viewModel.mDeleteUserFaceInfoLiveData.observe(this) { data ->
            hideLoading()
            if (data.isSuccess) {
                TopHintManager.showShort(
                    this,
                    resources.getString(R.string.lock_delete_face_success)
                )
                // Lets other subscribers refresh their face data, since this activity closes right
                // after.
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_FACE_INFO))
                finish()
            } else {
                Toast.makeText(this, data.exception?.message.toString(), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        // Only the face update event triggers a reload. Other event types are ignored.
        when (event.eventType) {
            UpdateEventType.EVENT_UPDATE_FACE_INFO -> {
                initData()
            }
            else -> {}
        }
    }

    /**
     * Returning true opts this activity into the event bus handling in BaseActivity, which
     * onUpdateEvent depends on.
     */
    override fun isUseEvenBus(): Boolean {
        return true
    }
}
