/*
 * Holds one tab's title and whether that tab is currently selected.
 */
package com.cytebex.smarthome.bean

class TabBean(var titleName: String, var isSelected: Boolean)
