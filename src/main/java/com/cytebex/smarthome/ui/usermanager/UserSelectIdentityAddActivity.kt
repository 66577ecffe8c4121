/*
 * Lets the user choose a normal or visitor identity for a new local user on the door device passed
 * in the intent. Each tap calls addLocalUser with userCode (a random UUID), country code "86" and
 * the chosen type. On success, the observer posts an update event so the user list reloads. It
 * then swaps in a fresh code and opens CommonAddUserActivity with the code that was sent, the type
 * and the device.
 */
package com.cytebex.smarthome.ui.usermanager

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityAddUserBinding
import com.cytebex.smarthome.utils.ClickUtils
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * 创建用户选择类型
 */
class UserSelectIdentityAddActivity : BaseActivity<UserAddViewModel, ActivityAddUserBinding>() {

    private var doorBean: DoorBean? = null

    private val TAG = "AddUserActivity"

    /**
     * Set before each request so the observer forwards whichever button was tapped last.
     */
    private var userType: String = "normal"
    /**
     * Created in initView and replaced only after a successful add. A failed request is retried
     * with the same code, and a second add from this screen gets a new one.
     */
    private lateinit var userCode: String

    override fun getLayoutId() = R.layout.activity_add_user

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .init()

        doorBean = intent?.getParcelableExtra("electric_device")
        userCode = UUID.randomUUID().toString()

        binding.titleBar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {

            }
        })

        binding.clAddNormalUser.setOnClickListener {
            if (ClickUtils.isClick()) {
                userType = "normal"
                showLoading("")
                // The !! throws if the activity was started without a device extra.
                viewModel.addLocalUser(doorBean?.deviceId!!, userCode, null, "86", null, "normal")
            }
        }

        binding.clAddVisitorUser.setOnClickListener {
            if (ClickUtils.isClick()) {
                showLoading("")
                userType = "visitor"
                viewModel.addLocalUser(doorBean?.deviceId!!, userCode, null, "86", null, "visitor")
            }
        }

        viewModel.addUserLiveData.observe(this) {
            // Loading is hidden on both outcomes. On failure nothing else happens.
            hideLoading()
            if (it!!.isSuccess) {
                // Captured before the code is replaced so the next screen receives the code the
                // request actually used.
                val oldCode = userCode
                userCode = UUID.randomUUID().toString()
                // 发消息，用户列表需要刷新
                EventBus.getDefault().post(UpdateEvent(UpdateEventType.EVENT_UPDATE_USER_INFO))
                val bundle = Bundle()
                bundle.putString("user_type", userType)
                bundle.putParcelable("electric_device", doorBean)
                bundle.putString("user_code", oldCode)

                goToActivity(CommonAddUserActivity::class.java, bundle)
            }
        }
    }

    override fun initData() {

    }
}
