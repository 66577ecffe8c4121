/*
 * Holds a named selectable option with a checked flag and a nullable status.
 */
package com.cytebex.smarthome.bean

data class DurationBean(
    var name: String,
    var isChecked: Boolean = false,
    var status: Int?  = 0
)
