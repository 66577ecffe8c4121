/*
 * Photo item for the image viewer. itemType returns 3 for video URLs, 2 for subsampled images and
 * 1 otherwise, and desc defaults to text built from id.
 */
package com.cytebex.smarthome.ui.electroniclock.record.utils

import com.github.iielse.imageviewer.core.Photo

data class MyData(
    val id: Long,
    val url: String,
    val subsampling: Boolean = false,
    val desc: String = "[${id}] Caption or other information for this picture [${id}]",
) : Photo {
    override fun id(): Long = id
    override fun itemType(): Int = when {
        VideoUtils.isVideoSource(url) -> 3
        subsampling -> 2
        else -> 1
    }
}
