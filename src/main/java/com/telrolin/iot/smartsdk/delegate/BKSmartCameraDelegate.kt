/*
 * Fronts the camera features for one device session: connection, video preview, noise reduction,
 * audio playback, two-way intercom and LCD each go to their own manager. The constructor registers
 * the context with ContextHolder2 before any manager exists. Each manager is created lazily by its
 * set...Options method and reused afterwards. Every open, close, connect or fetch call is
 * null-safe, so it quietly does nothing until the matching options have been set. For example,
 * setConnectOptions must come before connect.
 */
package com.telrolin.iot.smartsdk.delegate

import android.content.Context
import app.camera.CameraManager
import app.camera.ConnectManager
import app.camera.LcdManager
import app.camera.SoundManager
import com.telrolin.iot.smartsdk.options.BkSmartCameraAudioOptions
import com.telrolin.iot.smartsdk.options.BkSmartCameraConnectOptions
import com.telrolin.iot.smartsdk.options.BkSmartCameraLcdOptions
import com.telrolin.iot.smartsdk.options.BkSmartCameraVideoOptions
import app.device.ContextHolder2

internal class BKSmartCameraDelegate(context: Context) {

    /**
     * Each manager field stays null until its set...Options call; later set calls reconfigure the
     * same instance rather than replacing it.
     */
    private var connectManager: ConnectManager? = null
    private var cameraManager: CameraManager? = null
    private var soundManager: SoundManager? = null
    private var lcdManager: LcdManager? = null

    init {
        // Runs in the constructor, ahead of every lazily created manager.
        ContextHolder2.instance.initialize(context)
    }

    /**
     * 关闭语音
     *
     * Close voice.
     */
    fun closeAudio() {
        soundManager?.stopPlayOppositeVoice()
    }

    /**
     * 关闭双向对讲
     *
     * Close two-way intercom.
     */
    fun closeIntercom() {
        soundManager?.closeIntercom()
    }

    /**
     * 关闭 LCD
     *
     * Close LCD.
     */
    fun closeLcd() {
        lcdManager?.closeLcd()
    }

    /**
     * 关闭视频
     *
     * Close video.
     */
    fun closeVideoPreview() {
        cameraManager?.closeCamera()
    }

    /**
     * 建立连接
     *
     */
    fun connect() {
        // Does nothing if setConnectOptions was never called, because connectManager is still
        // null.
        connectManager?.connect()
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        connectManager?.closeChannel()
    }

    /**
     * 开启降噪
     *
     * Enable noise reduction
     * @param enable 开关 switch
     */
    fun enableNoiseReduction(enable: Boolean) {
        // Goes through cameraManager, so the flag is dropped unless setVideoOptions has been
        // called first.
        cameraManager?.setNoiseReduction(enable)
    }

    /**
     * 获取 LCD 状态
     *
     * Get LCD status.
     */
    fun fetchLcdState() {
        lcdManager?.fetchLcdState()
    }

    /**
     * 打开语音
     *
     * Open sound.
     */
    fun openAudio() {
        soundManager?.playOppositeVoice()
    }

    /**
     * 打开双向对讲
     *
     * Open two-way audio.
     */
    fun openIntercom() {
        soundManager?.openIntercom()
    }

    /**
     * 打开 LCD
     *
     * Open LCD.
     */
    fun openLcd() {
        lcdManager?.openLcd()
    }

    /**
     * 打开视频
     */
    fun openVideoPreview() {
        cameraManager?.openCamera()
    }

    /**
     * 设置音频配置
     *
     * Set options for audio.
     */
    fun setAudioOptions(bkSmartCameraAudioOptions: BkSmartCameraAudioOptions) {
        if (soundManager == null) {
            soundManager = SoundManager()
        }
        soundManager?.setOptions(bkSmartCameraAudioOptions)
    }

    /**
     * 设置连接配置
     */
    fun setConnectOptions(bkSmartCameraConnectOptions: BkSmartCameraConnectOptions) {
        if (connectManager == null) {
            connectManager = ConnectManager()
        }
        connectManager?.setOptions(bkSmartCameraConnectOptions)
    }

    /**
     * 设置 LCD 配置
     * @param options LCD 配置
     */
    fun setLcdOptions(options: BkSmartCameraLcdOptions) {
        if (lcdManager == null) {
            lcdManager = LcdManager()
        }
        lcdManager?.setOptions(options)
    }


    /**
     * 设置视频配置
     */
    fun setVideoOptions(bkSmartCameraVideoOptions: BkSmartCameraVideoOptions) {
        if (cameraManager == null) {
            cameraManager = CameraManager()
        }
        cameraManager?.setOptions(bkSmartCameraVideoOptions)
    }
}
