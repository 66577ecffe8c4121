package com.cytebex.smarthome.widget

import android.app.Dialog
import android.content.Context

/** A plain dialog built by its Builder. */
class CustomDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        fun create(): CustomDialog = CustomDialog(context)
    }
}
