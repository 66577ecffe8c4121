/*
 * Shows a full-width sheet at the bottom of the screen that lists the seven weekdays for
 * multi-selection, then hands the chosen items back through CallbackListener. The constructor
 * inflates the layout and runs initView, which builds the list, a select-all header row and all
 * click handlers. The count field tracks how many days are checked. Both the header toggle and
 * single-item clicks keep it up to date, and it drives the commit button's enabled state and the
 * header label. Pressing commit dismisses the dialog, then passes the adapter's selected items to
 * the listener.
 */
package com.cytebex.smarthome.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cytebex.smarthome.R
import com.cytebex.smarthome.bean.WeekDayBean
import com.cytebex.smarthome.ui.usermanager.WeekDayAdapter

class WeekDayDialog(ctx: Context) : Dialog(ctx, R.style.baseDialog) {
    private var recyclerView: RecyclerView? = null
    private var tvTitle: TextView? = null
    private var flClose: FrameLayout? = null
    private var btCommit : Button? = null
    private var listener: CallbackListener? = null
    /**
     * Number of checked days, kept between 0 and the list size (7). Commit is enabled only while
     * it is non-zero.
     */
    private var count: Int = 0

    init {
        setContentView(R.layout.dialog_week_day)
        initView()
    }

    interface CallbackListener {
        fun onItemSelected(weekDayBean: MutableList<WeekDayBean>?)
    }

    fun setCallbackListener(callbackListener: CallbackListener?) {
        listener = callbackListener
    }

    private fun initView() {
        // Anchors the window to the bottom with the slide animation and stretches it to full
        // width, while the height follows the content.
        window!!.let {
            val window: Window = it
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.view_slide_anim)
            val wl: WindowManager.LayoutParams = window.attributes
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = wl
        }
        recyclerView = findViewById(R.id.rv_list)
        tvTitle = findViewById(R.id.tv_name)
        val data = createData()
        val adapter = WeekDayAdapter(data)
        recyclerView?.adapter = adapter

        btCommit = findViewById(R.id.bt_button)
        flClose = findViewById(R.id.fl_delete)

        val headView = View.inflate(context, R.layout.item_single_select, null)
        val tvName = headView.findViewById<TextView>(R.id.tv_name)
        val ivCheckBox = headView.findViewById<ImageView>(R.id.iv_check_box)
        // The header label offers to clear the selection when the adapter already reports
        // everything selected, and otherwise offers to select all.
        tvName.text =
            if (adapter.isSelectAll) context.resources.getString(R.string.lock_select_all_not) else context.resources.getString(
                R.string.lock_select_all
            )
        adapter.addHeaderView(headView)

        // Tapping the header flips its check image and applies the new state to every item, so
        // count jumps straight to the list size or to zero.
        headView.setOnClickListener {
            ivCheckBox.setSelected(!ivCheckBox.isSelected)
            if (ivCheckBox.isSelected) {
                count = adapter.data.size
                adapter.setSelectOrNoAll(true)
            } else {
                count = 0
                adapter.setSelectOrNoAll(false)
            }
            tvName.text =
                if (ivCheckBox.isSelected) context.resources.getString(R.string.lock_select_all_not) else context.resources.getString(
                    R.string.lock_select_all
                )
            btCommit?.setEnabled(count != 0)
        }

        btCommit?.setOnClickListener {
            // The dialog is dismissed before the listener runs, so the callback fires after the
            // sheet has been closed.
            dismiss()
            listener?.onItemSelected(adapter.getSelectedItemList())
        }

        flClose?.setOnClickListener {
            dismiss()
        }

        // A single tap flips one day's checked flag and moves count by one. For example, with 6 of
        // 7 days checked, checking the last one makes count 7, which marks the header checked and
        // switches its label to the clear-all text.
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val item = adapter.data[position] as WeekDayBean
            if (item.isChecked) {
                item.isChecked =false
                --count
            } else {
                item.isChecked =true
                ++count
            }
            // An out-of-range count is reset without refreshing the views
            if (count > adapter.data.size || count < 0) {
                count = 0
                return@setOnItemClickListener
            }
            btCommit?.setEnabled(count != 0)
            tvName.text =
                if (count == adapter.data.size) context.resources.getString(R.string.lock_select_all_not) else context.resources.getString(
                    R.string.lock_select_all
                )
            ivCheckBox.setSelected(if (count == adapter.data.size) true else false)
            // Redraws the whole list so the toggled item's new check state is shown.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the seven days from Monday to Sunday, each with a localized label, a short English
     * code and a number from 1 to 7. Sunday uses lock_day0 for its label but takes the number 7.
     */
    private fun createData(): ArrayList<WeekDayBean> {
        var weekDayBeanList = ArrayList<WeekDayBean>()

        var day0 = context.resources.getString(R.string.lock_day1)
        var weekDayBean1 = WeekDayBean(day0, "Mon", 1)
        weekDayBeanList.add(weekDayBean1)

        var day1 = context.resources.getString(R.string.lock_day2)
        var weekDayBean2 = WeekDayBean(day1, "Tue", 2)
        weekDayBeanList.add(weekDayBean2)

        var day2 = context.resources.getString(R.string.lock_day3)
        var weekDayBean3 = WeekDayBean(day2, "Wed", 3)
        weekDayBeanList.add(weekDayBean3)

        var day3 = context.resources.getString(R.string.lock_day4)
        var weekDayBean4 = WeekDayBean(day3, "Thu", 4)
        weekDayBeanList.add(weekDayBean4)

        var day4 = context.resources.getString(R.string.lock_day5)
        var weekDayBean5 = WeekDayBean(day4, "Fri", 5)
        weekDayBeanList.add(weekDayBean5)

        var day5 = context.resources.getString(R.string.lock_day6)
        var weekDayBean6 = WeekDayBean(day5, "Sat", 6)
        weekDayBeanList.add(weekDayBean6)

        var day6 = context.resources.getString(R.string.lock_day0)
        var weekDayBean7 = WeekDayBean(day6, "Sun", 7)
        weekDayBeanList.add(weekDayBean7)

        return weekDayBeanList
    }
}
