/*
 * Describes one scene device by name, status and Int deviceUrl, and starts it checked.
 */
package com.cytebex.smarthome.bean

data class SceneDevice(
    var name: String? = "",
    var deviceStatus: String? = "",
    var isChecked: Boolean = true,
    var deviceUrl: Int? = 0
)
