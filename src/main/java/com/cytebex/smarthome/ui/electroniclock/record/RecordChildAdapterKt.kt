/*
 * Treats a URL as an image when, ignoring the query and letter case, it ends .png, .jpg, .jpeg or
 * .webp.
 */
package com.cytebex.smarthome.ui.electroniclock.record

import java.util.Locale

fun isImageUrl(url: String): Boolean {
    val clean = url.substringBefore('?').lowercase(Locale.ROOT)
    return clean.endsWith(".png") ||
            clean.endsWith(".jpg") ||
            clean.endsWith(".jpeg") ||
            clean.endsWith(".webp")
}
