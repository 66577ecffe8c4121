/*
 * Lists the NFC cards enrolled for one lock user and lets that user delete a card or open the
 * enrollment screen. The user and door come from intent extras, and NfcViewModel's two LiveData
 * results drive the list and the delete follow-up. A confirmed delete runs this chain: the
 * removeNfc REST call, then on success an MQTT delNfc push, a list reload and an EventBus update.
 * An EventBus subscription also reloads the list two seconds after a matching update event.
 */
package com.cytebex.smarthome.ui.usermanager.nfc

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.jalnelix.sdk.model.LocalUserInfo
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityNfcDeviceBinding
import com.cytebex.smarthome.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NfcDeviceListActivity : BaseActivity<NfcViewModel, ActivityNfcDeviceBinding>()  {

    override fun getLayoutId(): Int {
        return R.layout.activity_nfc_device
    }

    override fun isUseEvenBus(): Boolean {
        return true
    }

    override fun initData() {
        // If the extras were not read or are missing, this queries device 0 with an empty user
        // code.
        viewModel.getNfcList(doorBean?.deviceId ?: 0L, localUserInfo?.userCode ?: "")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .init()

        // These extra keys must match the ones passed to EnterNfcActivity below.
        localUserInfo = intent?.getParcelableExtra("user_data")
        doorBean = intent?.getParcelableExtra("electric_device")
        binding.rvNfcList.adapter = adapter
        binding.titleBar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {
            }
        })

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = this@NfcDeviceListActivity.adapter.data[position]
            when (view.id) {
                R.id.tv_delete -> {
                    PromptDialog2(this@NfcDeviceListActivity)
                        .setDialogTitle(R.string.lock_delete_nfc_title)
                        .setContent(R.string.lock_delete_nfc_msg)
                        .setRightTextColor(resources.getColor(R.color.common_brand_color))
                        .setLeftButton(R.string.tips_cancel) { dialog, which ->
                            dialog.dismiss()
                        }
                        .setRightButton(R.string.lock_sure_delete) { dialog, which ->
                            dialog.dismiss()
                            // This loading indicator stays up until the mRemoveLockNfcData
                            // observer hides it.
                            showLoading("", true)
                            // The card's nfcCode is passed in removeNfc's fingerCode parameter.
                            viewModel?.removeNfc(doorBean?.deviceId ?: 0L, localUserInfo?.userCode ?: "", data.nfcCode, doorBean?.deviceCode ?: "")
                        }
                        .show()
                }
            }
        }
        binding.btAddFingerprint.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("user_data", localUserInfo)
            bundle.putParcelable("electric_device", doorBean)
            // Forwards the same user and door extras so the enrollment screen can address the same
            // lock user.
            goToActivity(EnterNfcActivity::class.java, bundle)
        }

        viewModel.mLockNfcInfoMutableLiveData.observe(this) {
            // Hides the loading state whether or not the call succeeded. On failure the current
            // list is left unchanged.
            hideLoading()
            if (it.isSuccess) {
                adapter.setNewData(it.data)
            }
        }

        viewModel.mRemoveLockNfcData.observe(this) {
            // On failure, no MQTT push, reload or event happens; only the loading indicator is
            // cleared.
            hideLoading()
            if (it.isSuccess) {
                //如果删除卡成功就需要往，推送给门锁设备
                viewModel.pushAddUserInfo(doorBean?.deviceCode ?: "")
                //刷新界面列表
                initData()
                // Posted after the reload is requested, so other screens showing user details can
                // refresh too.
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_DETAIL_INFO))
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        val eventType = event.eventType
        // Only EVENT_UPDATE_FINGER_INFO triggers a refresh here. Other event types are ignored.
        if (eventType == UpdateEventType.EVENT_UPDATE_FINGER_INFO) {
            // This loading state is cleared when the reloaded list arrives in the
            // mLockNfcInfoMutableLiveData observer.
            showLoading("")
            //假如注册完成需要刷新当前界面
            Handler(Looper.getMainLooper()).postDelayed({
                LogUtil.d("UserInfo", "刷新数据")
                initData()
            }, 2000)
        }
    }

    private val TAG = "NfcDeviceListActivity"

    private var localUserInfo: LocalUserInfo? = null

    private var doorBean: DoorBean? = null

    /**
     * Starts with an empty list until the first successful list result replaces it with
     * setNewData.
     */
    private val adapter by lazy { NfcAdapter(mutableListOf()) }
}
