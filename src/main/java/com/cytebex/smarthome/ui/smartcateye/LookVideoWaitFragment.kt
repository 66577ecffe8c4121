/*
 * Waiting screen that absorbs back presses and animates three loading views through LoadingHelper,
 * forwarding resume, pause and destroy to it.
 */
package com.cytebex.smarthome.ui.smartcateye

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.databinding.FragmentVideoLookWaitBinding
import com.cytebex.smarthome.ui.lockvideo.VideoViewModel

class LookVideoWaitFragment : BaseFragment<VideoViewModel, FragmentVideoLookWaitBinding>() {
    /**
     * Assigned in initView; onResume, onPause and onDestroy touch it, so initView must run before
     * them or they throw.
     */
    private lateinit var mLoadingHolder: LoadingHelper
    override fun getLayoutId(): Int =
        R.layout.fragment_video_look_wait

    override fun initView(savedInstanceState: Bundle?) {
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // An empty enabled handler consumes back presses, so back does nothing while this
                // fragment is started.
                override fun handleOnBackPressed() {
                }
            }
        )
        // Order matters: the first view hosts LoadingHelper's posted loop and resources.
        mLoadingHolder = LoadingHelper(
            arrayOf(
                binding.viewLoading0,
                binding.viewLoading1,
                binding.viewLoading2
            )
        )
        mLoadingHolder.startLoading()
    }

    override fun initData() {

    }


    override fun onResume() {
        super.onResume()
        mLoadingHolder.onResume()
    }

    override fun onPause() {
        super.onPause()
        mLoadingHolder.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the rotation loop and drops the drawables when the fragment itself is destroyed.
        mLoadingHolder.onDestroy()
    }

}
