/*
 * Shows one device record taken from the fragment arguments and lets the user rename or unbind it
 * through confirmation dialogs. Each action calls the view model and shows a loading indicator.
 * The two LiveData observers registered in initView hide that indicator and, on success, post an
 * EventBus update and navigate up. Both fields are filled at the start of initView, before any
 * click handler or observer can read them.
 */
package com.cytebex.smarthome.ui.remotecontrol.redevice

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.jalnelix.sdk.model.YkqRedDeviceRecordInfo
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.lanbetix.mobile.widget.dialog.PromptEditDialog
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.FragmentRedDeviceDetailBinding
import com.cytebex.smarthome.utils.YkqProductImage
import com.cytebex.smarthome.utils.nav
import org.greenrobot.eventbus.EventBus

class RedDeviceDetailFragment :
    BaseFragment<ChildDeviceViewModel, FragmentRedDeviceDetailBinding>() {

    /**
     * Read from the "device_control" argument. Its deviceName is the baseline a rename is compared
     * against and the value restored if a rename fails.
     */
    private var ykqRedDeviceInfo: YkqRedDeviceRecordInfo? = null
    /**
     * Taken from the host activity's "electric_device" intent extra. Only its deviceId is used, as
     * the first argument of the unbind call.
     */
    private var doorBean: DoorBean? = null

    override fun getLayoutId(): Int = R.layout.fragment_red_device_detail

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        ykqRedDeviceInfo = arguments?.get("device_control") as YkqRedDeviceRecordInfo
        doorBean = activity?.intent?.getParcelableExtra("electric_device")

        val productImage = YkqProductImage()
        ykqRedDeviceInfo?.apply {
            binding.toolbar.setTitle(deviceName)
            binding.tvDeviceName.text = deviceName
            // The image is picked by deviceType through YkqProductImage, not by name.
            binding.ivDeviceImg.setImageResource(productImage.getProductImg(deviceType))
        }

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View) {
                nav().navigateUp()
            }

            override fun onRightClick(view: View) {
            }
        })

        binding.btDelete.setOnClickListener {
            val dialog = PromptDialog2(requireActivity())
            dialog.setDialogTitle(R.string.lock_delete_device)
            dialog.setContent(R.string.tips_delete_title)
            dialog.setRightTextColor(resources.getColor(R.color.common_brand_color))
            dialog.setLeftButton(R.string.tips_cancel) { dialogInterface, i -> dialog.dismiss() }
            // Only this confirm button starts the unbind; cancel just closes the dialog.
            dialog.setRightButton(R.string.lock_sure_delete) { dialogInterface, i ->
                dialog.dismiss()
                showLoading("Deleting", true)
                // A null record or id falls back to 0 before it is passed to the view model.
                viewModel.unBindRedDeviceList(doorBean?.deviceId?:0, ykqRedDeviceInfo?.redDeviceId?:0)
            }
            dialog.show()
        }

        binding.tvDeviceName.setOnClickListener {
            val dialog = PromptEditDialog(requireActivity())
            dialog.setDialogTitle(R.string.lock_fix_device_name)
            dialog.editText.setText(ykqRedDeviceInfo?.deviceName ?: "")
            dialog.setRightButton(R.string.lock_sure_fix) { dialogInterface, i ->
                val deviceName: String = dialog.editText.text.toString()
                // An empty name shows a toast and returns without dismissing, so the dialog stays
                // open for another try.
                if (deviceName.isEmpty()) {
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.lock_device_name_msg),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setRightButton
                }
                // An unchanged name closes the dialog without a network call.
                if (deviceName == ykqRedDeviceInfo?.deviceName) {
                    dialog.dismiss()
                    return@setRightButton
                } else {
                    // The label is updated before the request completes; the edit observer puts
                    // the old name back if saving fails.
                    binding.tvDeviceName.text = deviceName
                    dialog.dismiss()
                    showLoading("", true)
                    viewModel.editRedDeviceList(ykqRedDeviceInfo?.redDeviceId?:0, deviceName)
                }
            }
            dialog.show()
        }

        // Observers are tied to the fragment's own lifecycle and stay active while it is started,
        // across every edit and unbind.
        viewModel.editRedDeviceMutableLiveData.observe(this) {
            hideLoading()
            if (it.isSuccess()) {
                Toast.makeText(activity, "Changes saved", Toast.LENGTH_SHORT).show()
                // Subscribers receive EVENT_UPDATE_RED_DEVICE_INFO before this screen is popped.
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_RED_DEVICE_INFO))
                nav().navigateUp()
            } else {
                // This rolls back the name shown at 86, since ykqRedDeviceInfo still holds the old
                // one.
                binding.tvDeviceName.text = ykqRedDeviceInfo?.deviceName
                Toast.makeText(activity, "Saving changes failed", Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.unBindRedDeviceMutableLiveData.observe(this) {
            hideLoading()
            if (it.isSuccess()) {
                Toast.makeText(activity, "Unbound", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_RED_DEVICE_INFO))
                nav().navigateUp()
            } else {
                Toast.makeText(activity, "Unbinding failed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * The returned fragment has no arguments, so a caller must set "device_control" before
         * initView runs.
         */
        fun newInstance() = RedDeviceDetailFragment()
    }
}
