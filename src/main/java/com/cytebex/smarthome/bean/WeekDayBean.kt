/*
 * Weekday entry holding a name, optional message, position and checked flag.
 */
package com.cytebex.smarthome.bean

data class WeekDayBean(
    var name: String,
    var msg: String?,
    var pos: Int,
    var isChecked: Boolean = false
)
