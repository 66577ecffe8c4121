/*
 * Names two lock event kinds, each holding a string in event.
 */
package com.cytebex.smarthome.ui.electroniclock

enum class OpenLockEvent(val event: String) {
    OPEN_LOCK(""),
    xpzw("")
}
