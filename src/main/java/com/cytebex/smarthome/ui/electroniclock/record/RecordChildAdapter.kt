/*
 * Renders one lock event per row of a timeline: connector lines above and below, a label of time
 * plus event description, and an optional thumbnail taken from the event data's "picUrl" entry.
 * Whether isImageUrl accepts that URL decides both the thumbnail and the tap action. An image URL
 * is loaded by Glide and opens in the viewer built by ViewerHelper. Any other URL shows the
 * default record picture and, on tap, starts VideoPlayActivity with the URL under "video_url".
 */
package com.cytebex.smarthome.ui.electroniclock.record

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.lanbetix.mobile.model.LockEvent
import com.cytebex.smarthome.R
import com.cytebex.smarthome.ui.electroniclock.record.utils.MyData
import com.cytebex.smarthome.ui.electroniclock.record.utils.ViewerHelper
import com.cytebex.smarthome.ui.video.VideoPlayActivity
import com.cytebex.smarthome.utils.startActivity

class RecordChildAdapter(datas: MutableList<LockEvent>) :
    BaseQuickAdapter<LockEvent, BaseViewHolder>(R.layout.item_record_child, datas) {
    override fun convert(helper: BaseViewHolder, item: LockEvent?) {
        // The top connector's visibility depends on whether this is position 0, and the bottom
        // one's on whether it is the last position. With 3 events, position 0 and position 2 are
        // the special cases.
        helper.setGone(R.id.line_top, helper.adapterPosition != 0)
        if (data.size > 0) {
            helper.setGone(R.id.line_bottom, helper.adapterPosition != data.size - 1)
        }

        helper.setText(
            R.id.tv_case_name,
            getRecodeTime(item?.simpleTime) + " " + getEventName(item?.eventDesc ?: "")
        )
        val imgView = helper.getView<ImageView>(R.id.iv_img)
        // Views are recycled, so the thumbnail is hidden up front; rows with no eventData or an
        // empty "picUrl" stay hidden.
        imgView.visibility = View.GONE

        item?.eventData?.let {
            val imageUrl = it["picUrl"]
            if (imageUrl.isNullOrEmpty()) {
                imgView.visibility = View.GONE
            } else {
                val isImageUrl = isImageUrl(imageUrl)
                if (isImageUrl) {
                    imgView.visibility = View.VISIBLE
                    Glide.with(mContext).asBitmap()
                        .error(R.mipmap.lock_defualt_record_img)
                        .placeholder(R.mipmap.lock_defualt_record_img)
                        .load(imageUrl)
                        .centerCrop()
                        .into(imgView)
                } else {
                    // A non-image URL still shows a tile, using the bundled default picture, so
                    // the video has something to tap.
                    imgView.visibility = View.VISIBLE
                    Glide.with(mContext).load(R.mipmap.lock_defualt_record_img)
                        .centerCrop()
                        .into(imgView)
                }

                // Images open in the viewer, anything else is played as video
                imgView.setOnClickListener {
                    // isImageUrl was computed at bind time and is captured by this listener.
                    if (isImageUrl) {
                        val datas = mutableListOf<MyData>()
                        val image =
                            MyData(helper.adapterPosition.toLong(), imageUrl)
                        datas.add(image)
                        // The cast requires mContext to be an AppCompatActivity.
                        ViewerHelper.provideImageViewerBuilder(
                            mContext as AppCompatActivity,
                            imgView,
                            image,
                            datas,
                        ).show()
                    } else
                        Bundle().apply {
                            putString("video_url", imageUrl)
                            startActivity(
                                mContext,
                                VideoPlayActivity::class.java,
                                this,
                            )
                        }

                }
            }
        }
    }

    private fun getEventName(event: String): String {
        return event
    }

    /**
     * A null time becomes an empty string, so the label starts with a space.
     */
    private fun getRecodeTime(eventTime: String?): String {
        return eventTime ?: ""
    }
}
