/*
 * Pairs an Int icon and a name with an optional message that defaults to empty.
 */
package com.cytebex.smarthome.bean

data class OftenFuncBean(var icon:Int,var name: String,var msg: String? = "")
