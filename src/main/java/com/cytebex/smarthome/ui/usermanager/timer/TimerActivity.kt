/*
 * Collects a timer from the user, made of a start time, an end time and a set of weekdays, and
 * returns it to the calling screen as an activity result. Each of the three rows opens a dialog
 * whose callback stores the chosen value in a field and shows it in a text view. The toolbar's
 * right action checks the three fields in order, builds a JSON object and a two-line display
 * string, puts both on the intent and finishes with RESULT_OK. The left action finishes without
 * setting a result.
 */
package com.cytebex.smarthome.ui.usermanager.timer

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.bean.WeekDayBean
import com.cytebex.smarthome.databinding.ActivityTimerBinding
import com.cytebex.smarthome.dialog.TimerSelectDialog
import com.cytebex.smarthome.dialog.WeekDayDialog
import com.cytebex.smarthome.utils.LogUtil
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class TimerActivity: BaseActivity<BaseViewModel, ActivityTimerBinding>() {

    private val TAG = "TimerActivity"
    /**
     * Empty until a time dialog confirms. A null value from the dialog also counts as missing in
     * the save checks.
     */
    var startTime: String? = ""
    var endTime: String? = ""
    /**
     * Created on the first tap of its row and reused after that. Its title, content and listener
     * are set again on every tap.
     */
    private var startTimeDialog: TimerSelectDialog? = null
    private var endTimeDialog: TimerSelectDialog? = null
    /**
     * Null until the weekday dialog reports a non-empty selection, so non-null marks that days
     * were chosen. It holds each selected item's pos in selection order.
     */
    private var repeatArray: JSONArray ?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_timer
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onRightClick(view: View?) {
                if (startTime.isNullOrEmpty()) {
                    Toast.makeText(this@TimerActivity, "Please choose a start time", Toast.LENGTH_SHORT).show()
                    return
                }

                if (endTime.isNullOrEmpty()) {
                    Toast.makeText(this@TimerActivity, "Please choose an end time", Toast.LENGTH_SHORT).show()
                    return
                }

                // Checked before tvRepeatTime is read, because that label is only filled in the
                // same callback that assigns repeatArray.
                if (repeatArray == null) {
                    Toast.makeText(this@TimerActivity, "Please choose the days to repeat", Toast.LENGTH_SHORT).show()
                    return
                }

                val repeatShow = binding.tvRepeatTime.text.toString()
                // For example, startTime "08:00" and endTime "18:30" give "08:00-18:30", which
                // goes on a second line under the repeat label.
                val rangeShow = "$startTime-$endTime"
                val timerShow = repeatShow + "\n" + rangeShow

                val timerJson = JSONObject()
                timerJson.put("startTime", startTime)
                timerJson.put("endTime", endTime)
                // The JSONArray itself is put here, so daysOfWeek is a nested array in the output
                // and not a string.
                timerJson.put("daysOfWeek", repeatArray)

                // The extras go on the intent that started this activity, and setResult hands that
                // same intent back. The caller reads "repeat_time" as JSON text and
                // "repeat_time_show" for display.
                intent.putExtra("repeat_time", timerJson.toString())
                intent.putExtra("repeat_time_show", timerShow)
                setResult(RESULT_OK, intent)
                finish()
            }

            override fun onLeftClick(view: View?) {
                finish()
            }
        })

        binding.clStartTime.setOnClickListener {
            if (startTimeDialog == null) {
                startTimeDialog = TimerSelectDialog(this)
            }
            startTimeDialog?.setTitleName(resources.getString(R.string.lock_select_start_time))
            val startTimeName = resources.getString(R.string.lock_start_time)
            startTimeDialog?.setContentName(startTimeName)
            // A new listener replaces the old one on each tap, so only the latest one is active.
            // It updates the field and the label together.
            startTimeDialog?.setCallbackListener(object : TimerSelectDialog.CallbackListener {
                override fun onConfirm(value: String?) {
                    startTime = value
                    binding.tvStartTime.setText(value)
                }
            })
            // This prevents calling show again on a dialog that is already open.
            if (startTimeDialog?.isShowing == false) {
                startTimeDialog?.show()
            }
        }

        binding.clEndTime.setOnClickListener {
            if (endTimeDialog == null) {
                endTimeDialog = TimerSelectDialog(this)
            }
            endTimeDialog?.setTitleName(resources.getString(R.string.lock_select_end_time))
            val endTimeName = resources.getString(R.string.lock_end_time)
            endTimeDialog?.setContentName(endTimeName)
            endTimeDialog?.setCallbackListener(object : TimerSelectDialog.CallbackListener {
                override fun onConfirm(value: String?) {
                    binding.tvEndTime.setText(value)
                    endTime = value
                }
            })
            if (endTimeDialog?.isShowing == false) {
                endTimeDialog?.show()
            }
        }

        // Created once in initView, unlike the time dialogs, which are created on demand. The same
        // instance is shown on every tap of the repeat row.
        val weekDayDialog = WeekDayDialog(this)
        weekDayDialog.setCallbackListener(object : WeekDayDialog.CallbackListener{
            override fun onItemSelected(data: MutableList<WeekDayBean>?) {
                // A null or empty selection returns early, so the previous label and repeatArray
                // stay as they were.
                if (data == null || data.size <= 0) {
                    return
                }

                dealWithData(data)

                // A fresh array replaces the old one on each selection, so days from earlier picks
                // are not kept. For example, items with pos 1, 3 and 5 give [1,3,5].
                repeatArray = JSONArray()
                for (i in 0 until data.size) {
                    repeatArray!!.put(data[i].pos)
                }

            }

        })

        binding.clRepeatTime.setOnClickListener {
            if (!weekDayDialog.isShowing) {
                weekDayDialog.show()
            }
        }


    }

    private fun dealWithData(data: MutableList<WeekDayBean>) {
        // With 1–6 days, the label is the weekly prefix followed by each msg, separated by ", ".
        // With 7 days it shows the all-week string. Any other count gives an empty label.
        binding.tvRepeatTime.text = when (data.size) {
            1 -> resources.getString(R.string.lock_weekly) + data[0].msg
            2 -> resources.getString(R.string.lock_weekly) + data[0].msg + ", " + data[1].msg
            3 -> resources.getString(R.string.lock_weekly) + data[0].msg + ", " + data[1].msg + ", " + data[2].msg
            4 -> resources.getString(R.string.lock_weekly) + data[0].msg + ", " + data[1].msg + ", " + data[2].msg + ", " + data[3].msg
            5 -> resources.getString(R.string.lock_weekly) + data[0].msg + ", " + data[1].msg + ", " + data[2].msg + ", " + data[3].msg + ", " + data[4].msg
            6 -> resources.getString(R.string.lock_weekly) + data[0].msg + ", " + data[1].msg + ", " + data[2].msg + ", " + data[3].msg +
                ", " + data[4].msg + ", " + data[5].msg
            7 -> resources.getString(R.string.lock_all_weekly)
            else -> ""
        }
    }

    /**
     * Logs the epoch millis, then formats the hour (00–23) and minute in the default time zone.
     * For example, a Date at 14:05 local time gives "14:05".
     */
    private fun getTime(date: Date): String {
        LogUtil.d(TAG, "choice date millis: " + date.time)
        return SimpleDateFormat("HH:mm").format(date)
    }

}
