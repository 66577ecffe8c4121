package com.telrolin.iot.smartsdk.callback

/**
 * Each method hands over one buffer of audio at one stage of the upstream or downstream path.
 */
interface OnAudioDataCallback {
    /**
     * 拉取原始的音频数据
     *
     * @param pcmData pcm
     */
    fun onAudioUpOriginalStream(pcmData: ByteArray)

    /**
     * 获取编码之后的数据
     *
     * @param encodedData 编码后的数据
     * @param format 编码方式
     */
    fun onAudioUpEncodedStream(encodedData: ByteArray, format: Int)

    /**
     * 拉取解码后的pcm数据
     *
     * @param pcmData pcm
     */
    fun onAudioDownDecodedStream(pcmData: ByteArray)

    /**
     * 拉取收到的数据, 解包后的裸数据
     *
     * @param unpackedData 解包后的数据
     * @param format 编码方式
     */
    fun onAudioDownUnpackedStream(unpackedData: ByteArray, format: Int)
}
