/*
 * Pairs a face data string with a uuid, both nullable and defaulting to empty.
 */
package com.cytebex.smarthome.bean

data class FaceDataBean(
    var faceData: String? = "",
    var uuid: String? = ""
)
