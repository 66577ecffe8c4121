/*
 * Builds the image viewer for a list of photos. The data provider holds the whole list, the loader
 * and transformer handle the pictures and the entry animation, and initKey selects the starting
 * photo by its id.
 */
package com.cytebex.smarthome.ui.electroniclock.record.utils

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.github.iielse.imageviewer.ImageViewerBuilder
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.SimpleDataProvider
import com.cytebex.smarthome.ui.electroniclock.record.viewer.SimpleImageLoader
import com.cytebex.smarthome.ui.electroniclock.record.viewer.SimpleTransformer

object ViewerHelper {

    /**
     * A full-screen viewer over the given pictures, opened on clicked and animated from the
     * thumbnail view that was tapped.
     */
    fun provideImageViewerBuilder(
        context: AppCompatActivity,
        imageView: ImageView,
        clicked: Photo,
        data: List<Photo>,
    ): ImageViewerBuilder {
        // App.context is given the application context rather than the activity, so the stored
        // reference does not keep this activity alive.
        App.context = context.applicationContext
        return ImageViewerBuilder(
            context = context,
            dataProvider = SimpleDataProvider(clicked, data),
            imageLoader = SimpleImageLoader(),
            transformer = SimpleTransformer(imageView),
            initKey = clicked.id()
        )
    }
}
