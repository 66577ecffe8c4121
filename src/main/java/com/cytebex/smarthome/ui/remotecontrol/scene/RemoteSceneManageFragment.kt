/*
 * Builds a two-tab screen for a remote control's scenes. A tab strip in a RecyclerView and a
 * ViewPager2 of SceneFragment pages share the same index. Swiping a page updates the adapter's
 * selection and scrolls the strip. Tapping a tab sets the TabBean selected flags and moves the
 * pager. The toolbar's right button opens DeviceSettingActivity and passes along the host
 * activity's intent extras.
 */
package com.cytebex.smarthome.ui.remotecontrol.scene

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
import com.cytebex.smarthome.databinding.FragmentManageRemoteSceneBinding
import com.cytebex.smarthome.ui.remotecontrol.adapter.TabAdapter
import com.cytebex.smarthome.ui.setting.DeviceSettingActivity
import com.cytebex.smarthome.utils.init
import com.cytebex.smarthome.utils.nav

/**
 * 管理遥控器场景
 */
class RemoteSceneManageFragment :
    BaseFragment<BaseViewModel, FragmentManageRemoteSceneBinding>() {

    private val mTabTitleList = mutableListOf<TabBean>()
    private val fragmentList = mutableListOf<Fragment>()

    /**
     * The adapter wraps mTabTitleList itself. Adding to that list and then calling
     * notifyDataSetChanged is enough to show the tabs.
     */
    private val mAdapter: TabAdapter by lazy { TabAdapter(mTabTitleList) }

    override fun getLayoutId(): Int = R.layout.fragment_manage_remote_scene

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View) {
                nav().navigateUp()
            }

            override fun onRightClick(view: View) {
                goToActivity(DeviceSettingActivity::class.java, activity?.intent?.extras)
            }
        })

        //TODO 暂不做自动化
        binding.rvTabList.adapter = mAdapter
        // Tab i must match page i of fragmentList, so both lists need the same size and order. The
        // first tab starts selected, matching the pager's initial page 0.
        mTabTitleList.add(TabBean("Manual", true))
        mTabTitleList.add(TabBean("Automation", false))
        mAdapter.notifyDataSetChanged()

        // Both pages receive SCENE_HAND_TYPE.
        fragmentList.add(SceneFragment.newInstance(SCENE_HAND_TYPE))
        fragmentList.add(SceneFragment.newInstance(SCENE_HAND_TYPE))

        binding.viewPager2.init(requireActivity(), fragmentList, false)

        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mAdapter.setSelectItemPosition(position)
                binding.rvTabList.smoothScrollToPosition(position)
            }
        })

        // Tapping an unselected tab, for example index 1 while 0 is selected, sets only index 1 to
        // selected and then redraws. Tapping the selected tab only moves the pager. In either case
        // the pager change fires onPageSelected above, which updates the adapter selection and
        // scrolls the strip.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!mAdapter.datas[position].isSelected) {
                mAdapter.datas.forEachIndexed { index, bean ->
                    if (position == index) {
                        bean.isSelected = true
                        binding.viewPager2.setCurrentItem(position, true)
                    } else {
                        bean.isSelected = false
                    }
                }
                mAdapter.notifyDataSetChanged()
            } else {
                binding.viewPager2.setCurrentItem(position, true)
            }
        }

    }

    override fun initData() {
    }

    companion object {
        const val SCENE_HAND_TYPE = "scene_hand_type"
        const val SCENE_AUTO_TYPE = "scene_auto_type"
    }
}
