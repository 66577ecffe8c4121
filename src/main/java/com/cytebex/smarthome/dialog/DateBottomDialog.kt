/*
 * Bottom-sheet dialog that lets the user pick one day on a calendar view and returns it as a
 * yyyy-MM-dd string. The constructor inflates the layout and wires the views, so the dialog is
 * usable right after it is created. mSelectDate feeds the visible label, and mSelectTime is the
 * value handed to CallbackListener.onConfirm. A calendar tap sets both to the same string, while
 * resetToToday sets both from the device clock.
 */
package com.cytebex.smarthome.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.CalendarView.OnCalendarSelectListener
import com.cytebex.smarthome.R
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * A null context fails here with a NullPointerException before any view is built.
 */
class DateBottomDialog(ctx: Context?) : Dialog(ctx!!, R.style.baseDialog) {
    private  var  mCalendarView: CalendarView? = null

    private  var  mCalendar: Calendar?  = null

    private  var  button: Button? = null

    private  var  mSelectDate: String?  = null

    /**
     * Value passed to onConfirm; initView overwrites this placeholder with today's date.
     */
    private var mSelectTime: String?  = ""

    private  var  flDelete: FrameLayout? = null

    private  var  tvDateName: TextView? = null

    private var listener: CallbackListener? = null

    init {
        setContentView(R.layout.dialog_date_new)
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
        mCalendarView = findViewById(R.id.calendarView)
        mCalendarView?.setSelectSingleMode()
        tvDateName = findViewById(R.id.tv_date)
        button = findViewById(R.id.bt_connect)
        flDelete = findViewById(R.id.fl_delete)

        button?.isSelected = true
        // Reads the calendar view's initial selection as the display label in yyyy-MM-dd form,
        // with month and day zero-padded.
        @SuppressLint("DefaultLocale") val selectedDate = (mCalendarView?.selectedCalendar!!.year
            .toString() + "-" + String.format("%02d", mCalendarView?.selectedCalendar!!.month)
                + "-" + String.format("%02d", mCalendarView?.selectedCalendar!!.day))
        mSelectDate = selectedDate
        tvDateName?.text = selectedDate
        flDelete?.setOnClickListener {
            dismiss()
        }
        mCalendar = Calendar.getInstance()

        @SuppressLint("SimpleDateFormat")
        val format = SimpleDateFormat("yyyy-MM-dd")
        val str = format.format(mCalendar!!.time)
        // The confirm value starts from the device clock rather than from the calendar view's
        // selection read above, in the same yyyy-MM-dd form.
        mSelectTime = str

        // Confirm only reports mSelectTime; the dialog stays open, and nothing happens if no
        // listener is set.
        button?.setOnClickListener {
            if (listener != null) {
                listener!!.onConfirm(mSelectTime!!)
            }
        }

        mCalendarView?.setOnCalendarSelectListener(object : OnCalendarSelectListener{
            // Out-of-range taps are ignored, so both strings keep their last value.
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
            }

            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                // The label and the confirm value get the same string; for example, month 11 and
                // day 2 give a string ending in -11-02, and String.format uses the default locale.
                val selectedDate = (calendar!!.year.toString() + "-" + String.format("%02d",calendar.month)
                        + "-" + String.format("%02d",calendar.day))
                mSelectDate = selectedDate
                val str = (calendar.year.toString() + "-" + String.format("%02d",calendar.month)
                        + "-" + String.format("%02d",calendar.day))
                mSelectTime = str
                tvDateName?.text = selectedDate
            }

        })
    }

    fun resetToToday() {
        // java.util.Calendar counts months from 0, so 1 is added: MONTH 0 becomes "01" in the
        // label and the view is scrolled to month 1, matching what SimpleDateFormat gives
        // mSelectTime.
        mCalendar = Calendar.getInstance()
        @SuppressLint("SimpleDateFormat")
        val format = SimpleDateFormat("yyyy-MM-dd")
        mSelectTime = format.format(mCalendar!!.time)
        // 刷新已选择日期名称
        mSelectDate = "${mCalendar!!.get(Calendar.YEAR)}-${String.format("%02d", mCalendar!!.get(Calendar.MONTH) + 1)}-${String.format("%02d", mCalendar!!.get(Calendar.DAY_OF_MONTH))}"
        tvDateName?.text = mSelectDate
        // 确保日历控件也回到今天
        mCalendarView?.scrollToCalendar(mCalendar!!.get(Calendar.YEAR), mCalendar!!.get(Calendar.MONTH) + 1, mCalendar!!.get(Calendar.DAY_OF_MONTH))
    }

    interface CallbackListener{
        /**
         * 监听回调
         * @param date String
         */
        fun onConfirm(date: String?)
    }
}
