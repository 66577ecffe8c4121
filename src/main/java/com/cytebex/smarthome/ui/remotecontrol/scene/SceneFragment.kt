/*
 * Builds the scene screen: a tab strip of five room titles over a ViewPager2 that holds one
 * SceneChildFragment per title, plus a select-all text toggle. The tab strip follows the pager
 * through the page-change callback, and a tab click moves the pager to that page. isSelectAll
 * holds the toggle state for the current page: it is re-read from the child's isAllSelected when a
 * page is selected. A tap on tvAllSelect flips it and pushes it to that child through notifyData.
 * onSaveInstanceState stores the added pages under keys page0, page1 and so on, and initView reads
 * them back so fragmentList points at the pages the pager really shows.
 */
package com.cytebex.smarthome.ui.remotecontrol.scene

import android.content.Context
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.SceneDevice
import com.cytebex.smarthome.databinding.FragmentSceneDeviceBinding
import com.cytebex.smarthome.utils.init
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SceneFragment() : BaseFragment<DeviceViewModel, FragmentSceneDeviceBinding>() {

    /** Kept in the arguments, so the page the system rebuilds after a restore still has it. */
    private val type: String get() = requireArguments().getString("type", "")

    constructor(type: String) : this() {
        arguments = bundleOf("type" to type)
    }

    private val titleNameList: MutableList<SceneDevice> = mutableListOf()
    private val fragmentList: ArrayList<Fragment> = arrayListOf()
    /**
     * True means the label shows lock_select_all_not and the next tap clears the current page;
     * onPageSelected replaces it with that page's own state.
     */
    private var isSelectAll = true

    override fun getLayoutId(): Int = R.layout.fragment_scene_device

    companion object {

        fun newInstance(type: String) = SceneFragment(type)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        when(type) {
            "scene_hand_type" -> {}
            "scene_auto_type" -> {}
        }

        // Only the name of each entry is used, as a tab title, and each title gets one page.
        titleNameList.add(SceneDevice("All","在线",false))
        titleNameList.add(SceneDevice("Bedroom","在线",false))
        titleNameList.add(SceneDevice("Living room","在线",false))
        titleNameList.add(SceneDevice("Kitchen","在线",false))
        titleNameList.add(SceneDevice("Bathroom","在线",false))

        // 页面Fragment
        for (item in 0 until titleNameList.size) {
            // After a restore the pager shows the pages the system rebuilt, so the list takes those.
            fragmentList.add(savedInstanceState?.let { requireActivity().supportFragmentManager.getFragment(it, "page$item") }
                ?: SceneChildFragment.newInstance(""))
        }

        // fragmentList order is the page order; onPageSelected and the tvAllSelect listener both
        // index it by pager position.
        binding.viewPager2.init(requireActivity(), fragmentList, true)

        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            // One tab per title.
            override fun getCount(): Int {
                return titleNameList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView { // 自定义标题布局以接管其样式
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.color_888888)
                colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.color_4C4C4C)
                colorTransitionPagerTitleView.textSize = 16f

                colorTransitionPagerTitleView.text = titleNameList[index].name
                // A tab click moves the pager; the pager callback then updates the tab strip.
                colorTransitionPagerTitleView.setOnClickListener {
                    binding.viewPager2.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The indicator line takes the width of the title text, with a height of 3 dp and
                // corner radius of 6 dp converted to pixels.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.lineHeight = UIUtil.dip2px(activity, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(activity, 6.0).toFloat()
                indicator.setColors(resources.getColor(R.color.color_EFA483))
                // The line's start and end move with different interpolators, so it stretches and
                // then settles while a swipe is under way.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                return indicator
            }
        }
        binding.tabLayout.navigator = commonNavigator

        // Scroll events are forwarded to tabLayout so the indicator and titles follow a swipe as
        // it happens.
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabLayout.onPageSelected(position)
                // Every entry of fragmentList is cast to SceneChildFragment, including pages
                // restored from the fragment manager.
                val allSelected = (fragmentList[position] as SceneChildFragment).isAllSelected()
                isSelectAll = allSelected
                // The label shows what the next tap will do: a fully checked page offers
                // lock_select_all_not, otherwise lock_select_all.
                binding.tvAllSelect.text = if (allSelected) resources.getString(R.string.lock_select_all_not) else resources.getString(R.string.lock_select_all)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.tabLayout.onPageScrollStateChanged(state)
            }
        })

        // Example: on a page whose twenty rows are all checked, isSelectAll is true; a tap sets it
        // false, shows lock_select_all and calls notifyData(false), which clears the rows and sets
        // that child's count to 0.
        binding.tvAllSelect.setOnClickListener {
            if(isSelectAll) {
                isSelectAll = false
                binding.tvAllSelect.text = resources.getString(R.string.lock_select_all)
                // 更新item式样
                var childFragment = fragmentList[binding.viewPager2.currentItem] as SceneChildFragment
                childFragment.notifyData(isSelectAll)
            }else {
                isSelectAll = true
                binding.tvAllSelect.text = resources.getString(R.string.lock_select_all_not)
                // 更新item式样
                var childFragment = fragmentList[binding.viewPager2.currentItem] as SceneChildFragment
                childFragment.notifyData(isSelectAll)
            }
        }
    }

    /**
     * Only added pages can be stored by the fragment manager; pages that were never added get no
     * key, so initView makes new ones for them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The pager keeps its added pages across a restore; these keys let initView find them.
        fragmentList.forEachIndexed { index, page ->
            if (page.isAdded) requireActivity().supportFragmentManager.putFragment(outState, "page$index", page)
        }
    }
}
