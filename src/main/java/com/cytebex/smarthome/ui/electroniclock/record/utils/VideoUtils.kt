package com.cytebex.smarthome.ui.electroniclock.record.utils

import java.util.Locale

object VideoUtils {

    private val VIDEO_EXTENSIONS = listOf(".mp4", ".m3u8", ".mov", ".3gp", ".avi", ".mkv", ".flv", ".webm", ".ts")

    /** True when the url (query string ignored) names a video file. */
    fun isVideoSource(url: String): Boolean {
        val path = url.substringBefore('?').lowercase(Locale.ROOT)
        return VIDEO_EXTENSIONS.any { path.endsWith(it) }
    }
}
