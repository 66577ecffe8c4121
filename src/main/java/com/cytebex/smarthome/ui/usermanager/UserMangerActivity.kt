/*
 * Shows the local users of the door device passed in the intent and lets the user open one user's
 * details or add a new user. The list loads through the view model when a pull-to-refresh happens,
 * which initData starts at once, and again whenever an EventBus user-info update event arrives.
 * Each result comes back through localUserInfoListLiveData. The observer rebuilds the list with
 * admins at the top, keeps the admin password in managerPwd, and passes the list to the adapter.
 * Tapping a row sends that user, its role, the device and managerPwd on to UserDetailActivity.
 */
package com.cytebex.smarthome.ui.usermanager

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityUserManageBinding
import com.cytebex.smarthome.utils.ClickUtils
import com.jalnelix.sdk.model.LocalUserInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设备用户管理
 */
class UserMangerActivity : BaseActivity<UserManagerViewModel, ActivityUserManageBinding>() {

    /**
     * Read from the "electric_device" extra and may be null. In that case the queries below use
     * device id 0.
     */
    private var doorBean: DoorBean? = null
    /**
     * Cleared and refilled on each successful response, then handed to the adapter as the same
     * instance every time.
     */
    private val list: MutableList<LocalUserInfo> = mutableListOf()

    private val TAG = "UserMangerActivity"

    private val adapter: UserManagerAdapter by lazy {
        UserManagerAdapter(mutableListOf())
    }

    /**
     * Password of the most recent "admin" user in the latest list. It stays empty until a
     * successful load contains an admin, so a row tapped before then forwards an empty string.
     */
    private var managerPwd: String = ""

    override fun getLayoutId() = R.layout.activity_user_manage

    override fun initData() {
        // autoRefresh triggers the refresh listener set in initView, so the first load goes
        // through the same getLocalUserInfoList path as a manual pull.
        binding.refreshLayout.autoRefresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .init()

        doorBean = intent?.getParcelableExtra("electric_device")
        binding.rvUserList.adapter = adapter
        adapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            if (ClickUtils.isClick()) {
                // The position indexes the list last given to setNewData, with admins first.
                val userItem = adapter.data[position] as LocalUserInfo
                val bundle = Bundle()
                bundle.putString("user_type", userItem.role)
                bundle.putString("manager_pwd", managerPwd)
                bundle.putParcelable("user_data", userItem)
                bundle.putParcelable("electric_device", doorBean)
                goToActivity(UserDetailActivity::class.java, bundle)
            }
        }

        binding.titleBar!!.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {

            }
        })

        binding.btCreatePosition.setOnClickListener {
            if (ClickUtils.isClick()) {
                val bundle = Bundle()
                bundle.putParcelable("electric_device", doorBean)
                goToActivity(UserSelectIdentityAddActivity::class.java, bundle)
            }
        }

        viewModel.localUserInfoListLiveData.observe(this) {
            // The loading state and refresh indicator are cleared for every result, success or
            // failure. On failure the previous list stays on screen.
            hideLoading()
            binding.refreshLayout.finishRefresh()
            if (it!!.isSuccess) {
                list.clear()
                it.data?.forEach { it1 ->
                    val item = it1 as LocalUserInfo
                    // Each admin is inserted at index 0, so with several admins the last one seen
                    // ends up first and its password is kept. For example, [normal A, admin B]
                    // becomes [B, A].
                    if (item.role == "admin") {
                        managerPwd = item.password
                        list.add(0, item) // 将管理员添加到列表头部
                    } else {
                        list.add(item)
                    }
                }
                adapter.setNewData(list)
            }
        }

        binding.refreshLayoutHead.setColorSchemeResources(R.color.common_brand_color)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getLocalUserInfoList(doorBean?.deviceId ?: 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        // Runs on the main thread. Only the user-info update event reloads the list, and it does
        // so without showing the refresh indicator.
        when (event.eventType) {
            UpdateEventType.EVENT_UPDATE_USER_INFO -> {
                // 更新用户信息
                viewModel.getLocalUserInfoList(doorBean?.deviceId ?: 0)
            }
            else -> {}
        }
    }

    override fun isUseEvenBus(): Boolean {
        return true
    }
}
