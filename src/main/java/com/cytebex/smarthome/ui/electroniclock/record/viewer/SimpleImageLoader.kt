/*
 * Gives the image viewer loaders for plain images, videos and subsampled large images. Each one
 * takes the URL from a MyData item and returns early for any other Photo type. Plain images load
 * through Glide, and large images are served only from a shared three-entry cache keyed by URL.
 */
package com.cytebex.smarthome.ui.electroniclock.record.viewer

import android.util.LruCache
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import com.cytebex.smarthome.ui.electroniclock.record.utils.MyData

class SimpleImageLoader : ImageLoader {

    companion object {
        /**
         * 大图 ImageSource 的简单缓存
         */
        val subsamplingCache = LruCache<String, ImageSource>(3)
    }

    override fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        val path = (data as? MyData)?.url ?: return
        // The view's current drawable is used as the placeholder, so the old image stays visible
        // while Glide loads the new one into the same recycled view.
        Glide.with(view)
            .load(path)
            .placeholder(view.drawable)
            .into(view)
    }

    override fun load(
        exoVideoView: ExoVideoView2,
        data: Photo,
        viewHolder: RecyclerView.ViewHolder
    ) {
        val video = data as? MyData
        (video)?.url
    }

    override fun load(
        subsamplingView: SubsamplingScaleImageView,
        data: Photo,
        viewHolder: RecyclerView.ViewHolder
    ) {
        val item = data as? MyData ?: return
        val path = item.url ?: return
        val source = subsamplingCache.get(path)
        // On a cache miss nothing is set, so the view keeps whatever it showed before.
        if (source != null) {
            subsamplingView.setImage(source)
        }
    }
}
