/*
 * Default Logger that maps each LogLevel to the matching android.util.Log method and passes the
 * tag and message through unchanged.
 */
package com.telrolin.iot.smartsdk.core.log

import android.util.Log

class DefaultLogger : Logger {
    override fun log(logLevel: LogLevel, tag: String, msg: String) {
        // Called by BKSmartLog only after its enable check passes; any level other than the five
        // listed prints nothing.
        when (logLevel) {
            LogLevel.VERBOSE -> printV(tag, msg)
            LogLevel.DEBUG -> printD(tag, msg)
            LogLevel.INFO -> printI(tag, msg)
            LogLevel.WARN -> printW(tag, msg)
            LogLevel.ERROR -> printE(tag, msg)
            else -> {}
        }
    }

    private fun printD(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    private fun printE(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    private fun printI(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    private fun printV(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    private fun printW(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
