/*
 * Output sink that BKSmartLog forwards to, which can be replaced through BKSmartLog.setLogger.
 */
package com.telrolin.iot.smartsdk.core.log

interface Logger {

    fun log(logLevel: LogLevel, tag: String, msg: String)
}
