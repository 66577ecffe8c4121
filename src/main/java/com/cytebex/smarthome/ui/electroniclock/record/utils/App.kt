/*
 * Process-wide holder for a nullable Context, null until code assigns it.
 */
package com.cytebex.smarthome.ui.electroniclock.record.utils

import android.content.Context

object App {
    var context: Context? = null
}
