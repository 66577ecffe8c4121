/*
 * Hosts a lock device screen whose ViewPager2 holds a function page and a record page, driven by a
 * tab list. The DoorBean from the intent goes to both fragments, and also to the settings screen
 * together with the function fragment's lockConfig. Page changes and tab clicks both update the
 * tabs' selected flags. A settings result of 2000 retitles the toolbar, and leaving through the
 * top bar's left button then returns result 3000.
 */
package com.cytebex.smarthome.ui.electroniclock

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.bean.DoorBean
import com.cytebex.smarthome.bean.TabBean
import com.cytebex.smarthome.bean.UpdateEvent
import com.cytebex.smarthome.constant.UpdateEventType
import com.cytebex.smarthome.databinding.ActivityElectronicLockBinding
import com.cytebex.smarthome.ui.electroniclock.function.FunctionLockFragment
import com.cytebex.smarthome.ui.electroniclock.record.RecordFragment
import com.cytebex.smarthome.ui.setting.DeviceSettingLockActivity
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.utils.init
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewElectronicLockActivity : BaseActivity<BaseViewModel, ActivityElectronicLockBinding>() {

    private var doorBean: DoorBean? = null

    private val list: MutableList<TabBean> = mutableListOf()
    private val fragmentList: MutableList<Fragment> = mutableListOf()

    private val TAG: String = "NewElectronicLockActivity"

    private val adapter: LockTabAdapter by lazy { LockTabAdapter(list) }

    /**
     * Stays 0 until settings returns result 2000, then becomes 1; onLeftClick reads it to decide
     * whether to set result 3000.
     */
    private var isChange: Int? = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_electronic_lock
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        doorBean = intent?.getParcelableExtra("electric_device")
        // For a video-call door, the toolbar and tabs are hidden and swiping is disabled, so the
        // user stays on the current page.
        if (doorBean?.isVideocall == true) {
            setThemeStatus(true)
        }

        // Tab order must match fragmentList order, because tab and page indexes are used
        // interchangeably; the function tab starts selected to match page 0.
        list.add(TabBean(resources.getString(R.string.lock_function), true))
        list.add(TabBean(resources.getString(R.string.lock_record), false))
        binding.rvTabList.adapter = adapter
        adapter.notifyDataSetChanged()

        // Both fragments receive the same Bundle under "door_data"; doorBean is null if the intent
        // lacked the extra.
        var bundle = Bundle()
        bundle.putParcelable("door_data", doorBean)
        var fucFunctionFragment = FunctionLockFragment()
        fucFunctionFragment.arguments = bundle
        var fragment1 = RecordFragment()
        fragment1.arguments = bundle
        fragmentList.add(fucFunctionFragment)
        fragmentList.add(fragment1)

        binding.toolbar.setTitle(doorBean?.deviceName)
        binding.vpLockPage.init(this, fragmentList, true)

        binding.vpLockPage.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                adapter.setSelectItemPosition(position)
            }
        })

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                Log.d("lockdebugxxxx", "the is change is " + isChange)
                if (isChange == 1) {
                    val intent = Intent()
                    setResult(3000, intent)
                }
                finish()
            }

            override fun onRightClick(v: View?) {
                if (ClickUtils.isClick()) {
                    var bundle = Bundle()
                    bundle.putParcelable("electric_device", doorBean)
                    // lockConfig is passed only when non-null; otherwise settings receives only
                    // the device.
                    if (fucFunctionFragment.lockConfig != null) {
                        bundle.putSerializable(
                            "device_config",
                            fucFunctionFragment.lockConfig
                        )
                    }
                    goToActivityResult(DeviceSettingLockActivity::class.java, bundle)
                }
            }
        })

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.datas[position]
            // Tapping the already selected tab still scrolls to its page but skips the redraw.
            if (item.isSelected) {
                binding.vpLockPage.setCurrentItem(position, true)
                return@setOnItemClickListener
            }
            // When the page changes, onPageSelected also calls setSelectItemPosition, so the flags
            // are set twice with the same outcome.
            adapter.datas.forEachIndexed { index, tabBean ->
                if (position == index) {
                    tabBean.isSelected = true
                    binding.vpLockPage.setCurrentItem(position, true)
                } else {
                    tabBean.isSelected = false
                }
            }
            adapter.notifyDataSetChanged()
        }

    }

    override fun isUseEvenBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        // Only EVENT_DELETE_YKQ_DEVICE with a non-empty title retitles the toolbar; all other
        // event types are ignored.
        when (event.eventType) {
            UpdateEventType.EVENT_DELETE_YKQ_DEVICE -> {
                if (!event.title.isNullOrEmpty()) {
                    binding.toolbar.setTitle(event.title)
                }
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than 2000 is ignored whatever the requestCode; the new title comes from
        // the "name" extra, which may be null.
        if (resultCode != 2000) {
            return
        }
        isChange = 1
        val name = data?.getStringExtra("name")
        binding.toolbar.setTitle(name)
    }

    /**
     * Passing false restores the toolbar, tabs and swiping; initView only ever passes true.
     */
    fun setThemeStatus(status: Boolean) {
        if (status) {
            binding.toolbar.visibility = View.GONE
            binding.rvTabList.visibility = View.GONE
            binding.vpLockPage.isUserInputEnabled = false
        } else {
            binding.toolbar.visibility = View.VISIBLE
            binding.rvTabList.visibility = View.VISIBLE
            binding.vpLockPage.isUserInputEnabled = true
        }
    }

    override fun initData() {

    }

}
