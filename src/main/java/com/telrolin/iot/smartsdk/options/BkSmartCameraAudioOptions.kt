/*
 * Immutable audio settings for a camera session, built through the nested Builder. The builder
 * holds typed values, and the constructor flattens them into plain ints, so consumers read codes
 * and hertz values instead of enums. Defaults are echo cancellation on, G711A at 8000 Hz for both
 * playback and capture, the ONBOARD speaker type and no callbacks. Nothing is validated, so any
 * mix of format and rate is accepted.
 */
package com.telrolin.iot.smartsdk.options

import com.telrolin.iot.smartsdk.callback.OnAudioCallback
import com.telrolin.iot.smartsdk.callback.OnAudioDataCallback

/**
 * 音频配置
 */
class BkSmartCameraAudioOptions(builder: Builder) {
    /**
     * 开启回音消除
     */
    val aceEnable: Int = if (builder.aceEnable) 1 else 0
    /**
     * 对端音频输出格式
     */
    val playerFormat: Int = builder.playerFormat.format
    /**
     * 对端音频输出采样率
     */
    val playerSampleRate: Int = builder.playerSampleRate.rate
    /**
     * 本地音频采集格式
     */
    val recorderFormat: Int = builder.recorderFormat.format
    /**
     * 本地音频采集采样率
     */
    val recorderSampleRate: Int = builder.recorderSampleRate.rate

    /**
     * 对端语音播放方式
     */
    val boardSpeakerType: Int = builder.boardSpeakerType.type
    /**
     * 双向对讲状态回调
     */
    val onAudioCallback: OnAudioCallback? = builder.audioCallback
    /**
     * 双向对讲数据回调
     */
    val onAudioDataCallback: OnAudioDataCallback? = builder.audioDataCallback

    override fun toString(): String {
        return "BkSmartCameraAudioOptions(" +
                "aceEnable=$aceEnable, " +
                "playerFormat=$playerFormat, " +
                "playerSampleRate=$playerSampleRate, " +
                "recorderFormat=$recorderFormat, " +
                "recorderSampleRate=$recorderSampleRate, " +
                "boardSpeakerType=$boardSpeakerType, " +
                "onAudioCallback=$onAudioCallback, " +
                "onAudioDataCallback=$onAudioDataCallback)"
    }

    /**
     * Every field starts with a default, and the outer constructor rejects no values, so build()
     * works without any setter calls.
     */
    class Builder {
        var aceEnable: Boolean = true
            private set
        var playerFormat: AudioFormat = AudioFormat.G711A
            private set
        var playerSampleRate: AudioRate = AudioRate.RATE_8K
            private set
        var recorderFormat: AudioFormat = AudioFormat.G711A
            private set
        var recorderSampleRate: AudioRate = AudioRate.RATE_8K
            private set
        var boardSpeakerType: BoardSpeakerType = BoardSpeakerType.ONBOARD
            private set

        var audioCallback: OnAudioCallback? = null
            private set
        var audioDataCallback: OnAudioDataCallback? = null
            private set

        fun setAceEnable(aceEnable: Boolean): Builder {
            this.aceEnable = aceEnable
            return this
        }

        fun setPlayerFormat(playerFormat: AudioFormat): Builder {
            this.playerFormat = playerFormat
            return this
        }

        fun setPlayerSampleRate(playerSampleRate: AudioRate): Builder {
            this.playerSampleRate = playerSampleRate
            return this
        }

        fun setRecorderFormat(recorderFormat: AudioFormat): Builder {
            this.recorderFormat = recorderFormat
            return this
        }

        fun setRecorderSampleRate(recorderSampleRate: AudioRate): Builder {
            this.recorderSampleRate = recorderSampleRate
            return this
        }

        fun setBoardSpeakerType(boardSpeakerType: BoardSpeakerType): Builder {
            this.boardSpeakerType = boardSpeakerType
            return this
        }

        /**
         * Both callback setters take only non-null values, so once a callback is set on a builder
         * it cannot be cleared back to null.
         */
        fun setOnAudioCallback(callback: OnAudioCallback): Builder {
            this.audioCallback = callback
            return this
        }

        fun setAudioDataCallback(callback: OnAudioDataCallback): Builder {
            this.audioDataCallback = callback
            return this
        }

        fun build(): BkSmartCameraAudioOptions {
            return BkSmartCameraAudioOptions(this)
        }

    }
}
