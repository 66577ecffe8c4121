/*
 * Shows one lock device as two tabs, function and record, each a fragment in a ViewPager2 with a
 * RecyclerView tab strip above it. The DoorBean from the "electric_device" extra goes to both
 * fragments as "door_data" and to DeviceSettingActivity when the toolbar's right button is
 * pressed. Tab selection is kept in step both ways: tapping a tab moves the pager, and a page
 * change tells the adapter which position is selected. An EventBus subscriber can replace the
 * toolbar title.
 */
package com.cytebex.smarthome.ui.electroniclock

import android.os.Bundle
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
import com.cytebex.smarthome.ui.electroniclock.function.FunctionFragment
import com.cytebex.smarthome.ui.electroniclock.record.RecordFragment
import com.cytebex.smarthome.ui.setting.DeviceSettingActivity
import com.cytebex.smarthome.utils.ClickUtils
import com.cytebex.smarthome.utils.init
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @describe 电子锁首页
 *
 */
class ElectronicLockActivity : BaseActivity<BaseViewModel, ActivityElectronicLockBinding>() {
    private val TAG = "ElectronicLockActivity"
    private var doorBean: DoorBean? = null
    /**
     * Both lists share indices: position 0 is the function tab and fragment, position 1 the record
     * tab and fragment.
     */
    private val list: MutableList<TabBean> = mutableListOf()
    private val fragmentList: MutableList<Fragment> = mutableListOf()
    /**
     * Lazy, so the adapter is built on first use in initView, after the tabs have been added.
     */
    private val adapter by lazy { LockTabAdapter(list) }
    override fun isUseEvenBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_electronic_lock
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        doorBean = intent?.getParcelableExtra<DoorBean>("electric_device")
        val functionStr = resources.getString(R.string.lock_function)
        // The first tab starts selected to match the pager's initial page 0.
        list.add(TabBean(functionStr, true))
        val recodeStr = resources.getString(R.string.lock_record)
        list.add(TabBean(recodeStr, false))
        binding.rvTabList.adapter = adapter
        adapter.notifyDataSetChanged()
        val doorBundle = Bundle()
        // One bundle object is set as the arguments of both fragments.
        doorBundle.putParcelable("door_data", doorBean)
        val functionFragment = FunctionFragment()
        functionFragment.arguments = doorBundle
        val recodeFragment = RecordFragment()
        recodeFragment.arguments = doorBundle
        fragmentList.add(functionFragment)
        fragmentList.add(recodeFragment)
        binding.toolbar.setTitle(doorBean?.deviceName)
        binding.vpLockPage.init(this, fragmentList, true)
        binding.vpLockPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the tab strip in step when the user swipes between pages.
                adapter.setSelectItemPosition(position)
            }
        })

        // Only an explicit false hides the settings button; a null bean or null manageable leaves
        // it shown. INVISIBLE keeps its space in the layout.
        if (doorBean?.manageable == false) {//无权限
            binding.toolbar.rightTextView.visibility = View.INVISIBLE
        } else {
            binding.toolbar.rightTextView.visibility = View.VISIBLE
        }

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onRightClick(view: View?) {
                // Opens settings only when ClickUtils.isClick() returns true.
                if (ClickUtils.isClick()) {
                    val bundle = Bundle()
                    bundle.putParcelable("electric_device", doorBean)
                    goToActivity(DeviceSettingActivity::class.java, bundle)
                }
            }

            override fun onLeftClick(view: View?) {
                finish()
            }

        })
        adapter.setOnItemClickListener { _, _, position ->
            if ((adapter.datas[position] as TabBean).isSelected) {
                binding.vpLockPage.setCurrentItem(position, true)
                return@setOnItemClickListener
            }
            // Clears every other flag, so exactly one tab stays selected.
            adapter.datas.forEachIndexed { i, item ->
                val bean = item as TabBean
                if (i == position) {
                    bean.isSelected = true
                    binding.vpLockPage.setCurrentItem(position, true)
                } else {
                    bean.isSelected = false
                }
            }
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Delivered on the main thread, so the toolbar can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        when (event.eventType) {
            UpdateEventType.EVENT_DELETE_YKQ_DEVICE -> {
                // Null or empty titles are ignored and the current title stays.
                if (event.title != null && event.title!!.isNotEmpty()) {
                    binding.toolbar.setTitle(event.title)
                }
            }
            else -> {}
        }
    }

    override fun initData() {

    }

}
