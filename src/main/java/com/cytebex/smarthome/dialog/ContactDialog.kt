/*
 * Shows a full-width dialog that slides in at the bottom and lists contacts with single-choice
 * checking. When the commit button is pressed, it hands the chosen contact to a listener. The
 * views are wired in the constructor, but the listener is read only at click time, so it can be
 * set at any point before a tap.
 */
package com.cytebex.smarthome.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.ContactBean
import com.cytebex.smarthome.ui.usermanager.forcefingerprint.ContactAdapter

/**
 * A null context fails immediately on ctx!!, and the list is passed straight to the adapter
 * without checks.
 */
class ContactDialog(ctx: Context?, val list: MutableList<ContactBean>?, private val mTitle: String) :
    Dialog(ctx!!, R.style.baseDialog) {
    private var recyclerView: RecyclerView? = null
    private var tvTitle: TextView? = null
    private var btCommit: Button? = null
    private var ivClose: ImageView? = null
    /**
     * Optional; commit taps do nothing while this is null.
     */
    private var listener: CallbackListener? = null

    init {
        setContentView(R.layout.dialog_duration)
        initView()
    }

    fun setCallbackListener(callbackListener: CallbackListener?) {
        listener = callbackListener
    }

    private fun initView() {
        val window = window!!
        window.setGravity(Gravity.BOTTOM) //设置显示在底部
        window.setWindowAnimations(R.style.view_slide_anim) //设置动画
        val layoutParams = window.attributes //dialog大小设置
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT //宽度全屏
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT //高度自适应
        window.attributes = layoutParams

        recyclerView = findViewById(R.id.rv_list)
        tvTitle = findViewById(R.id.tv_name)
        val adapter = ContactAdapter(list)
        recyclerView?.adapter = adapter
        btCommit = findViewById(R.id.bt_button)
        ivClose = findViewById(R.id.iv_delete)

        tvTitle?.text = mTitle

        btCommit?.setOnClickListener {
            if (listener != null) {
                // Commit leaves the dialog open; only the close icon dismisses it here.
                listener!!.onItemSelected(adapter.getSelectedItem())
            }
        }
        ivClose?.setOnClickListener {
            dismiss()
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Tapping the row that is already checked returns early, so that row stays checked and
            // nothing is redrawn.
            if (item.isChecked) {
              return@setOnItemClickListener
            }
            val size = adapter.data.size
            for (i in 0 until size){
                // Every flag is rewritten so that only the tapped row is checked; with three rows
                // and a tap on index 1, the flags become false, true, false.
                adapter.data[i].isChecked = i == position
            }
            // A full refresh redraws both the newly checked row and the row that was checked
            // before.
            adapter.notifyDataSetChanged()

        }
    }

    interface CallbackListener{
        /**
         * 监听回调
         * @param contactBean ContactBean
         */
        fun onItemSelected(contactBean: ContactBean?)
    }


}
