/*
 * Builds a tabbed screen from a horizontal tab strip backed by TabAdapter and a ViewPager2 holding
 * one DeviceFragment per tab, and keeps the two in step both ways. Tapping a tab flips the
 * isSelected flags and pages the pager. Swiping the pager passes the new position to the adapter
 * and scrolls the strip to it. The tab list must be filled before the pages are created, because
 * the page count comes from its size.
 */
package com.cytebex.smarthome.ui.remotecontrol.control

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.bean.TabBean
import com.cytebex.smarthome.databinding.FragmentRemoteControlListBinding
import com.cytebex.smarthome.ui.remotecontrol.adapter.TabAdapter
import com.cytebex.smarthome.ui.setting.DeviceSettingActivity
import com.cytebex.smarthome.utils.init
import com.cytebex.smarthome.utils.nav

class RemoteControlManageFragment :
    BaseFragment<BaseViewModel, FragmentRemoteControlListBinding>() {

    /**
     * Holds the tab titles and selection flags given to mAdapter; index i here matches page i of
     * the pager.
     */
    private val mTabTitleList: MutableList<TabBean> = ArrayList()
    private val fragmentList: MutableList<Fragment> = ArrayList()

    private val mAdapter by lazy {
        TabAdapter(mTabTitleList)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_remote_control_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View?) {
                nav().navigateUp()
            }

            override fun onRightClick(view: View?) {
                // Opens device settings with the host activity's intent extras, which may be null
                // when the intent carries none.
                activity?.intent?.extras.let {
                    goToActivity(DeviceSettingActivity::class.java, it)
                }
            }
        })
        binding.rvTabList.adapter = mAdapter

        // Exactly one tab starts selected, Favourites at index 0, which matches the pager's
        // default first page.
        with(mTabTitleList) {
            add(TabBean("Favourites", true))
            add(TabBean("Living room", false))
            add(TabBean("Dining room", false))
            add(TabBean("Master bedroom", false))
            add(TabBean("Second bedroom", false))
            add(TabBean("Unassigned", false))
            mAdapter.notifyDataSetChanged()
        }

        repeat(mTabTitleList.size) {
            fragmentList.add(DeviceFragment.newInstance())
        }
        binding.viewPager2.init(requireActivity(), fragmentList, true)

        // Swipes also drive tab selection, and setCurrentItem from a tab tap fires this callback
        // too whenever the page actually changes.
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mAdapter.setSelectItemPosition(position)
                binding.rvTabList.smoothScrollToPosition(position)
            }
        })

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.datas[position].isSelected) {
                binding.viewPager2.setCurrentItem(position, true)

                return@setOnItemClickListener
            }
            // Example: with tab 0 selected, tapping tab 3 sets index 3 true and every other index
            // false, then pages to 3; notifyDataSetChanged then redraws all tabs.
            mAdapter.datas.forEachIndexed { index, tabBean ->
                if (position == index) {
                    tabBean.isSelected = true
                    binding.viewPager2.setCurrentItem(position, true)

                } else {
                    tabBean.isSelected = false
                }
            }
            //强制更新数据
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {

    }
}
