/*
 * Gives the viewer the same ImageView for every key, whatever the key's value.
 */
package com.cytebex.smarthome.ui.electroniclock.record.viewer

import android.widget.ImageView
import com.github.iielse.imageviewer.core.Transformer

class SimpleTransformer(val imageView: ImageView) : Transformer {
    override fun getView(key: Long): ImageView {
        return imageView
    }
}
