/*
 * Writes timing log lines for video frames as they pass through packet receipt, reassembly,
 * decoding, post-processing, IoT delivery and display. Every line goes through printD to
 * BKSmartLog.detail under a single tag and carries the frame sequence, so the lines for one frame
 * can be grouped by that sequence. The packet-level methods log the send or receive time held in
 * the protocol header, plus the packet count. The other methods stamp System.currentTimeMillis
 * when they are called, so they must be called right as the stage ends.
 */
package com.telrolin.iot.smartsdk.core.utils

import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import camera.device.CameraFramePacket
import camera.device.ImageFrame
import protocol.BasicHead

object RecordVideoTime {

    private fun printD(msg: String) {
        BKSmartLog.detail("RecordVideoTime", msg)
    }

    /**
     * 记录数据包接收时间
     */
    fun recordReceiveTime(cameraFramePacket: CameraFramePacket, head: BasicHead) {
        printD("sequence => ${cameraFramePacket.sequence} receiveTime => ${head.receiveTime} packetIndex => ${cameraFramePacket.count}")
    }

    /**
     * 记录数据包发送时间
     */
    fun recordSendTime(cameraFramePacket: CameraFramePacket, head: BasicHead) {
        printD("sequence => ${cameraFramePacket.sequence} sendTime => ${head.sendTime} packetIndex => ${cameraFramePacket.count}")
    }

    /**
     * 数据包接收完成时间
     */
    fun recordCompleteReceiveTime(imageFrame: ImageFrame) {
        val time = System.currentTimeMillis()
        printD("sequence => ${imageFrame.sequence} recordCompleteReceiveTime => $time")
    }

    /**
     * 数据包解码完成时间
     */
    fun recordDecodeEndTime(imageFrame: ImageFrame, type: String) {
        val time = System.currentTimeMillis()
        printD("sequence => ${imageFrame.sequence} decodeEndTime => $time type => $type")
    }

    /**
     * 数据包后处理完成时间
     */
    fun recordFilterEndTime(sequence: Int) {
        val time = System.currentTimeMillis()
        printD("sequence => $sequence filterEndTime => $time")
    }

    /**
     * IoT 接收时间
     */
    fun recordIotReceiveTime(sequence: Int) {
        val time = System.currentTimeMillis()
        printD("sequence => $sequence iotReceiveTime => $time")
    }

    /**
     * 图片显示时间
     */
    fun recordShowTime(sequence: Int) {
        val time = System.currentTimeMillis()
        printD("sequence => $sequence showTime => $time")
    }
}
