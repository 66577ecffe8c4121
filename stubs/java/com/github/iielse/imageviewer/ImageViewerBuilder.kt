// Stand-in for imageviewer (com.github.iielse.imageviewer.ImageViewerBuilder), which no registry here serves: show()
// opens a full-screen dialog paging horizontally through the provider's items, starting at initKey; each page is an
// ImageView, a SubsamplingScaleImageView or an ExoVideoView2 by item type, filled by the ImageLoader, and a tap
// closes it. Kotlin, because callers pass its arguments by name.
package com.github.iielse.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.Transformer
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2

class ImageViewerBuilder(
    private val context: Context,
    private val dataProvider: DataProvider,
    private val imageLoader: ImageLoader,
    private val transformer: Transformer,
    private val initKey: Long,
) {
    fun show(): Dialog {
        val items: List<Photo> = dataProvider.loadInitial()
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = RecyclerView(context)
        pager.setBackgroundColor(Color.BLACK)
        pager.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = items.size

            override fun getItemViewType(position: Int): Int = items[position].itemType()

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view: View = when (viewType) {
                    2 -> SubsamplingScaleImageView(parent.context)
                    3 -> ExoVideoView2(parent.context)
                    else -> ImageView(parent.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
                }
                view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                view.setOnClickListener { dialog.dismiss() }
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                when (val view = holder.itemView) {
                    is SubsamplingScaleImageView -> imageLoader.load(view, item, holder)
                    is ExoVideoView2 -> imageLoader.load(view, item, holder)
                    is ImageView -> {
                        // The thumbnail from the Transformer only serves here as a placeholder
                        // drawable before the ImageLoader runs, while the library also uses that
                        // view to animate the viewer opening from it and closing back to it.
                        view.setImageDrawable(transformer.getView(item.id())?.drawable)
                        imageLoader.load(view, item, holder)
                    }
                }
            }
        }
        pager.scrollToPosition(items.indexOfFirst { it.id() == initKey }.coerceAtLeast(0))
        dialog.setContentView(pager)
        dialog.show()
        return dialog
    }
}
