/*
 * Pairs a room name with a selection flag that defaults to false.
 */
package com.cytebex.smarthome.bean

class RoomBean(var name: String, var isselected: Boolean= false)
