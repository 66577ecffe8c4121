/*
 * Enabled at creation, it consumes each back press and does nothing.
 */
package com.cytebex.smarthome.ui.lockvideo.videowait

import androidx.activity.OnBackPressedCallback

/**
 * 拦截回退事件
 */
class InitViewBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // 拦截事件
    }
}
