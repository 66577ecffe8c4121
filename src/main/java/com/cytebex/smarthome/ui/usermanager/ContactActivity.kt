/*
 * Shows one lock user's contact mobile number and lets it be changed or cleared. The user and the
 * device come in as intent extras in initView. The edit dialog and the delete prompt both call
 * into UserAddViewModel. Their results come back through its updateUserLiveData and
 * deleteUserLiveData, which this screen observes in order to post refresh events over EventBus and
 * show a hint.
 */
package com.cytebex.smarthome.ui.usermanager

import android.os.Bundle
import android.view.View
import com.jalnelix.sdk.model.LocalUserInfo
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.dialog.PromptEditDialog
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityContactBinding
import com.cytebex.smarthome.utils.visibility
import org.greenrobot.eventbus.EventBus

class ContactActivity : BaseActivity<UserAddViewModel, ActivityContactBinding>() {
    private val TAG = "ContactActivity"

    private var localUserInfo: LocalUserInfo? = null
    private var doorBean:DoorBean?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_contact
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).init()
        // The keys "user_data" and "electric_device" must match the ones the starting screen puts
        // into the intent; a missing extra leaves the field null.
        localUserInfo = intent.getParcelableExtra<LocalUserInfo>("user_data")
        doorBean = intent.getParcelableExtra<DoorBean>("electric_device")

        val mobileNo = localUserInfo?.mobileNo
        binding.clContactWay.apply {
            // A user with no number gets the row hidden, so the edit dialog below cannot be opened
            // for them from this screen.
            if (mobileNo != null && mobileNo.isNotEmpty()) {
                this.visibility(true)
                binding.tvContactPhone.setText(localUserInfo?.mobileNo)
            } else {
                this.visibility(false)
            }
        }
        binding.titleBar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {
            }
        })

        binding.clContactWay.setOnClickListener {
            PromptEditDialog(this).apply {
                setDialogTitle(R.string.lock_quick_contact_way)
                setRightButton(R.string.lock_sure_fix) { dialog, _ ->
                    dismiss()
                    // The dialog handed to the click callback is the PromptEditDialog itself,
                    // which is why the cast holds.
                    val mobileNo = (dialog as PromptEditDialog).editText.text.toString()
                    // Only the length is checked: "1380013800" (10 characters) is rejected, while
                    // any 11 characters are accepted.
                    if (mobileNo.length != 11) {
                        TopHintManager.showErrorShort(
                            this@ContactActivity,
                            R.string.lock_please_input_sure_mobile_number
                        )
                        return@setRightButton
                    }
                    // The label shows the new number at once, before the result arrives through
                    // updateUserLiveData.
                    binding.tvContactPhone.setText(mobileNo)
                    // This needs the electric_device extra, because the !! throws if doorBean or
                    // its deviceId is null; "86" is always sent as the nation code.
                    viewModel.updateLocalUser(doorBean?.deviceId!!, localUserInfo?.userCode,mobileNo,"86")
                }
            }.show()
        }

        binding.btDetete.setOnClickListener {
            PromptDialog2(this).setDialogTitle(R.string.lock_delete_contact_way)
                .setContent(R.string.lock_delete_contact_way_msg)
                .setRightTextColor(resources.getColor(R.color.common_brand_color))
                .setLeftButton(R.string.tips_cancel) { dialog, _ -> dialog.dismiss() }
                .setRightButton(R.string.lock_sure_delete) { dialog, _ ->
                    dialog.dismiss()
                    // Clearing the contact is sent as an update with an empty mobile string; a
                    // missing device falls back to id 0.
                    viewModel.deleteLocalUser(doorBean?.deviceId?:0, localUserInfo?.userCode,
                        "", "86")
                }.show()
        }

        // On success, both user events are posted so other screens reload, and this screen stays
        // open. On failure, a missing exception message shows as the text "null".
        viewModel.updateUserLiveData.observe(this) {
            if (it.isSuccess) {
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_INFO))
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_DETAIL_INFO))
                TopHintManager.showShort(this, resources.getString(R.string.lock_set_success))
            } else {
                TopHintManager.showErrorShort(this,it.exception?.message.toString())
            }
        }
        // After a successful clear, the row is hidden and the screen closes, so the user returns
        // to the previous screen.
        viewModel.deleteUserLiveData.observe(this) {
            if (it.isSuccess) {
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_INFO))
                TopHintManager.showShort(this, resources.getString(R.string.lock_delete_success))
                binding.clContactWay.visibility(false)
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_DETAIL_INFO))
                finish()
            } else {
                TopHintManager.showErrorShort(this,it.exception?.message.toString())
            }
        }
    }

    override fun initData() {

    }
}
