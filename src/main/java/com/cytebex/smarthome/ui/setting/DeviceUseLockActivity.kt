/*
 * Shows the members of a lock device and lets the user delete one. initView reads the device from
 * the intent, wires the top bar and share button, then asks the view model for the member list.
 * initData observes two LiveData streams: one rebuilds the adapter from the fetched records, the
 * other removes the deleted member locally. Tapping an item opens a confirmation dialog whose
 * Delete button sends the remove request and records the user id, which the removal observer later
 * uses to find the row.
 */
package com.cytebex.smarthome.ui.setting

import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.model.NumberItemBean
import com.lanbetix.mobile.model.NumberListBean
import com.lanbetix.mobile.widget.dialog.IPromptDialog
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.adapter.MyAdapter
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.databinding.ActivityDeviceSettingUseLockBinding
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.utils.LogUtil
import com.cytebex.smarthome.widget.CustomDialog

/**
 * 用户列表页面
 */
class DeviceUseLockActivity : BaseActivity<DeviceSettingLockViewmodel, ActivityDeviceSettingUseLockBinding>(), MyAdapter.OnItemClickListener {
    private val TAG = "DeviceUseLockActivity"
    private val userList: ArrayList<NumberItemBean> = ArrayList()
    /**
     * Set when Delete is confirmed and read by the removal observer; it is not reset afterwards,
     * so it holds the last confirmed id.
     */
    private var removeUserId: Int? = null
    private var doorBean: DoorBean? = null
    /**
     * Assigned only in the list observer, each time a non-null list arrives, replacing the
     * previous adapter.
     */
    private lateinit var adapter: MyAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_device_setting_use_lock
    }

    override fun initView(savedInstanceState: Bundle?) {
        //配置状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        doorBean = intent?.getParcelableExtra("electric_device")
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {}
        })
        binding.btSharedDevice.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelable("electric_device", doorBean)
            goToActivity(DeviceShareLockActivity::class.java, bundle)
        }
        // Starts the fetch whose result arrives through userListLiveData, observed in initData.
        viewModel.lockDeviceMemberList(doorBean?.deviceId.toString())
    }

    override fun initData() {
        // Each successful non-null result replaces the list contents and installs a new adapter
        // with this activity as click listener; failures are only logged.
        viewModel.userListLiveData.observe(this) {
            if (it.isSuccess()) {
                if (it.data != null) {
                    userList?.clear()
                    userList?.addAll((it.data as NumberListBean).records)
                    adapter = MyAdapter(userList)
                    binding.rvUserList.adapter = adapter
                    adapter.setOnItemClickListener(this)
                }
            } else {
                LogUtil.e(TAG, "msg:" + it.exception)
            }
        }
        viewModel.lockRemoveMemberLiveData.observe(this) {
            if (it.isSuccess()) {
                // 从数据列表中删除项
                if (removeUserId != null) {
                    var removePosition: Int? = null
                    // Linear search for the first member whose userId equals removeUserId; with
                    // ids [7, 9, 12] and removeUserId 9, removePosition becomes 1 and only that
                    // row is removed, while no match leaves the list unchanged.
                    for ((index, item) in userList.withIndex()) {
                        if (item.userId == removeUserId) {
                            removePosition = index
                            break
                        }
                    }
                    if (removePosition != null) {
                        userList.removeAt(removePosition)
                        // 通知适配器数据集变化
                        adapter.setItems(userList)
                    }
                }
            }
        }
    }

    private var builderForCustom: CustomDialog.Builder? = null
    private var mDialog: CustomDialog? = null
    override fun onItemClick(item: NumberItemBean) {
        builderForCustom = CustomDialog.Builder(this)
        var account:String ?= null
        // The phone number is shown when present, otherwise the email, so a member with only an
        // email is named by it in the prompt.
        account = if(item?.phoneNumber==null){
            item?.email
        }else{
            item.phoneNumber
        }
        val dialog: PromptDialog2 = PromptDialog2(this)
        dialog.setTitle("Delete user")
        dialog.setContent("Delete user ${account}?")
        dialog.setLeftButton("Cancel", object : OnDialogClickListener {
            override fun onClick(dialog: IPromptDialog<*>?, view: View?) {
                dialog?.dismiss()
            }
        })
        dialog.setRightButton("Delete", object : OnDialogClickListener {
            override fun onClick(dialog2: IPromptDialog<*>?, view: View?) {
                // The id is stored right after the request is sent, before the result comes back
                // through lockRemoveMemberLiveData.
                viewModel.removeLockMember(doorBean?.deviceId.toString(),item?.userId.toString())
                removeUserId=item?.userId
                dialog2?.dismiss()
            }
        })
        dialog.show()
    }
}
