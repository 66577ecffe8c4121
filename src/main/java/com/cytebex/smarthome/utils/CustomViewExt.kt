/*
 * Extension helpers for Android screens: they link a MagicIndicator tab strip to a ViewPager2,
 * give a ViewPager2 a fragment adapter, parse strings as HTML, show or hide views, start
 * activities and colour a keyword in a TextView. bindViewPager2 builds its titles with toHtml and
 * passes every page event from the pager to the indicator, so the strip follows swipes as well as
 * clicks. ViewPager2.init returns the pager itself, so calls can be chained.
 */
package com.cytebex.smarthome.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import java.util.ArrayList

/**
 * 创建指示器
 */
fun bindViewPager2(context: Context, indicator: MagicIndicator, viewPager: ViewPager2, mStringList: List<String> = ArrayList(), action:((Int) -> Unit) = {}){
    // Title clicks set the page, or call action when the page is already current; the page
    // callback below calls action when the page changes, so one click runs action once.
    val mCommonNavigator = CommonNavigator(context)
    // The tab count comes from mStringList.size, and each title reads mStringList[i] by the same
    // index, so an empty list gives a strip with no tabs.
    mCommonNavigator.adapter = object : CommonNavigatorAdapter(){
        override fun getCount(): Int {
            return mStringList.size
        }

        override fun getTitleView(context: Context, i: Int): IPagerTitleView {
            val commonPagerTitleView = ScaleTransitionPagerTitleView(context)
            commonPagerTitleView.run {
                text = mStringList[i].toHtml()
                textSize = 17f
                normalColor = Color.WHITE
                // Both colors are white, so the title color stays the same whether or not its tab
                // is selected.
                selectedColor = Color.WHITE
                setOnClickListener {
                    if (viewPager.currentItem != i) viewPager.currentItem = i
                    else action.invoke(i)
                }
            }
            return commonPagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context).apply {
                // In MODE_EXACTLY the line keeps the fixed lineWidth instead of taking the title's
                // width; dip2px turns dp into pixels, so at a density of 2 the line is 60px wide
                // and 6px high.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                roundRadius = UIUtil.dip2px(context, 6.0).toFloat()
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2.0f)
                setColors(Color.WHITE)
            }
            return indicator
        }

    }
    indicator.navigator = mCommonNavigator
    // This adds a new callback on each call, and it never removes the callback; only
    // onPageSelected calls action, while the scroll callbacks just move the indicator.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            indicator.onPageSelected(position)
            action.invoke(position)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            indicator.onPageScrollStateChanged(state)
        }
    })
}

fun ViewPager2.init(fragment: FragmentActivity, fragments: List<Fragment>, isUserInputEnabled: Boolean= true): ViewPager2{
    this.isUserInputEnabled = isUserInputEnabled
    // The adapter is tied to the given activity, and it returns the fragment at the same index in
    // fragments, so the page count is always fragments.size.
    this.adapter = object : FragmentStateAdapter(fragment){
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
    return this
}

/**
 * 按 Html 解析字符串，flag 仅在 API 24 及以上生效
 */
fun String.toHtml(flag:Int = 0): Spanned = if(Build.VERSION.SDK_INT >= 24) {
    Html.fromHtml(this, flag)
}else {
    // Below API 24 the one-argument form is used and flag is ignored.
    Html.fromHtml(this)
}

fun View.visibility(visibility: Boolean){
    if(visibility) {
        setVisibility(View.VISIBLE)
    } else {
        // INVISIBLE hides the view but keeps its space in the layout, unlike gone(false), which
        // sets GONE.
        setVisibility(View.INVISIBLE)
    }
}

/** The same as view.visibility(visibility), for callers outside the view. */
@JvmName("visibilityOf")
fun visibility(view: View, visibility: Boolean) = view.visibility(visibility)

/**
 * 显示与消失
 */
fun View.gone(visibility: Boolean){
    if(visibility) {
        setVisibility(View.VISIBLE)
    } else {
        setVisibility(View.GONE)
    }
}

/**
 * Inside this function, startActivity(intent) calls Context's own member method, because a member
 * beats an extension, so it does not call itself again; when options is null no extras are added.
 */
fun Context.startActivity(cls: Class<*>, options: Bundle? = null){
    val intent = Intent(this, cls)
    if (options != null) {
        intent.putExtras(options)
        startActivity(intent)
    } else {
        startActivity(intent)
    }
}

fun TextView.text(text: String, keyword: String, colorValue: String){
    // Every match of keyword is replaced, case-sensitively, and colorValue goes into the tag as
    // written: text "ab ab", keyword "ab" and "#FF0000" give two red spans. The one-argument
    // fromHtml is used on every API level.
    this.text = Html.fromHtml(text.replace(keyword, "<font color=$colorValue>$keyword</font>", false))
}

fun Toast.toast(){
}

/** Form of [Context.startActivity] with the context as first argument. */
@JvmName("startActivityFrom")
fun startActivity(context: Context, cls: Class<*>, options: Bundle? = null) = context.startActivity(cls, options)
