/*
 * Binds each row of a list to a nested RecyclerView. convert fills a new SceneAdapter with the
 * row's one SceneDevice repeated: five times at even adapter positions and thirty at odd ones. It
 * then records that adapter by layout position in hashMapAdapter. onClickAllSelected looks up the
 * adapter stored for a position and checks its entries.
 */
package com.cytebex.smarthome.ui.remotecontrol.scene

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.SceneDevice

class ScenePageAdapter(datas: MutableList<SceneDevice>) :BaseQuickAdapter<SceneDevice,BaseViewHolder>(R.layout.layout_scene_device, datas) {

    private val hashMapAdapter = HashMap<Int, SceneAdapter?>()

    override fun convert(holder: BaseViewHolder, item: SceneDevice?) {
        var rvList = holder.getView<RecyclerView>(R.id.rv_list)
        var dataList: MutableList<SceneDevice> = mutableListOf()

        // Positions 0, 1 and 2 give 5, 30 and 5 entries.
        if (holder.adapterPosition % 2 == 0) {
            for (i in 1..5) {
                dataList.add(item!!)
            }
        } else {
            for (i in 1..30) {
                dataList.add(item!!)
            }
        }

        val adapter = SceneAdapter(dataList)

        // The latest adapter built for a layout position is stored; later binds at that
        // position replace it.
        hashMapAdapter[holder.layoutPosition] = adapter
        rvList.adapter = adapter

        adapter.setOnItemChildClickListener{ _, view, position ->
            if(view.id == R.id.iv_select){
                val sceneItem = adapter.data[position]
                // The flag flips and the list is redrawn, since rows share the same item.
                sceneItem.isChecked = !sceneItem.isChecked
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A position with no stored adapter gives null and nothing changes. Since every entry is the
     * same item, the first pass checks it, later entries are already checked, and the list is
     * refreshed once.
     */
    fun onClickAllSelected(pos:Int){
        val adapter = hashMapAdapter[pos]
        adapter?.data?.forEachIndexed { index, sceneItem ->
            if (!sceneItem.isChecked) {
                sceneItem.isChecked = true
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
