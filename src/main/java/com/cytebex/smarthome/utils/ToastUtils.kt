/*
 * Shows short toasts from any thread. On the main looper the toast is shown at once; otherwise the
 * same call is posted to a main-looper Handler, since toasts must be shown there. The context
 * comes from the receiver, from an argument, or from ContextHolder.
 */
package com.cytebex.smarthome.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

fun Context.showToast(info: String) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                this,
                info,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

fun showToast(info: String) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(ContextHolder.context, info, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                ContextHolder.context,
                info,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

fun showTodoToast() {
    showToast("Coming soon")
}

/** Form of [Context.showToast] with the context as first argument. */
@JvmName("showToastTo")
fun showToast(context: Context, info: String) {
    // A separate JVM name is needed because the extension above also compiles to a static
    // showToast(Context, String), and the two would clash.
    context.showToast(info)
}
