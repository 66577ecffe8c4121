/*
 * Wraps android.util.Log so that one flag turns all app logging on or off. The one-argument
 * methods use the fixed TAG and the two-argument ones use the caller's tag.
 */
package com.cytebex.smarthome.utils

import android.util.Log

object LogUtil {

    private val TAG = "PingDaun"
    /**
     * isDebug is false here, so every method returns without logging.
     */
    private val isDebug: Boolean = false

    fun d(msg: String?) {
        if (isDebug) {
            // msg.toString() turns a null message into the text "null", since Log needs a non-null
            // string.
            Log.d(TAG, msg.toString())
        }
    }

    fun w(msg: String?) {
        if (isDebug) {
            Log.w(TAG, msg.toString())
        }
    }

    fun i(msg: String?) {
        if (isDebug) {
            Log.i(TAG, msg.toString())
        }
    }

    fun e(msg: String?) {
        if (isDebug) {
            Log.e(TAG, msg.toString())
        }
    }

    fun d(tag: String, msg: String?) {
        if (isDebug) {
            Log.d(tag, msg.toString())
        }
    }

    fun w(tag: String, msg: String?) {
        if (isDebug) {
            Log.w(tag, msg.toString())
        }
    }

    fun i(tag: String, msg: String?) {
        if (isDebug) {
            Log.i(tag, msg.toString())
        }
    }

    fun e(tag: String, msg: String?) {
        if (isDebug) {
            Log.e(tag, msg.toString())
        }
    }
}
