/*
 * Holds one lock opening record; each field is nullable and defaults to empty or zero.
 */
package com.cytebex.smarthome.bean

data class LockRecordBean(
    var picUrl: String? = "",
    var openCode: String? = "",
    var openTime: String? = "",
    var openType: Int? = 0,
    var userCode: String? = "",
    var openStatus: Int? = 0,
)
