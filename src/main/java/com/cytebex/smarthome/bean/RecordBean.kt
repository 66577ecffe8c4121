/*
 * Pairs a name with a selection flag that starts unselected.
 */
package com.cytebex.smarthome.bean

data class RecordBean(var name: String,var isSelect :Boolean = false)
