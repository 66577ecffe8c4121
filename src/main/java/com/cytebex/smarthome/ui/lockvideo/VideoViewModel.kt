/*
 * Holds call-screen state for the lock video call: audio routing, speaker and mute flags, avatar
 * data and the unlock flow. Unlock and hang-up requests go out as JSON over MQTT to the device's
 * command topic. Unlock results come back through an MQTT callback that posts into
 * mUnlockMutableLiveData, and they arrive only after addUnlockListener has registered that
 * callback; removeUnlockListener detaches the same object. autoChooseAudioOut picks the audio
 * output and notifies mSpeakerChangeListener only when the speaker state actually flips.
 */
package com.cytebex.smarthome.ui.lockvideo

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import com.jalnelix.mqtt.MqttCallbackControlCenter
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.SipInfoManager
import com.lanbetix.mobile.BSHConfig
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil
import org.json.JSONObject
import java.util.UUID

class VideoViewModel : BaseViewModel() {
    /**IOT返回的开锁结果*/
    val mUnlockMutableLiveData = MutableLiveData<ResultData<String>>()
    /**
     * Taken from the application context, so the view model holds no activity reference.
     */
    private var mAudioManager: AudioManager? = BSHConfig.getApplication()
        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var mSpeakerChangeListener: ILoudSpeakerChangeListener? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    // 接听者头像地址
    var mAvatarUrl: String? = null

    var mAvatarCallBitmap: Drawable? = null

    /**呼入呼出*/
    var isIncoming = false

    // 是否是仅音频
    var isOnlyAudioModel = false

    //是否有手机、有线耳机
    var isHaveHeadset = false

    // 是否设备有蓝牙耳机
    var isHaveBleHeadset = false

    // 是否自己点击挂断
    var selfClickHangup = false

    // 是否自己关闭页面
    var selfFinishActivity = false

    //免提Mode
    var isSpkMode = true
    var isMuteMode = true

    /**开锁通知*/
    private val mqttCallbackListener = object : MqttCallbackControlCenter() {
        override fun unLockSuccess(userCode: String?) {
            super.unLockSuccess(userCode)
            paresResult(mUnlockMutableLiveData, true, userCode)
        }

        override fun unLockFail(userCode: String?) {
            super.unLockFail(userCode)
            paresResult(mUnlockMutableLiveData, false, userCode)
        }

    }

    private fun changeToSpeaker() {
        // 改为免提需要关闭蓝牙
        mAudioManager?.run {
            stopBluetoothSco()
            isBluetoothScoOn = false
            isSpeakerphoneOn = true
        }
    }

    private fun changeToBleHeadset() {
        mAudioManager?.run {
            startBluetoothSco()
            isBluetoothScoOn = true
            isSpeakerphoneOn = false
        }
    }

    private fun changeToNormalWithNoSpeaker() {
        mAudioManager!!.run {
            stopBluetoothSco()
            isBluetoothScoOn = false
            isSpeakerphoneOn = false
        }
    }

    //(Bluetooth>Headsets>免提)
    fun autoChooseAudioOut(isSpeaker: Boolean) {
        try {
            // A manual speaker request wins, then a connected Bluetooth headset, else the
            // earpiece. For example, isSpeaker=false with a connected headset routes audio to SCO
            // and reports speaker off.
            when {
                // 手动切换到免提模式
                isSpeaker -> {
                    changeToSpeaker()
                    changeSpkMode(true)
                }

                // 蓝牙耳机是否连接
                isBluetoothHeadset() -> {
                    changeToBleHeadset()
                    changeSpkMode(false)
                }

                else -> {
                    changeToNormalWithNoSpeaker()
                    changeSpkMode(false)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 通过此回调使UI同步扬声器按钮状态
     */
    private fun changeSpkMode(spk: Boolean) {
        // Unchanged values are skipped so the listener fires only on a real change. isSpkMode
        // starts true, so a first autoChooseAudioOut(true) notifies nothing.
        if (spk == isSpkMode) return
        isSpkMode = spk
        mSpeakerChangeListener?.onSpeakerChange(spk)
    }

    /**
     * True only when an adapter exists, is enabled and reports the HEADSET profile connected; no
     * adapter or a disabled one gives false.
     */
    fun isBluetoothHeadset(): Boolean = BluetoothAdapter.getDefaultAdapter()?.run {
        if (isEnabled) (BluetoothProfile.STATE_CONNECTED == getProfileConnectionState(
            BluetoothProfile.HEADSET
        ))
        else {//此处可以判断A2DP
            return@run false
        }
    } ?: false

    fun isSpeakerOn() = mAudioManager!!.isSpeakerphoneOn

    override fun onCleared() {
        super.onCleared()
        // Only these two flags are reset here.
        isHaveHeadset = false
        selfClickHangup = false
        LogUtil.e("CallViewModel clear")
    }

    fun unLock(deviceCode: String, userCode: String) {
        //设备开锁topic
        val topic = String.format("/dlock/%s/cmd", deviceCode)
        val jsonObject = JSONObject()
        jsonObject.put("sourceType", "app")
        jsonObject.put("cmd", "unlock")
        jsonObject.put("time", System.currentTimeMillis().toString())
        jsonObject.put("sn", UUID.randomUUID().toString())
        val input = JSONObject()
        input.put("userCode", userCode)
        jsonObject.put("input", input)
        LogUtil.d("topic", "topic:" + topic);
        LogUtil.d("unLock", "jsonObject:" + jsonObject)
        LockTopicManager.instance().publishMqttMessage(topic, jsonObject.toString())
    }

    fun hangUpCall(deviceCode: String, userCode: String) {
        //设备指令topic
        val topic = String.format("/dlock/%s/cmd", deviceCode)
        val jsonObject = JSONObject()
        jsonObject.put("sourceType", "app")
        jsonObject.put("cmd", "hangUpCall")
        val input = JSONObject()
        // Unlike unLock, sn sits inside input and no time field is sent; toSipNO carries this
        // app's SIP user name.
        input.put("toSipNO", SipInfoManager.getInstance().sipUserName)
        input.put("sn", UUID.randomUUID().toString())
        jsonObject.put("input", input)
        LogUtil.d("topic", "topic:" + topic)
        LogUtil.d("unLock", "jsonObject:" + jsonObject)
        LockTopicManager.instance().publishMqttMessage(topic, jsonObject.toString())
    }

    fun addUnlockListener() {
        // Registers the same object that removeUnlockListener later removes.
        LockTopicManager.instance().addMqttCallbackListener(mqttCallbackListener)
    }

    fun removeUnlockListener() {
        LockTopicManager.instance().removeMqttCallbackListener(mqttCallbackListener)
    }
}
