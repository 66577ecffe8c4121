/*
 * A video player view built on GSYVideoPlayer's StandardGSYVideoPlayer that loads its own layout
 * and reshapes the stock UI states. Each state override calls the parent first and then sets
 * visibility, so these settings take effect last. The bottom progress bar is hidden in every state
 * overridden here.
 */
package com.cytebex.smarthome.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.cytebex.smarthome.R

import moe.codeest.enviews.ENDownloadView

class PingDuanVideoView : StandardGSYVideoPlayer {
    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        // Replaces the parent's default layout with the app's own.
        return R.layout.custom_video_layout;
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    //重写父类的方法，初始化开始和暂停按钮的图标
    override fun updateStartImage() {
        super.updateStartImage()
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            // Shows the pause icon only while playing; error and every other state show the play
            // icon.
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> imageView.setImageResource(R.drawable.video_click_pause_selector)
                CURRENT_STATE_ERROR -> imageView.setImageResource(R.drawable.video_click_play_selector)
                else -> imageView.setImageResource(R.drawable.video_click_play_selector)
            }
        }
    }

    /**
     * Does not call the parent and hides just these four views; INVISIBLE keeps their space in the
     * layout.
     */
    override fun hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mTopContainer, INVISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        // In the idle state the top bar, start button and cover stay visible, while the bottom
        // controls and loading spinner are hidden.
        setViewShowState(mTopContainer, VISIBLE)
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE) //封面（大小屏都设置了可见）

        setViewShowState(mBottomProgressBar, INVISIBLE)
        // The lock button appears only in fullscreen with locking enabled; otherwise GONE removes
        // it from layout.
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) VISIBLE else GONE)

        updateStartImage()
        // Puts the download-style loading indicator back in its initial state.
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).reset()
        }
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        // Runs after the parent, so the bottom progress bar stays hidden whatever the parent set.
        setViewShowState(mBottomProgressBar, INVISIBLE)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        setViewShowState(mBottomProgressBar, INVISIBLE)
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        setViewShowState(mBottomProgressBar, INVISIBLE)
    }

}
