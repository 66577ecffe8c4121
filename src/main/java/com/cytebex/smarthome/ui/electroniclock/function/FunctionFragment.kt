/*
 * Shows the control screen for one door lock: a long-press unlock control, a battery readout, the
 * lock's Wi-Fi name and a list of shortcuts to other lock screens. The DoorBean arrives in the
 * arguments under "door_data" and is read in initView. initView then builds the shortcut list and
 * registers observers on the view model's LiveData, while initData and onResume issue the requests
 * whose results those observers show. Each unlock sends a request and arms a 1.5-second timeout
 * hint, which the matching unlock result cancels. Shortcut navigation passes the same DoorBean on
 * under "electric_device".
 */
package com.cytebex.smarthome.ui.electroniclock.function

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.jalnelix.sdk.core.IJalnelixMediaApi
import com.jalnelix.sdk.model.DeviceBatteryInfo
import com.jalnelix.sdk.model.LockUserCountInfo
import com.jalnelix.sdk.model.LockWifiInfo
import com.lanbetix.mobile.common.tip.TopHintManager
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.OftenFuncBean
import com.cytebex.smarthome.databinding.FragmentFunctionBinding
import com.cytebex.smarthome.ui.pwd.TemporarilyPwdActivity
import com.cytebex.smarthome.ui.safe.ElectronicLockSafeActivity
import com.cytebex.smarthome.ui.smartcateye.SmartCatEyeActivity
import com.cytebex.smarthome.ui.status.ElectronicLockStatusActivity
import com.cytebex.smarthome.ui.usermanager.UserMangerActivity
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.widget.LongTouchOpenLockView

class FunctionFragment : BaseFragment<FunctionViewModel, FragmentFunctionBinding>() {
    private val TAG = "FunctionFragment"
    /**
     * Shortcut rows behind the adapter: four entries when the door is manageable and two
     * otherwise, and the click handler depends on that count to map positions.
     */
    private val listData: MutableList<OftenFuncBean> = mutableListOf()
    private val adapter by lazy { FunctionAdapter(listData) }
    /**
     * Bound to the looper of the thread that constructs the fragment, and the !! throws if that
     * thread has none; it posts and cancels the unlock timeout.
     */
    private val handle = Handler(Looper.myLooper()!!)
    /**
     * The single pending unlock-timeout hint, null before the first unlock attempt and replaced on
     * each later one.
     */
    private var timeOutRunnable: Runnable? = null
    var doorBean: DoorBean? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_function

    override fun initView(savedInstanceState: Bundle?) {
        binding.rvFunctionList.adapter = adapter
        // API 33 and later use the typed getParcelable overload; on either path doorBean stays
        // null when there are no arguments.
        doorBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("door_data", DoorBean::class.java)
        } else {
            arguments?.getParcelable("door_data")
        }
        binding.openLockView.setTouchLongListener(object : LongTouchOpenLockView.TouchLongListener {
            override fun onOpenLock() {
                // Only an explicit offline flag blocks the unlock; a null doorBean passes this
                // check and the request goes out with "0" for both codes.
                if (doorBean?.isOnline == false) {
                    Toast.makeText(activity, getString(R.string.lock_device_off_line), Toast.LENGTH_SHORT).show()
                    return
                }
                viewModel.unLock(doorBean?.deviceCode ?: "0", doorBean?.userCode ?: "0")
                // 开锁超时提示
                timeOutRunnable?.let { handle.removeCallbacks(it) }
                // The earlier runnable is cancelled first, so only one timeout is ever pending:
                // repeated presses give at most one hint, 1500 ms after the last press, unless an
                // unlock result for this user removes it.
                timeOutRunnable = Runnable {
                    TopHintManager.showErrorShort(activity, resources.getString(R.string.lock_open_lock_fail_and_check_lock_status))
                }
                handle.postDelayed(timeOutRunnable!!, 1500L)
            }
        })
        // Management rows are added first, so when they exist the user-manager row sits at
        // position 0, where the user-count observer writes its text; it starts by showing a count
        // of 1.
        if (doorBean?.manageable == true) {
            listData.add(OftenFuncBean(R.mipmap.lock_user, resources.getString(R.string.lock_user_manager), "1"+resources.getString(R.string.lock_user_count_title)))
        }
        if (doorBean?.manageable == true) {
            listData.add(OftenFuncBean(R.mipmap.lock_safe, resources.getString(R.string.lock_safe_setting), ""))
        }
        listData.add(OftenFuncBean(R.mipmap.lock_pwd, resources.getString(R.string.lock_temporarily_pwd), ""))
        listData.add(OftenFuncBean(R.mipmap.lock_cart_eye, resources.getString(R.string.lock_smart_eye), ""))
        adapter.notifyDataSetChanged()
        adapter.setOnItemClickListener { adapter, view, position ->
            val offset = if (listData.size == 2) 2 else 0
            if (doorBean?.isOnline == false) {
                Toast.makeText(activity, getString(R.string.lock_device_off_line), Toast.LENGTH_SHORT).show()
            } else if (position == 0 - offset) {
                // ClickUtils.isClick gates each navigation, and the click is dropped when it
                // returns false.
                if (!ClickUtils.isClick()) return@setOnItemClickListener
                val bundle = Bundle()
                bundle.putParcelable("electric_device", doorBean)
                goToActivity(UserMangerActivity::class.java, bundle)
            } else if (position == 1 - offset) {
                if (!ClickUtils.isClick()) return@setOnItemClickListener
                val bundle = Bundle()
                bundle.putParcelable("electric_device", doorBean)
                goToActivity(ElectronicLockSafeActivity::class.java, bundle)
            } else if (position == 2 - offset) {
                if (!ClickUtils.isClick()) return@setOnItemClickListener
                val bundle = Bundle()
                bundle.putParcelable("electric_device", doorBean)
                goToActivity(TemporarilyPwdActivity::class.java, bundle)
            } else if (position == 3 - offset) {
                if (!ClickUtils.isClick()) return@setOnItemClickListener
                showLoading("")
                // The call screen opens only after preCall reports onProceed; failure and the
                // 10-second timeout both hide the loading indicator and show the network-off hint.
                viewModel.mMediaApi.preCall(requireActivity(), object : IJalnelixMediaApi.OnPreCallListener {
                    override fun onProceed() {
                        hideLoading()
                        // request网络成功后，跳转到可视对讲界面
                        val bundle = Bundle()
                        bundle.putParcelable("electric_device", doorBean)
                        goToActivity(SmartCatEyeActivity::class.java, bundle)
                    }

                    override fun onFailure() {
                        hideLoading()
                        TopHintManager.showErrorShort(activity, R.string.common_error_network_off)
                    }

                    override fun onTimeout() {
                        hideLoading()
                        TopHintManager.showErrorShort(activity, R.string.common_error_network_off)
                    }
                }, 10 * 1000L)
            }
        }
        binding.clElectric.setOnClickListener {
            if (doorBean?.isOnline == false) {
                Toast.makeText(activity, getString(R.string.lock_device_off_line), Toast.LENGTH_SHORT).show()
            } else {
                // Unlike the shortcut rows, the status screen is opened without a bundle.
                goToActivity(ElectronicLockStatusActivity::class.java)
            }
        }

        binding.tvElectricPercent.setOnClickListener {
            // Tapping the percentage asks for the battery level again; missing door fields fall
            // back to an empty code and id 0.
            viewModel.getLockBatteryInfo(doorBean?.deviceCode ?: "", doorBean?.deviceId ?: 0L)
        }
        // A failed request or a missing level both show an unknown level.
        viewModel.deviceBatteryInfo.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                // A level of 80 shows as "80%".
                binding.tvElectricPercent.text = (it.data as? DeviceBatteryInfo)?.batteryLevel?.let { level -> "$level%" } ?: "--"
            } else {
                binding.tvElectricPercent.text = "--"
            }
        }
        viewModel.mLockUserCountLiveData.observe(this) { resultData ->
            if (resultData.isSuccess) {
                // Falls back to a count of 1 when the data is missing, which matches the row's
                // starting text.
                val text = "${(resultData.data as? LockUserCountInfo)?.deviceCount ?: 1}" + resources.getString(R.string.lock_user_count_title)
                // The size check limits the update to the four-row layout, where row 0 is the user
                // manager.
                if (adapter.data.size >= 4) {
                    adapter.data[0].msg = text
                    adapter.notifyItemChanged(0)
                }
            }
        }
        viewModel.mUnlockMutableLiveData.observe(this) { resultData ->
            if (doorBean?.userCode == resultData.data) {
                timeOutRunnable?.apply {
                    handle.removeCallbacks(this)
                }
                if (resultData.isSuccess) {
                    TopHintManager.showShort(requireActivity(), resources.getString(R.string.lock_open_lock_success))
                } else {
                    TopHintManager.showErrorShort(requireActivity(), resources.getString(R.string.lock_open_lock_fail))
                }
            }
        }
        viewModel.mLockWifiInfoLiveData.observe(this) { result ->
            if (result.isSuccess) {
                val info = result.data as? LockWifiInfo
                // A failed request keeps the previous name, while a successful one without Wi-Fi
                // data sets the text to null.
                binding.tvNetworkName.text = info?.apName
            }
        }
    }

    override fun initData() {
        // Uses the same fallbacks as the tap handler; the user count is requested only for
        // manageable doors, the only layout that shows it.
        viewModel.getLockBatteryInfo(doorBean?.deviceCode ?: "", doorBean?.deviceId ?: 0L)
        if (doorBean?.manageable == true) {
            viewModel.getLockUserCount(doorBean?.deviceId ?: 0L)
        }
        viewModel.getLockWifiInfo()
    }

    override fun onResume() {
        super.onResume()
        // The unlock listener is registered here and removed in onPause, so it is active only
        // while the fragment is resumed.
        viewModel.addUnlockListener()
        if (doorBean?.manageable == true) {
            // Asks for the user count again on every resume, in addition to the request in
            // initData.
            viewModel.getLockUserCount(doorBean?.deviceId ?: 0L)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.removeUnlockListener()
    }

    override fun onDestroyView() {
        // Cancels any pending timeout so its hint cannot run after the view is destroyed.
        timeOutRunnable?.let { handle.removeCallbacks(it) }
        super.onDestroyView()
    }

}
