/*
 * Shows a full-width dialog pinned to the bottom of the screen, with two wheels for picking an
 * hour (00–23) and a minute (00–59), and reports the choice to a listener as an "HH:mm" string.
 * The constructor inflates the layout and runs initView, so the title and content setters can be
 * called any time after construction. Two string fields keep the current selection: they start at
 * the current local time and are overwritten by the wheels' selection callbacks.
 */
package com.cytebex.smarthome.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.cytebex.smarthome.R

import java.util.Calendar

/**
 * Passing a null context throws at construction because of the non-null assertion.
 */
class TimerSelectDialog(ctx: Context?) : Dialog(ctx!!, R.style.baseDialog) {

    private var tvTitle: TextView? = null
    private var btReplay: Button? = null
    private var tvContent: TextView? = null
    private var ivDelete: FrameLayout? = null
    private var title: String? = null
    private var mWheelViewH: WheelView? = null
    private var mWheelViewM: WheelView? = null

    private var listener: CallbackListener? = null

    /**
     * Always holds a two-digit, zero-padded value, so the confirmed result keeps a fixed "HH:mm"
     * shape.
     */
    private var selectHourTime = ""
    private var selectMinTime = ""

    init {
        setContentView(R.layout.dialog_replay)
        initView()
    }

    interface CallbackListener{
        fun onConfirm(result:String?)
    }

    fun setTitleName(name:String?){
        title = name
        tvTitle?.text = title
    }

    fun setContentName(content:String){
        tvContent?.text = content
    }

    fun setCallbackListener(callbackListener: CallbackListener?){
        this.listener = callbackListener
    }

    private fun initView(){
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.view_slide_anim)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // Seeds the selection from the device clock, so confirming without scrolling returns the
        // current time; for example, 9:05 becomes "09" and "05".
        val calendar = Calendar.getInstance()
        calendar.timeInMillis=System.currentTimeMillis()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        selectHourTime = String.format("%02d", hour)
        selectMinTime = String.format("%02d", min)

        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_replay_name)
        btReplay = findViewById(R.id.bt_voice_replay)
        ivDelete = findViewById(R.id.fl_close)

        // Closing dismisses the dialog without calling the listener, so no result is delivered.
        ivDelete?.setOnClickListener {
            dismiss()
        }

        mWheelViewH = findViewById(R.id.wheel_view_hour)
        mWheelViewM = findViewById(R.id.wheel_view_mine)

        val list = ArrayList<String>()
        for (i in 0..23){
            val str = String.format("%02d", i)
            list.add(str)
        }
        val mHourAdapter = ArrayWheelAdapter<String>(list)
        mWheelViewH?.adapter = mHourAdapter
        mWheelViewH?.setGravity(Gravity.RIGHT)
        mWheelViewH?.setDividerColor(context.getColor(R.color.transparent))
        mWheelViewH?.setTextColorCenter(context.getColor(R.color.black))
        mWheelViewH?.setTextColorOut(context.resources.getColor(R.color.color_888888))

        // List position i holds the value i padded to two digits, so index 7 yields "07".
        mWheelViewH?.setOnItemSelectedListener { index ->
            selectHourTime = mHourAdapter.getItem(index).toString()
        }
        // Because position equals hour, the current hour can be used directly as the starting
        // index.
        mWheelViewH?.currentItem = hour
        mWheelViewM?.currentItem = min

        val list2 = ArrayList<String>()
        for (i in 0..59){
            val str = String.format("%02d", i)
            list2.add(str)
        }

        val mMinuteAdapter = ArrayWheelAdapter<String>(list2)
        mWheelViewM?.adapter = mMinuteAdapter
        mWheelViewM?.setGravity(Gravity.LEFT)
        mWheelViewM?.setDividerColor(context.getColor(R.color.transparent))
        mWheelViewM?.setTextColorCenter(context.getColor(R.color.black))
        mWheelViewM?.setTextColorOut(context.resources.getColor(R.color.color_888888))

        mWheelViewM?.setOnItemSelectedListener { index ->
            selectMinTime = mMinuteAdapter.getItem(index).toString()
        }

        // Dismisses first, then passes the result, such as "09:05"; if no listener is set, the
        // choice is dropped.
        btReplay?.setOnClickListener {
            dismiss()
            listener?.onConfirm("$selectHourTime:$selectMinTime")
        }
    }
}
