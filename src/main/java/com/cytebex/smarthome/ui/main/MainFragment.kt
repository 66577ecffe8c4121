/*
 * Shows the home screen's device grid: a default door card, the current home's lock cards, and two
 * groups of device cards from SDK lists, all in one list behind a two-column adapter. initView
 * wires the views and LiveData observers, and initData then fills the list and starts the
 * view-model requests whose replies rebuild the card groups. Local broadcasts relayed from MQTT
 * update lock status and react to join-home replies, and EventBus events trigger reloads after
 * devices are added or deleted. The current home is shared with BshShareBusiness, which supplies
 * the home id and name for each device reload.
 */
package com.cytebex.smarthome.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnelix.sdk.model.SmartLockInfo
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.business.sp.BshShareBusiness
import com.lanbetix.mobile.common.Constant
import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.model.DeviceBeanModel
import com.lanbetix.mobile.model.HomeBeanList
import com.lanbetix.mobile.model.HomeBeanModel
import com.lanbetix.mobile.model.ShareBean
import com.lanbetix.mobile.utils.NetWorkUtils
import com.lanbetix.mobile.widget.dialog.PromptDialog2
import com.cytebex.smarthome.LockMqttManager.LockMqttManager
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.FragmentMainBinding
import com.cytebex.smarthome.popup.AddDevicePopupView
import com.cytebex.smarthome.popup.HomeListPopupView
import com.cytebex.smarthome.ui.adddevice.DeviceAddControlActivity
import com.cytebex.smarthome.ui.electroniclock.ElectronicLockActivity
import com.cytebex.smarthome.ui.electroniclock.NewElectronicLockActivity
import com.cytebex.smarthome.ui.remotecontrol.RemoteControlActivity
import com.cytebex.smarthome.ui.scan.ScanCodeActivity
import com.cytebex.smarthome.ui.scan.ScanCodeResultActivity
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.utils.showToast
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Registers this fragment with ARouter under "/smart/home"; the class is also created directly
 * through newInstance.
 */
@Route(path = "/smart/home")
class MainFragment : BaseFragment<MainViewModel, FragmentMainBinding>() {

    /**
     * The one list the adapter shows; the three group lists below hold the same DoorBean objects
     * so each group can be removed from it and rebuilt.
     */
    private val homeListData: ArrayList<DoorBean> = arrayListOf()
    private val remoteControlData: ArrayList<DoorBean> = arrayListOf()
    private val lockDeviceData: ArrayList<DoorBean> = arrayListOf()
    private val sdkLockData: ArrayList<DoorBean> = arrayListOf()
    /**
     * Homes from the last home-list reply; it backs the home picker popup and the lookups by home
     * id in the MQTT handlers.
     */
    private val homeInfoList: ArrayList<HomeBeanList> = arrayListOf()

    /**
     * Holds the code cut from a scanned QR string until the user confirms the join dialog, which
     * passes it to applyCreate.
     */
    private var scanCode: String? = null
    /**
     * Set before opening the home manager screen so that the next onResume reloads homes and
     * devices, then cleared.
     */
    var isOperationHomeList: Boolean = false

    private val mainMultiChildAdapter by lazy {
        MainMultiChildAdapter(this, homeListData)
    }
    var currentHomeInfo: HomeBeanList? = null
    /**
     * Id and name of a home joined through an MQTT accept that is not yet in homeInfoList; the
     * next home-list reply uses them to offer a switch.
     */
    private var addNewHomeId: String? = null
    private var addNewHomeName: String? = null

    /**
     * Opting in to EventBus is what lets onUpdateEvent receive UpdateEvent posts.
     */
    override fun isUseEvenBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun initView(savedInstanceState: Bundle?) {
        setupStatusBar()
        // registerLockPhoneStatus is given the host activity, so requireActivity() means this must
        // run while the fragment is attached.
        viewModel.registerLockPhoneStatus(requireActivity())
        setupRecyclerView()
        setupAppBarListener()
        setupClickListeners()
        // Observers are attached in initView so they exist before initData fires the first
        // requests.
        initEvent()
    }

    override fun initData() {
        // The receiver and filter are built here, and onResume registers the receiver only once it
        // is non-null.
        initReceiver()
        // The default door card must be in homeListData first, because updateLockDevices inserts
        // lock cards at index 1 after it.
        readLocalCacheData()
        loadHomeList()
        viewModel.getYkqDevices()
        viewModel.getLockList()
    }

    private fun setupStatusBar() {
        ImmersionBar.setTitleBar(this, binding.toolbar2)
        ImmersionBar.with(this).statusBarView(R.id.view).statusBarDarkFont(true).init()
    }

    private fun setupRecyclerView() {
        binding.rvHomeList.layoutManager = GridLayoutManager(activity, GRID_SPAN_COUNT)
        binding.rvHomeList.adapter = mainMultiChildAdapter
    }

    private fun setupAppBarListener() {
        val toolbarLayout = binding.toolbarLayout
        // Posting waits for layout, so the toolbar height is measured. Example: height 300 and
        // status bar 60 give a range of 240, and an offset of -240 counts as fully collapsed.
        toolbarLayout.post {
            val totalScrollRange = toolbarLayout.height - ImmersionBar.getStatusBarHeight(this)
            binding.appBarLayout.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                    if (abs(verticalOffset) >= totalScrollRange) {
                        binding.tvAdvice.text = BshShareBusiness.getCurrentHomeName()
                        binding.appBarLayout.setBackgroundColor(resources.getColor(R.color.color_FAFAFA))
                        binding.line.visibility = View.VISIBLE
                        binding.tvHouseName.visibility = View.INVISIBLE
                        binding.ivAddDevice.visibility = View.INVISIBLE
                    } else {
                        binding.tvAdvice.text = resources.getString(R.string.lock_recommended)
                        binding.appBarLayout.setBackgroundColor(resources.getColor(R.color.transparent))
                        binding.line.visibility = View.INVISIBLE
                        binding.tvHouseName.visibility = View.VISIBLE
                        binding.ivAddDevice.visibility = View.VISIBLE
                    }
                },
            )
        }
    }

    private fun setupClickListeners() {
        binding.ivAddDevice.setOnClickListener { showAddDevicePopup(it) }
        binding.cdAddDevice.setOnClickListener { onAddDeviceClick() }
        binding.tvHouseName.setOnClickListener { showHomeListPopup(it) }
        // A pull refresh asks for everything again; the spinner stops only when the getYkqDevices
        // reply arrives, whether it succeeded or not.
        binding.refreshView.setOnRefreshListener {
            viewModel.getAllHomeList()
            BshShareBusiness.getCurrentHomeId()?.let { viewModel.getDeviceList(it) }
            viewModel.getYkqDevices()
            viewModel.getLockList()
        }
    }

    private fun showAddDevicePopup(anchor: View) {
        val popup = AddDevicePopupView(activity)
        popup.setOnClickIdListener(
            object : AddDevicePopupView.OnClickIdListener {
                override fun onClickId(
                    view: View,
                    selectId: Int,
                ) {
                    // Id 0 starts the QR scanner and id 1 opens device adding. Adding is refused
                    // with a tip unless the current home was created by this user, and nothing
                    // happens when no home is known yet.
                    when (selectId) {
                        0 -> {
                            val intent = Intent(requireActivity(), ScanCodeActivity::class.java)
                            requireActivity().startActivityForResult(intent, REQUEST_CODE_SCAN)
                        }
                        1 -> currentHomeInfo?.let { home ->
                            if (!home.isCreatedByMe) {
                                showTip(getString(R.string.lock_unbinded_privilege))
                            } else {
                                val intent = Intent(requireActivity(), DeviceAddControlActivity::class.java)
                                requireActivity().startActivity(intent)
                            }
                        }
                    }
                }
            },
        )
        popup.show(anchor)
    }

    private fun onAddDeviceClick() {
        // Does nothing until a home-list reply has set currentHomeInfo.
        val home = currentHomeInfo ?: return
        if (!home.isCreatedByMe) {
            showTip(getString(R.string.lock_unbinded_privilege))
        } else {
            // The add-device card is built only to route through jumpTypeAction and is never
            // placed in the list.
            val addDeviceItem = createAddDeviceDoorBean()
            jumpTypeAction(addDeviceItem)
        }
    }

    private fun showHomeListPopup(anchor: View) {
        val homeListPopView =
            HomeListPopupView(
                activity,
                homeInfoList,
                object : HomeListPopupView.Callback {
                    override fun onSelectItem(homeBeanList: HomeBeanList?) {
                        homeBeanList?.let { switchToHome(it) }
                    }

                    override fun createNewSelectItem() {
                        // The home manager screen can change homes, so the flag asks onResume to
                        // reload them on return.
                        isOperationHomeList = true
                        ARouter.getInstance().build("/home/managerList").navigation()
                    }
                },
            )
        homeListPopView.show(anchor)
    }

    private fun initReceiver() {
        receiver =
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context?,
                    intent: Intent?,
                ) {
                    // Broadcasts without extras or without an action are ignored.
                    val bundle = intent?.extras ?: return
                    val action = intent.action ?: return

                    when (action) {
                        "com.android.main.mqtt_heart" -> handleMqttHeartbeat(bundle)
                        "com.android.main.mqtt_apply" -> handleMqttApply(bundle)
                        "com.android.main.mqtt_refresh" -> handleMqttRefresh(bundle)
                    }
                }
            }

        // Only the three MQTT actions handled above pass this filter.
        filter = IntentFilter()
        filter.addAction("com.android.main.mqtt_heart")
        filter.addAction("com.android.main.mqtt_apply")
        filter.addAction("com.android.main.mqtt_refresh")
    }

    override fun onResume() {
        super.onResume()
        // Returning from the home manager reloads the home list and the devices of the stored
        // current home.
        if (isOperationHomeList) {
            isOperationHomeList = false
            viewModel.getAllHomeList()
            BshShareBusiness.getCurrentHomeId()?.let { viewModel.getDeviceList(it) }
        }
        // Registered on each resume and unregistered on each pause, so MQTT updates reach the grid
        // only while it is in the foreground.
        receiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(it, filter)
        }
    }

    override fun onPause() {
        super.onPause()
        receiver?.let {
            // A failure to unregister is logged rather than allowed to crash the pause.
            try {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(it)
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "Failed to unregister receiver")
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Scan results need request code 1 with result 100. Result 3000 from any request reloads
        // all data.
        when {
            requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_CODE_SCAN -> handleScanResult(data)
            resultCode == RESULT_CODE_REFRESH -> refreshAllData()
        }
    }

    private fun handleScanResult(data: Intent?) {
        data ?: return
        val content = data.getStringExtra("scan_result") ?: return

        // Strings of up to 9 characters are dropped. Example: "pdzn_lockABC" gives scanCode "ABC"
        // and a share lookup, while any other longer string opens the scan result screen.
        if (content.length > SCAN_CODE_PREFIX_LENGTH) {
            if (content.startsWith("pdzn_lock")) {
                scanCode = content.substring(SCAN_CODE_PREFIX_LENGTH)
                // The reply arrives in scanMutableList, where the join dialog is shown.
                viewModel.shareGet(scanCode!!)
            } else {
                val intent = Intent(requireActivity(), ScanCodeResultActivity::class.java)
                val bundle = Bundle()
                bundle.putString("scan_result", content)
                intent.putExtra("scan_result", content)
                startActivity(intent)
            }
        }
    }

    private fun refreshAllData() {
        viewModel.getYkqDevices()
        viewModel.getLockList()
        viewModel.getAllHomeList()
        BshShareBusiness.getCurrentHomeId()?.let { viewModel.getDeviceList(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the receiver keeps a later onResume from registering it again.
        receiver = null
    }

    private fun initEvent() {
        // A successful createHome, issued when the home list came back empty, reloads homes so a
        // home can now be chosen.
        viewModel.homeMuteableStatus.observe(this) { event ->
            if (event.isSuccess) {
                viewModel.getAllHomeList()
            }
        }

        // A successful share lookup asks whether to join the named home, and confirming sends
        // applyCreate with the kept scanCode. A failure shows the server message, or a generic QR
        // error when there is none.
        viewModel.scanMutableList.observe(this) { event ->
            if (event.isSuccess) {
                val dialog = PromptDialog2(requireActivity())
                dialog.setTitle(getString(R.string.apply_home))
                dialog
                    .setContent("Ask to join the home ${(event.data as? ShareBean)?.homeName}?")
                    .setLeftButton(getString(R.string.tips_cancel)) { promptDialog, _ ->
                        promptDialog?.dismiss()
                    }.setRightButton(
                        getString(R.string.tips_ok),
                    ) { promptDialog, _ ->
                        scanCode?.let { viewModel.applyCreate(it) }
                        promptDialog?.dismiss()
                    }.show()
            } else {
                val msg = event.appException?.errorMsg ?: getString(R.string.lock_qrcode_exception)
                showToast(msg)
            }
        }

        viewModel.scanResultMutableList.observe(this) { event ->
            if (event.isSuccess) {
                showToast(getString(R.string.apply_home_success))
            } else {
                val msg = event.appException?.errorMsg ?: getString(R.string.lock_qrcode_exception)
                showToast(msg)
            }
        }

        // Lock-device replies for the current home rebuild the lock card group.
        viewModel.devicesMutableList.observe(this) { event ->
            if (event.isSuccess) {
                val dm = event.data as? DeviceBeanModel
                dm?.let { updateLockDevices(it) }
            }
        }

        viewModel.homeListMutableList.observe(this) { event ->
            if (event.isSuccess) {
                val hm = event.data as? HomeBeanModel
                // The home list is refreshed first, so findHomeInHomeListV2 below can see a newly
                // joined home.
                handleHomeListUpdate(hm?.records)

                // Only set by an MQTT accept for a home not listed before. Cancel or switch clears
                // the id, and the name is cleared at once because the dialog text already holds
                // it.
                if (addNewHomeId != null) {
                    val dialog = PromptDialog2(requireActivity())
                    dialog.setTitle(getString(R.string.lock_add_home_success))
                    dialog
                        .setContent("You have joined $addNewHomeName. Switch to this home?")
                        .setLeftButton(getString(R.string.tips_cancel)) { promptDialog, _ ->
                            addNewHomeId = null
                            promptDialog?.dismiss()
                        }.setRightButton(
                            getString(R.string.tips_switch),
                        ) { promptDialog, _ ->
                            addNewHomeId?.let { findHomeInHomeListV2(it) }?.let { switchToHome(it) }
                            addNewHomeId = null
                            promptDialog?.dismiss()
                        }.show()
                    addNewHomeName = null
                }
            }
        }

        // Stops the refresh spinner for every reply, then rebuilds the remote-control group on
        // success.
        viewModel.ykqDeviceListMutableList.observe(this) { event ->
            binding.refreshView.finishRefresh()
            if (event.isSuccess) {
                val list = event.data as List<SmartLockInfo>?
                updateRemoteControlDevices(list)
            }
        }

        // Only a successful reply rebuilds the SDK lock group; on failure the old cards stay.
        viewModel.lockListMutableList.observe(this) { event ->
            if (event.isSuccess) updateSdkLockDevices(event.data as List<SmartLockInfo>?)
        }
    }

    /**
     * Both buttons only dismiss, so the tip is informational.
     */
    fun showTip(tip: String) {
        val dialog = PromptDialog2(requireActivity())
        dialog.setTitle(getString(R.string.lock_tip))
        dialog.setContent(tip)
        dialog
            .setLeftButton("") { promptDialog, _ ->
                promptDialog?.dismiss()
            }.setRightButton(
                getString(R.string.tips_ok),
            ) { promptDialog, _ ->
                promptDialog?.dismiss()
            }.show()
    }

    private fun loadHomeList() {
        // The home list is requested even without a stored home; its reply picks the first home
        // when no stored id matches.
        viewModel.getAllHomeList()

        val currentHomeId = BshShareBusiness.getCurrentHomeId()
        if (!currentHomeId.isNullOrEmpty()) {
            binding.tvHouseName.text = BshShareBusiness.getCurrentHomeName()
            viewModel.getDeviceList(currentHomeId)
        }
    }

    private fun readLocalCacheData() {
        homeListData.add(createDefaultDoorBean())
        mainMultiChildAdapter.setNewData(homeListData)
    }

    /**
     * The fixed first card; its type sends a click to the smart-control main page.
     */
    private fun createDefaultDoorBean(): DoorBean =
        DoorBean(
            name = resources.getString(R.string.lock_default_door_name),
            content = resources.getString(R.string.lock_default_door_content),
            type = "esp.param.door",
            deviceName = "",
            createTime = "",
            deviceStatus = "",
            deviceCode = "",
            manageable = false,
            deviceId = 0L,
        )

    private fun createAddDeviceDoorBean(): DoorBean = DoorBean().apply { type = "esp.param.add_device" }

    /**
     * Delivered on the main thread, so the view-model calls and list changes run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        when (event.eventType) {
            // Adding or deleting a lock reloads the current home's lock cards. Deleting the other
            // device kind reloads both SDK-backed groups.
            UpdateEventType.EVENT_ADD_LOCK_DEVICE,
            UpdateEventType.EVENT_DELETE_LOCK_DEVICE,
            -> {
                BshShareBusiness.getCurrentHomeId()?.let { viewModel.getDeviceList(it) }
            }
            UpdateEventType.EVENT_DELETE_YKQ_DEVICE -> {
                viewModel.getYkqDevices()
                viewModel.getLockList()
            }
            else -> { }
        }
    }

    fun jumpTypeAction(device: DoorBean) {
        // Clicks on cards without a type, repeated clicks rejected by ClickUtils, and clicks while
        // offline stop here, and only the offline case shows a message.
        if (!validateJumpAction(device)) return

        // The card's type string picks the target, and unknown types do nothing.
        when (device.type) {
            "esp.param.door" ->
                ARouter
                    .getInstance()
                    .build(Constant.ModuleRouter.PAGE_SMART_CONTROL_MAIN)
                    .navigation()
            "esp.param.door.electric" -> navigateToElectronicLock(device)
            "esp.param.control.device" -> navigateToRemoteControl(device)
            "esp.param.add_device" -> goToActivity(DeviceAddControlActivity::class.java)
        }
    }

    private fun validateJumpAction(doorBean: DoorBean): Boolean {
        if (doorBean.type == null || !ClickUtils.isClick()) {
            return false
        }
        if (!NetWorkUtils.isNetWorkEnable(activity)) {
            TopHintManager.showErrorShort(activity, getString(R.string.lock_network_exception))
            return false
        }
        return true
    }

    private fun navigateToElectronicLock(doorBean: DoorBean) {
        val bundle = Bundle().apply { putParcelable("electric_device", doorBean) }
        // Locks from the SDK's list carry the lock user code and secret the old lock screen works with.
        val screen = if (doorBean.userCode.isNullOrEmpty()) NewElectronicLockActivity::class.java else ElectronicLockActivity::class.java
        // The lock screen is opened for a result, so it can send back the refresh code handled in
        // onActivityResult. Cards from updateLockDevices set no userCode.
        goToActivityResult(screen, bundle)
    }

    private fun navigateToRemoteControl(doorBean: DoorBean) {
        val bundle = Bundle().apply { putParcelable("electric_device", doorBean) }
        goToActivity(RemoteControlActivity::class.java, bundle)
    }

    /**
     * Persists the chosen home as current, records it as the main home only if the user created
     * it, updates the header and loads that home's devices.
     */
    internal fun switchToHome(home: HomeBeanList) {
        currentHomeInfo = home
        BshShareBusiness.saveCurrentHome(home.homeId)
        BshShareBusiness.saveCurrentHomeName(home.homeName)
        if (home.isCreatedByMe) {
            BshShareBusiness.saveMainHomeId(home.homeName)
        }
        binding.tvHouseName.text = home.homeName
        viewModel.getDeviceList(home.homeId)
    }

    // <<<<<< mqtt start >>>>>>
    private fun handleMqttHeartbeat(bundle: Bundle) {
        // Matches the first lock card whose deviceCode is contained in the topic, and redraws only
        // when its status text changes. Example: status 1 on a card holding "0" sets "1" and
        // refreshes the adapter.
        val topic = bundle.getString("topic") ?: return
        val status = bundle.getInt("status", 0)

        val lockDevice = homeListData.filter { it.type == "esp.param.door.electric" }
        val firstOrNull = lockDevice.firstOrNull {
            topic.contains("${it.deviceCode}")
        }
        if (firstOrNull != null) {
            if (firstOrNull.deviceStatus != status.toString()) {
                firstOrNull.deviceStatus = status.toString()
                mainMultiChildAdapter.setNewData(homeListData)
            }
        }
        Timber.tag(TAG).d("MQTT Heartbeat - Topic: %s, Status: %d", topic, status)
    }

    private fun handleMqttApply(bundle: Bundle) {
        // Apply broadcasts are received but not acted on.
    }

    private fun handleMqttRefresh(bundle: Bundle) {
        val homeId = bundle.getString("homeId") ?: return
        // A missing status defaults to 1, which is STATUS_ACCEPT, so a bundle without one is
        // treated as accepted.
        val status = bundle.getInt("status", 1)
        val homeName = bundle.getString("homeName") ?: ""

        when (status) {
            // An accepted request for an unlisted home stores its id and name and reloads the home
            // list, so the home-list observer can offer a switch. Devices of the current home are
            // reloaded in either case.
            STATUS_ACCEPT -> {
                if (!findHomeInHomeList(homeId)) {
                    addNewHomeId = homeId
                    addNewHomeName = homeName
                    viewModel.getAllHomeList()
                }
                BshShareBusiness.getCurrentHomeId()?.let { viewModel.getDeviceList(it) }
                TopHintManager.showLong(activity, "Joined \"$homeName\"")
            }
            STATUS_REJECT -> {
                TopHintManager.showErrorLong(activity, "The admin declined your request to join \"$homeName\"")
            }
        }
    }

    /**
     * Returns the home itself so it can be passed to switchToHome, whereas findHomeInHomeList only
     * answers yes or no.
     */
    private fun findHomeInHomeListV2(homeId: String): HomeBeanList? = homeInfoList.find { it.homeId == homeId }

    /**
     * An empty id never matches, so handleMqttRefresh treats it as a home not yet listed.
     */
    private fun findHomeInHomeList(homeId: String): Boolean =
        if (homeId.isNotEmpty()) {
            homeInfoList.any { it.homeId == homeId }
        } else {
            false
        }
    // <<<<<< mqtt end >>>>>>

    private fun updateLockDevices(deviceBeanModel: DeviceBeanModel) {
        // The old lock cards are removed before the new ones are built, so a repeated reply
        // replaces them instead of adding duplicates.
        homeListData.removeAll(lockDeviceData.toSet())
        lockDeviceData.clear()

        deviceBeanModel.records?.let { deviceList ->
            lockDeviceData.addAll(
                deviceList.map { device ->
                    DoorBean(
                        name = getString(R.string.lock_smart_remote_constrol),
                        content = getString(R.string.lock_smart_remote_ctl_des),
                        type = "esp.param.door.electric",
                        deviceName = device.deviceName,
                        createTime = device.createTime,
                        deviceStatus = device.deviceStatus.toString(),
                        deviceCode = device.deviceCode,
                        manageable = null,
                        deviceId = device.deviceId,
                        iapiLicense = device.p2pLicenseRes.apLicense,
                        iinitString = device.p2pLicenseRes.initialString,
                        idid = device.p2pLicenseRes.did,
                        iKey = device.p2pLicenseRes.csKey,
                        battery = device.battery,
                        isCreataByMe = if (device.isCreatedByMe) 1 else 0,
                    )
                },
            )

            // The reply's MQTT topics go to LockMqttManager, which is what lets heartbeats for
            // these locks arrive.
            deviceBeanModel.mqttTopics?.let { mqttTopics ->
                LockMqttManager.getInstance().updateTopicsRetainBaseTopics(mqttTopics)
            }

            if (lockDeviceData.isNotEmpty()) {
                // Inserting at index 1 keeps lock cards right after the default door card and
                // before the SDK-backed groups.
                homeListData.addAll(1, lockDeviceData)
            }
            mainMultiChildAdapter.setNewData(homeListData)
        }
    }

    private fun updateRemoteControlDevices(devices: List<SmartLockInfo>?) {
        // Remote-control cards keep the server's manageable flag and online state and go at the
        // end of the list.
        replaceCards(remoteControlData, devices) { device ->
            DoorBean(
                name = getString(R.string.lock_smart_remote_constrol),
                content = getString(R.string.lock_smart_remote_ctl_des),
                type = "esp.param.control.device",
                deviceName = device.deviceName,
                createTime = device.createTime,
                deviceStatus = device.deviceStatus,
                deviceCode = device.deviceCode,
                manageable = device.manageable,
                deviceId = device.deviceId,
                isOnline = device.isOnline,
            )
        }
    }

    /** The SDK's locks (bound from their QR code, in no home) as lock cards after the others. */
    private fun updateSdkLockDevices(devices: List<SmartLockInfo>?) {
        // SDK lock cards share the lock type, so they open a lock screen too. The userCode they
        // carry decides which screen that is.
        replaceCards(sdkLockData, devices) { device ->
            DoorBean(
                type = "esp.param.door.electric",
                deviceName = device.deviceName,
                createTime = device.createTime,
                deviceStatus = device.deviceStatus,
                deviceCode = device.deviceCode,
                manageable = device.manageable,
                deviceId = device.deviceId,
                userCode = device.userCode,
                deviceSipNo = device.deviceSipNo,
                secretStr = device.deviceSecret,
                isOnline = device.isOnline,
            )
        }
    }

    /** Swaps one group's cards in the list for the given devices' cards, appended after the others. */
    private fun replaceCards(cards: ArrayList<DoorBean>, devices: List<SmartLockInfo>?, toCard: (SmartLockInfo) -> DoorBean) {
        // A null list leaves the group untouched, while an empty list removes all of its cards.
        // Each group is appended, so the two groups end up in the order their replies arrive.
        devices ?: return
        // Removal uses DoorBean equality against the group's previous cards.
        homeListData.removeAll(cards.toSet())
        cards.clear()
        devices.mapTo(cards, toCard)
        homeListData.addAll(cards)
        mainMultiChildAdapter.setNewData(homeListData)
    }

    private fun handleHomeListUpdate(records: List<HomeBeanList>?) {
        // homeInfoList is cleared even when the reply is empty, so lookups by home id find nothing
        // until homes exist.
        homeInfoList.clear()

        if (records.isNullOrEmpty()) {
            // With no homes, one is created under the default name, and its success observer
            // requests the list again.
            viewModel.createHome(getString(R.string.lock_my_home))
            return
        }

        homeInfoList.addAll(records)

        // find current home info
        val currentHomeId = BshShareBusiness.getCurrentHomeId()
        val homeInfo = homeInfoList.find { it.homeId == currentHomeId }
        // A stored home id found in the list is kept as current. Otherwise the first home becomes
        // current and is persisted through switchToHome.
        if (homeInfo != null) {
            currentHomeInfo = homeInfo
            binding.tvHouseName.text = currentHomeInfo!!.homeName
        } else {
            homeInfoList.firstOrNull()?.let { switchToHome(it) }
        }
    }

    companion object {
        const val TAG = "MainFragment"

        /**
         * Request 1 with result 100 marks a scanner result, and result 3000 asks for a full
         * reload.
         */
        private const val REQUEST_CODE_SCAN = 1
        private const val RESULT_CODE_SCAN = 100
        private const val RESULT_CODE_REFRESH = 3000
        /**
         * The length of the "pdzn_lock" prefix that handleScanResult cuts from a scanned string.
         */
        private const val SCAN_CODE_PREFIX_LENGTH = 9

        /**
         * Status values sent in mqtt_refresh broadcasts for a join request.
         */
        private const val STATUS_ACCEPT = 1
        private const val STATUS_REJECT = 2

        private const val GRID_SPAN_COUNT = 2

        fun newInstance(): MainFragment = MainFragment()
    }

    /**
     * Created in initReceiver and cleared in onDestroy, and registered only while the fragment is
     * resumed.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * Read only when receiver is non-null, and both are set together in initReceiver, so it is
     * initialized whenever it is used.
     */
    private lateinit var filter: IntentFilter
}
