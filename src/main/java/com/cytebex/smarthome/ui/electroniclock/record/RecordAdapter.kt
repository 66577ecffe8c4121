/*
 * Binds each LockEventRecord to an item_record row, showing its date and a nested list whose
 * events are rendered by RecordChildAdapter.
 */
package com.cytebex.smarthome.ui.electroniclock.record

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanbetix.mobile.model.LockEventRecord
import com.cytebex.smarthome.R
import com.cytebex.smarthome.utils.LogUtil

class RecordAdapter(
    datas: MutableList<LockEventRecord>,
) : BaseQuickAdapter<LockEventRecord, BaseViewHolder>(R.layout.item_record, datas) {

    override fun convert(helper: BaseViewHolder, item: LockEventRecord?) {
        helper.setText(R.id.tv_date, item?.simpleDate ?: "")
        val eventRecycleView = helper.getView<RecyclerView>(R.id.rv_record_child_list)
        // Recycled rows keep their old child adapter, so it is cleared first; otherwise a record
        // with null events would show the previous record's events.
        eventRecycleView.adapter = null
        item?.events?.let {
            LogUtil.d("ShaiXuan", "Time:${item?.simpleDate},Group:${it.size}")
            val adapter = RecordChildAdapter(it)
            eventRecycleView.adapter = adapter
        }

    }
}
