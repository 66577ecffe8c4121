/*
 * Shows a bottom sheet that lists DurationBean entries through DurationAdapter and keeps one item
 * checked as the user taps. The commit button dismisses the dialog and passes the adapter's
 * selectedItem to the registered CallbackListener. The close control only dismisses, so the
 * listener is not called.
 */
package com.cytebex.smarthome.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.DurationBean
import com.cytebex.smarthome.ui.moveinduction.DurationAdapter

/**
 * 设置-人体移动侦测-时间间隔
 */
class DurationDialog(ctx: Context?, val list: List<DurationBean>?, private val mTitle: String) : Dialog(ctx!!, R.style.baseDialog) {

    private var tvTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var flClose: FrameLayout? = null
    private var btCommit:Button?=null

    /**
     * Optional. Without it, commit still dismisses but reports nothing.
     */
    private var listener:CallbackListener? = null


    init {
        setContentView(R.layout.dialog_duration)
        initView()
    }

    interface CallbackListener{
        fun onItemSelected(durationBean: DurationBean?)
    }

    fun setCallbackListener(callbackListener:CallbackListener?){
        this.listener = callbackListener
    }

    /**
     * Docks the window to the bottom at full width and content height, with the slide animation.
     * The attributes are written back so that the changed width and height take effect.
     */
    private fun initView() {
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.view_slide_anim)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        recyclerView = findViewById(R.id.rv_list)
        tvTitle = findViewById(R.id.tv_name)

        val durationAdapter = DurationAdapter(list)
        recyclerView?.adapter = durationAdapter

        btCommit = findViewById(R.id.bt_button)
        flClose = findViewById(R.id.fl_delete)


        tvTitle?.text = mTitle


        // Dismisses first, then reports whatever the adapter returns as selectedItem at the moment
        // of the tap.
        btCommit?.setOnClickListener {
            dismiss()
            listener?.onItemSelected(durationAdapter.selectedItem)
        }

        flClose?.setOnClickListener {
            dismiss()
        }

        // single choice: only the tapped item stays checked
        durationAdapter.setOnItemClickListener { adapter, view, position ->
            if ((durationAdapter.data[position] as DurationBean).isChecked) return@setOnItemClickListener

            // A tap on an already checked row returns above, so a checked row never gets
            // unchecked. Otherwise every flag is rewritten: tapping position 2 of four rows gives
            // false, false, true, false.
            for (i in 0 until durationAdapter.data.size) {
                (durationAdapter.data[i] as DurationBean).isChecked = (position == i)
            }
            durationAdapter.notifyDataSetChanged()

        }
    }
}
