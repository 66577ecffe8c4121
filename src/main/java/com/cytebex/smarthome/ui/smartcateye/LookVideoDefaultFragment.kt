/*
 * Fragment that inflates fragment_video_look_default with the shared VideoViewModel; initView and
 * initData are empty, so all behaviour comes from BaseFragment and the layout.
 */
package com.cytebex.smarthome.ui.smartcateye

import android.os.Bundle
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.databinding.FragmentVideoLookDefaultBinding
import com.cytebex.smarthome.ui.lockvideo.VideoViewModel

class LookVideoDefaultFragment : BaseFragment<VideoViewModel, FragmentVideoLookDefaultBinding>() {
    override fun getLayoutId(): Int =
        R.layout.fragment_video_look_default

    override fun initView(savedInstanceState: Bundle?) {

    }


    override fun initData() {

    }

}
