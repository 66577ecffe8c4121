/*
 * Sends LCD open, close and state-query commands and reports each outcome through the callback in
 * the stored options. Every call only queues a TransmissionSession on ChannelHolder.channel and
 * returns, and the result arrives later in the session listener. Open and close also clear their
 * busy flag in that listener. openLcd needs setOptions first, since the command payload is built
 * from the options.
 */
package app.camera

import app.transfer.ByteUtil
import app.transfer.TransmissionSession
import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import com.telrolin.iot.smartsdk.options.BkSmartCameraLcdOptions
import org.json.JSONObject
import java.util.function.Consumer

/**
 * Drives the LCD with commands sent over ChannelHolder.channel. mOperating is a busy flag: while
 * an open or close is waiting for its response, further openLcd and closeLcd calls return false.
 */
internal class LcdManager {

    private var mOptions: BkSmartCameraLcdOptions? = null
    private var mOperating: Boolean = false

    private val isConnected: Boolean
        get() = ChannelHolder.channel != null

    fun setOptions(options: BkSmartCameraLcdOptions) {
        logDebug("setOptions $options")
        mOptions = options
    }

    fun openLcd(): Boolean {
        logDebug("openLcd $mOptions")

        if (!isConnected) {
            return false
        }

        if (mOperating) {
            return false
        }
        mOperating = true

        // Options are read once, so the response goes to the callback that was set at send time,
        // even if setOptions runs again before it arrives. Without options, the busy flag is
        // cleared again before returning false.
        val options = mOptions
        if (options == null) {
            mOperating = false
            return false
        }
        // id, rotate and format are written as 16-bit values
        val data = ByteArray(8)
        val id = options.id
        val rotate = options.rotate
        val format = options.format
        // Bytes 0–1 hold id, 2–3 rotate and 4–5 format, while bytes 6–7 are never written and stay
        // zero.
        ByteUtil.writeShort(id, data, 0)
        ByteUtil.writeShort(rotate, data, 2)
        ByteUtil.writeShort(format, data, 4)

        // command 13: open the LCD
        TransmissionSession(13, 0, data).also { cmd ->
            cmd.listener = Consumer { resp ->
                logDebug("realOpenLcd cmd  response ")
                // status 0: success, 2: already open
                if (resp.state == 0) {
                    logDebug("open success")
                    options.callback?.onLcdState(true)
                } else if (resp.state == 2) {
                    // An LCD that is already open counts as open, the same as success; only other
                    // statuses report false.
                    options.callback?.onLcdState(true)
                    logError("open failed, already")
                } else {
                    logError("open failed, error: ${resp.state}")
                    options.callback?.onLcdState(false)
                }
                // The flag is cleared only here, whatever the status, so another open or close
                // must wait for this response.
                mOperating = false
            }
            ChannelHolder.channel?.sendCommand(cmd)
        }
        // true means the command was handed to the channel, not that the LCD opened; the outcome
        // comes through the callback.
        return true
    }

    fun closeLcd(): Boolean {
        logDebug("closeLcd")

        if (!isConnected) {
            return false
        }

        if (mOperating) {
            return false
        }
        mOperating = true

        // command 14: close the LCD
        TransmissionSession(14, 0, null).also { cmd ->
            cmd.listener = Consumer {
                logDebug("closeLcd resp")
                // status 0: success, 2: already closed
                when (cmd.state) {
                    0 -> {
                        logDebug("close success")
                    }
                    2 -> {
                        logError("close failed, already")
                    }
                    else -> {
                        logError("close failed, error: ${cmd.state}")
                    }
                }
                mOperating = false
                // The callback always hears false here, read from the options current when the
                // response arrives rather than when the command was sent.
                mOptions?.callback?.onLcdState(false)
            }
            ChannelHolder.channel?.sendCommand(cmd)
        }
        return true
    }

    /**
     * This checks neither the connection nor the busy flag, so it can run while an open or close
     * is pending.
     */
    fun fetchLcdState() {
        logDebug("fetchLcdState")
        // command 15: query the LCD state
        TransmissionSession(15).also { cmd ->
            cmd.listener = Consumer { resp ->
                logDebug("fetchLcdState response eventStatus ${resp.state} ")
                // The first event with a non-null payload decides, and it is parsed as JSON where
                // status 1 means on. So {"status":0} reports false, while {} reports true because
                // the missing field defaults to 1.
                for (packet in resp.events) {
                    val payload = packet.data
                    if (payload != null) {
                        val jsonStr = String(payload)
                        logDebug("jsonString $jsonStr")
                        val jObj = JSONObject(jsonStr)
                        val stat = jObj.optInt("status", 1)
                        val lcdStatus = stat == 1
                        logDebug("lcdStatus $lcdStatus")
                        mOptions?.callback?.onLcdState(lcdStatus)
                        return@Consumer
                    }
                }
                // When no event carries data, including an empty event list, the LCD is reported
                // as off.
                mOptions?.callback?.onLcdState(false)
            }
            ChannelHolder.channel?.sendCommand(cmd)
        }
    }

    private fun logError(str: String) {
        BKSmartLog.e(TAG, str)
    }

    private fun logDebug(str: String) {
        BKSmartLog.d(TAG, str)
    }

    companion object {
        private const val TAG = "LcdManager"
    }
}
