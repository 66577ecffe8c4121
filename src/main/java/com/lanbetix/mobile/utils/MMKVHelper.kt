/*
 * Wraps the single default MMKV key-value store behind one type-dispatched put and typed getters.
 * initMMKV must run first. Until then the store is null, so put does nothing and every getter
 * returns null.
 */
package com.lanbetix.mobile.utils

import android.content.Context
import com.tencent.mmkv.MMKV

object MMKVHelper {
    private var mmKv: MMKV? = null
    fun initMMKV(context: Context) {
        MMKV.initialize(context)
        mmKv = MMKV.defaultMMKV()
    }

    /**
     * Only String, Int, Boolean, Long, Float and Double values are stored. Any other type is
     * dropped without an error.
     */
    fun put(key: String, value: Any) {
        if (value is String) {
            mmKv?.encode(key, value)
        } else if (value is Int) {
            mmKv?.encode(key, value)
        } else if (value is Boolean) {
            mmKv?.encode(key, value)
        } else if (value is Long) {
            mmKv?.encode(key, value)
        } else if (value is Float) {
            mmKv?.encode(key, value)
        } else if (value is Double) {
            mmKv?.encode(key, value)
        }
    }

    fun getInt(key: String): Int? {
        // A missing key yields 0 rather than null, so absence and a stored zero look the same.
        return mmKv?.decodeInt(key, 0)
    }

    fun getDouble(key: String): Double? {
        return mmKv?.decodeDouble(key, 0.0)
    }

    fun getLong(key: String): Long? {
        return mmKv?.decodeLong(key, 0)
    }

    fun getBoolean(key: String): Boolean? {
        return mmKv?.decodeBool(key, false)
    }

    fun getFloat(key: String): Float? {
        return mmKv?.decodeFloat(key, 0f)
    }

    fun getByteArray(key: String): ByteArray? {
        // Unlike the other getters, this one passes no default.
        return mmKv?.decodeBytes(key)
    }

    fun getString(key: String): String? {
        // A missing key yields an empty string.
        return mmKv?.decodeString(key, "")
    }

    fun removeKey(key: String) {
        mmKv?.removeValueForKey(key)
    }

    fun clearAll() {
        mmKv?.clearAll()
    }
}
