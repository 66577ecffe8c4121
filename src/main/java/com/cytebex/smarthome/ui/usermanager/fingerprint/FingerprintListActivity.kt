/*
 * Shows a lock user's fingerprints in a list and lets the user delete one or open the
 * add-fingerprint screen. The user and door taken from the intent supply the device id, user code
 * and device code for every view-model call. List results arrive through the view model's LiveData
 * and replace the adapter's data. A successful removal pushes user info, reloads the list and
 * posts an update event. A finger-update event from EventBus restarts a polling runnable that
 * reloads the list six times, two seconds apart, and leaving the screen cancels it.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.jalnelix.sdk.model.LocalUserInfo
import com.jalnelix.sdk.model.LockFingerData
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.dialog.PromptEditDialog
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityFingerprintBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FingerprintListActivity : BaseActivity<EnterFingerViewModel, ActivityFingerprintBinding>(){

    private var localUserInfo: LocalUserInfo? = null

    private var doorBean: DoorBean? = null

    private val TAG = "FingerprintActivity"

    private val list = arrayListOf<LockFingerData>()

    private val adapter by lazy{FingerprintAdapter(list)}

    private val handler by lazy {
        // The handler is bound to the looper of the thread that first touches it. The `!!` throws
        // if that thread has no looper, but every use here runs on the main thread.
        Handler(Looper.myLooper()!!)
    }

    /**
     * Number of reloads left in the current polling cycle. onUpdateEvent resets it to 6.
     */
    private var count = 6

    // Reloads the finger list every 2 seconds until count runs out
    private val upDataRunnable: Runnable = object: Runnable {
        override fun run() {
            initData()
            count--
            if(count ==0){
                // Starting from 6, the runs at 0, 2, 4, 6, 8 and 10 seconds count down to 0, so
                // there are six reloads. After the last one nothing is re-posted.
                handler.removeCallbacks(this)
            }else{
                handler.postDelayed(this,2000)
            }
        }
    }
    override fun getLayoutId()= R.layout.activity_fingerprint

    override fun initData() {
        // If the door or user is missing, the request is still sent, with 0 and an empty user
        // code.
        viewModel.getFingerList(doorBean?.deviceId?:0L,localUserInfo?.userCode?:"")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .init()
        binding.rvFingerprintList.adapter = adapter
        // These keys are the same ones forwarded to MainAddFingerprintActivity below.
        localUserInfo = intent?.getParcelableExtra("user_data")
        doorBean = intent?.getParcelableExtra("electric_device")
        binding.titleBar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                handler.removeCallbacks(upDataRunnable)
                finish()
            }

            override fun onRightClick(v: View?) {
            }
        })
        viewModel.mLockFingerData.observe(this) {
            hideLoading()
            // On failure only the loading indicator is hidden, and the list keeps its old rows.
            if (it.isSuccess){
                adapter.setNewData(it.data)
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.data[position] as LockFingerData
            when(view.id){
                R.id.tv_fingerprint_name -> {
                    val dialog = PromptEditDialog(this)
                    dialog.setDialogTitle(R.string.lock_fix_fingerprint_name)
                    dialog.setRightButton(R.string.lock_sure_fix, { dialog1, _ ->
                        dialog.dismiss()
                        (dialog1 as PromptEditDialog).editText.text.toString()
                    })
                    dialog.show()
                }
                R.id.tv_delete -> {
                    PromptDialog2(this)
                        .setDialogTitle(R.string.lock_delete_fingerprint)
                        .setContent(R.string.lock_delete_fingerprint_msg)
                        .setRightTextColor(resources.getColor(R.color.common_brand_color))
                        .setLeftButton(R.string.tips_cancel)
                        { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setRightButton(R.string.lock_sure_delete) { dialog, _ ->
                            dialog.dismiss()
                            // The loading indicator stays up until the mRemoveLockFingerData
                            // observer hides it.
                            showLoading("",true)
                            viewModel?.removeFinger(doorBean?.deviceId?:0L,localUserInfo?.userCode?:"",bean.fingerCode,doorBean?.deviceCode?:"")
                        }
                        .show()
                }
            }

        }

        binding.btAddFingerprint.setOnClickListener{
            val bundle = Bundle()
            bundle.putParcelable("user_data",localUserInfo)
            bundle.putParcelable("electric_device",doorBean)
            goToActivity(MainAddFingerprintActivity::class.java,bundle)
        }

        viewModel.mRemoveLockFingerData.observe(this) {
            hideLoading()
            if (it.isSuccess) {
                // After a removal, the user info is pushed for the device first, then the list is
                // reloaded, then other screens are told to refresh the user detail.
                viewModel.pushAddUserInfo(doorBean?.deviceCode ?: "")
                viewModel.getFingerList(
                    doorBean?.deviceId ?: 0L,
                    localUserInfo?.userCode ?: ""
                )
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_DETAIL_INFO))
            }
        }
    }

    override fun isUseEvenBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent){
        // Other event types are ignored here.
        if (event.eventType == UpdateEventType.EVENT_UPDATE_FINGER_INFO){
            showLoading("")
            // Removing the pending runnable first keeps a second event from starting a parallel
            // polling chain. Resetting count gives a full six reloads again.
            handler.removeCallbacks(upDataRunnable)
            count = 6
            handler.post(upDataRunnable)
        }
    }
    override fun onBackPressed() {
        // Cancels pending reloads so that none are posted after the activity closes.
        handler.removeCallbacks(upDataRunnable)
        super.onBackPressed()
    }
}
