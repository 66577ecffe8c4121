/*
 * Shows one page of scene devices: it fills a fixed list of twenty SceneDevice rows, shows them in
 * rvList through SceneAdapter, and keeps in count how many rows are checked. A tap on a row's
 * iv_select toggles that row and moves count up or down. notifyData lets the parent page check or
 * clear every row at once, and isAllSelected compares count with the row total. Rows and the click
 * listener are only set up in initView, so notifyData and isAllSelected see an empty list before
 * that runs.
 */
package com.cytebex.smarthome.ui.remotecontrol.scene

import android.os.Bundle
import androidx.core.os.bundleOf
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.bean.SceneDevice
import com.cytebex.smarthome.databinding.LayoutSceneDeviceBinding

/**
 * The empty primary constructor lets the system create this fragment again after a restore; the
 * type then comes back through the arguments.
 */
class SceneChildFragment() : BaseFragment<DeviceViewModel, LayoutSceneDeviceBinding>() {

    /** Kept in the arguments, so the page the system rebuilds after a restore still has it. */
    private val type: String get() = requireArguments().getString("type", "")

    /**
     * Callers pass the type here; storing it in the arguments is what lets the type getter read it
     * back after a restore.
     */
    constructor(type: String) : this() {
        arguments = bundleOf("type" to type)
    }

    /**
     * Number of checked rows; the click listener and notifyData keep it in step with the isChecked
     * flags so isAllSelected can compare it with the row total.
     */
    private var count = 0
    private val titleNameList: MutableList<SceneDevice> = mutableListOf()
    /**
     * Built on first use from titleNameList, so it is created after the rows are added in
     * initView.
     */
    private val adapter:SceneAdapter by lazy { SceneAdapter(titleNameList) }

    override fun getLayoutId(): Int = R.layout.layout_scene_device

    companion object {

        fun newInstance(type: String) = SceneChildFragment(type)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        // Five device names repeated four times give twenty rows, all starting unchecked, with the
        // same status text.
        titleNameList.add(SceneDevice("Fridge","在线",false))
        titleNameList.add(SceneDevice("TV","在线",false))
        titleNameList.add(SceneDevice("Fan","在线",false))
        titleNameList.add(SceneDevice("Desk lamp","在线",false))
        titleNameList.add(SceneDevice("Air conditioner","在线",false))

        titleNameList.add(SceneDevice("Fridge","在线",false))
        titleNameList.add(SceneDevice("TV","在线",false))
        titleNameList.add(SceneDevice("Fan","在线",false))
        titleNameList.add(SceneDevice("Desk lamp","在线",false))
        titleNameList.add(SceneDevice("Air conditioner","在线",false))

        titleNameList.add(SceneDevice("Fridge","在线",false))
        titleNameList.add(SceneDevice("TV","在线",false))
        titleNameList.add(SceneDevice("Fan","在线",false))
        titleNameList.add(SceneDevice("Desk lamp","在线",false))
        titleNameList.add(SceneDevice("Air conditioner","在线",false))

        titleNameList.add(SceneDevice("Fridge","在线",false))
        titleNameList.add(SceneDevice("TV","在线",false))
        titleNameList.add(SceneDevice("Fan","在线",false))
        titleNameList.add(SceneDevice("Desk lamp","在线",false))
        titleNameList.add(SceneDevice("Air conditioner","在线",false))

        binding.rvList.adapter = adapter
        adapter.notifyDataSetChanged()

        // Count starts at the number of items already checked, so isAllSelected() is false while
        // none is.
        count = adapter.data.count { it.isChecked }

        adapter.setOnItemChildClickListener { _, view, position ->
            if(view.id == R.id.iv_select){
                val sceneItem = adapter.data[position]
                if(sceneItem.isChecked) {
                    // The guard keeps count from going below zero.
                    if (count>0) count-- else count = 0
                    sceneItem.isChecked = false
                }else{
                    count++
                    sceneItem.isChecked = true
                }
                // Only the tapped row is redrawn.
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Sets every row's flag to isAllSelect and count to the row total or zero; with twenty rows,
     * true gives count 20, so isAllSelected returns true. Because count is set inside the loop, an
     * empty list leaves count as it was.
     */
    fun notifyData(isAllSelect:Boolean){
        adapter.data.forEachIndexed { index, sceneItem ->
            if (isAllSelect){
                count = adapter.data.size
                if (!sceneItem.isChecked) sceneItem.isChecked = true
            }else{
                count = 0
                if (sceneItem.isChecked) sceneItem.isChecked = false
            }
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * With no rows and count 0 this returns true.
     */
    fun isAllSelected():Boolean{
        return adapter.data.size == count
    }

}
