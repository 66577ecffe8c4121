/*
 * Lists the records returned for one door device and opens a detail screen for a tapped record.
 * The device comes from the host activity's "electric_device" extra. Both initData and EventBus
 * update events ask ChildDeviceViewModel for the list. The LiveData observer then hides the
 * loader, fills the adapter and toggles the empty-state group.
 */
package com.cytebex.smarthome.ui.remotecontrol.redevice

import android.os.Bundle
import android.view.View
import com.jalnelix.sdk.model.YkqRedDeviceRecordInfo
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.FragmentChildDeviceBinding
import com.cytebex.smarthome.utils.nav
import com.cytebex.smarthome.utils.navigateAction
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChildDeviceFragment : BaseFragment<ChildDeviceViewModel, FragmentChildDeviceBinding>() {

    companion object {
        fun newInstance() = ChildDeviceFragment()
    }

    private var doorBean: DoorBean? = null
    private val listData = ArrayList<YkqRedDeviceRecordInfo>()
    private val adapter by lazy { ChildControlAdapter(listData) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_child_device
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.rvList.adapter = adapter
        // If the extra is missing, doorBean stays null and every list request below uses deviceId
        // 0.
        doorBean = activity?.intent?.getParcelableExtra<DoorBean>("electric_device")

        viewModel.readDeviceMutableLiveData.observe(this) {
            hideLoading()
            if (it.isSuccess) {
                // The empty group shows only for a non-null empty list or a failed call; a null
                // records list hides it and hands null to the adapter.
                if (it.data?.records != null && it.data?.records?.isEmpty() == true) {
                    binding.groupEmpty.visibility = View.VISIBLE
                } else {
                    binding.groupEmpty.visibility = View.GONE
                }
                adapter.setNewData(it.data?.records)
            } else {
                binding.groupEmpty.visibility = View.VISIBLE
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].let {
                // Passes the tapped record to the detail destination under the key
                // "device_control".
                Bundle().apply {
                    putParcelable("device_control", it)
                }.let {
                    nav().navigateAction(
                        R.id.action_red_device_to_detail_fragment,
                        it
                    )
                }
            }
        }
    }

    override fun initData() {
        showLoading("")
        viewModel.getRedDeviceList(doorBean?.deviceId ?: 0L)
    }

    override fun isUseEvenBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        when (event.eventType) {
            UpdateEventType.EVENT_UPDATE_RED_DEVICE_INFO -> {
                // Refreshes without calling showLoading, but the observer still calls hideLoading
                // when the result arrives.
                viewModel.getRedDeviceList(doorBean?.deviceId ?: 0L)
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
