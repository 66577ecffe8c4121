/*
 * Plays one video in a GSY player. initView reads a URL from the launching intent's extras and
 * asks the Jalnelix SDK to exchange it for the real playback address. On success the player is set
 * up with that address and started; on failure a toast is shown. The lifecycle overrides pause,
 * resume and release playback along with the activity.
 */
package com.cytebex.smarthome.ui.video

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.ActivityVideoPlayBinding
import com.cytebex.smarthome.utils.AppConstants

class VideoPlayActivity : BaseActivity<BaseViewModel, ActivityVideoPlayBinding>() {

    private val TAG = "VideoPlayActivity"
    var source = "https://media.example/videos/sample/video.mp4"

    override fun getLayoutId(): Int = R.layout.activity_video_play

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.transparent)
            .init()

        // If there are no extras this is null, and if the key is absent it is the empty string;
        // either value goes unchanged to getOssRealUrl.
        val videoUrl = intent?.extras?.getString(AppConstants.KEY_VIDEO_URL, "")
        val api = JalnelixSDKBusiness.getInstance().api
        // 先换取视频的真实播放地址再开始播放
        api.getOssRealUrl(videoUrl, object : JalnelixAPICallBack<String?> {
            override fun onResponse(response: String?) {
                // The player must be set up with the returned address before startPlayLogic can
                // begin loading it.
                binding.gsyPlayer.setUp(response, true, "")
                binding.gsyPlayer.startPlayLogic()
            }

            override fun onFailure(throwable: CustomerThrowable?) {
                // Shows the error's message, or a fixed text when the throwable or its message is
                // null.
                Toast.makeText(
                    this@VideoPlayActivity,
                    throwable?.message ?: "Video failed to load",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        //隐藏title
        binding.gsyPlayer.titleTextView.visibility = View.INVISIBLE

        //隐藏全屏按钮
        binding.gsyPlayer.fullscreenButton.visibility = View.GONE
        //是否可以滑动调整
        binding.gsyPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        binding.gsyPlayer.backButton.setOnClickListener { onBackPressed() }
    }

    override fun initData() {

    }

    override fun onPause() {
        super.onPause()
        // Playback stops while the activity is paused, and onVideoResume continues it in onResume.
        binding.gsyPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        binding.gsyPlayer.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // GSYVideoManager holds the player statically, so releasing it here keeps playback from
        // outliving this activity.
        GSYVideoManager.releaseAllVideos()
    }
}
