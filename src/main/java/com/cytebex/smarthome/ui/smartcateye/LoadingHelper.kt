/*
 * Animates a loading indicator by cycling three rounded grey backgrounds of different opacity
 * across three views. startLoading builds the drawables and posts a runnable on the first view
 * that shifts them one view along every 400 ms. onPause and onDestroy stop the loop through
 * removeCallbacks and isStop, and onResume rebuilds and restarts it.
 */
package com.cytebex.smarthome.ui.smartcateye

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.cytebex.smarthome.R

/**
 * Needs at least three views. Index 0 also hosts the posted callbacks and supplies resources.
 */
class LoadingHelper(var mLoadingViews: Array<View>) {
    private var startIndex = 0
    private var isStop = false
    private var mDrawables: Array<Drawable?> = arrayOfNulls(3) // 默认长度为3，且各位置为null

    fun startLoading() {
        mDrawables[0] = createDrawable()
        mDrawables[0]?.alpha = 128
        mDrawables[1] = createDrawable()
        mDrawables[1]?.alpha = 178
        // Left at full opacity, so the three views show alpha 128, 178 and 255.
        mDrawables[2] = createDrawable()

        mLoadingViews[startIndex % 3].background = mDrawables[0]
        mLoadingViews[(startIndex + 1) % 3].background = mDrawables[1]
        mLoadingViews[(startIndex + 2) % 3].background = mDrawables[2]
        isStop = false
        // Removing first stops repeated calls from running two loops at once.
        mLoadingViews[0].removeCallbacks(loadingRunnable)
        mLoadingViews[0].post(loadingRunnable)
    }
    private fun createDrawable(): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(resources.getColor(R.color.color_A9A9A9))
        drawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.dp_16).toFloat()
        return drawable
    }



    private val loadingRunnable = object : Runnable {
        override fun run() {
            if (isStop) {
                return
            }
            mLoadingViews[startIndex % 3].background = mDrawables[0]
            mLoadingViews[(startIndex + 1) % 3].background = mDrawables[1]
            mLoadingViews[(startIndex + 2) % 3].background = mDrawables[2]
            // With startIndex 2, view 2 gets drawable 0, view 0 gets drawable 1 and view 1 gets
            // drawable 2, then the index wraps to 0.
            startIndex += 1
            if (startIndex > 2) {
                startIndex = 0
            }
            mLoadingViews[0].postDelayed(this, 400)
        }
    }

    private val resources: Resources
        get() = mLoadingViews[0].resources

    fun onResume() {
        // isStop is set by onPause and onDestroy, so this restarts the loop a pause stopped.
        if (isStop) {
            startLoading()
        }
    }

    fun onPause() {
        mLoadingViews[0].removeCallbacks(loadingRunnable)
        isStop = true
    }

    fun onDestroy() {
        mLoadingViews[0].removeCallbacks(loadingRunnable)
        isStop = true
        // Only startLoading refills these, and onResume calls it because isStop is true.
        mDrawables.fill(null)
    }
}
