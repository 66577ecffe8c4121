/*
 * Waits 500 ms, ends the call for this device and user, then closes the activity.
 */
package com.cytebex.smarthome.ui.lockvideo.videowait

import com.cytebex.smarthome.ui.lockvideo.VideoViewModel
import kotlinx.coroutines.delay

/**
 * 挂断并关闭界面
 */
suspend fun IncomingVideoWaitFragment.hangUpAndFinish(deviceCode: String) {
    delay(500)
    (viewModel as VideoViewModel).hangUpCall(deviceCode, this.userCode)
    activity?.finish()
}
