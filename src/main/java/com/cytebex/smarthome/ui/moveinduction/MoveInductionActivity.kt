/*
 * Shows the motion detection settings screen: a transparent status bar with dark icons, a toolbar
 * whose left button closes the activity, and four rows that each open a DurationDialog. Each row
 * builds its own option list when tapped, passes it with a title from string resources, and shows
 * the dialog. Nothing read back from the dialogs is handled here, and initData does no work, so
 * the screen holds no state beyond its views.
 */
package com.cytebex.smarthome.ui.moveinduction

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.bean.DurationBean
import com.cytebex.smarthome.databinding.ActivityMoveInductionBinding
import com.cytebex.smarthome.dialog.DurationDialog

/** 移动侦测  */
class MoveInductionActivity : BaseActivity<BaseViewModel, ActivityMoveInductionBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_move_induction

    override fun initView(savedInstanceState: Bundle?) {
        // init() applies the chained settings, so it has to come last in the chain.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .transparentBar()
            .init()

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View) {
                finish()
            }

            // The right toolbar button is given no action.
            override fun onRightClick(view: View) {}
        })
        binding.clVideoTime.setOnClickListener{
            // The list is rebuilt on every click, so each dialog opens with all three entries
            // carrying false, whatever was tapped before.
            val durations: MutableList<DurationBean> = ArrayList()
            durations.add(DurationBean("5 seconds", false))
            durations.add(DurationBean("15 seconds", false))
            durations.add(DurationBean("30 seconds", false))
            DurationDialog(
                this,
                durations,
                resources.getString(R.string.lock_shooting_duration)
            ).show()
        }
        // Stay trigger time offers six choices, from 5 seconds to 5 minutes, against three for the
        // shooting duration.
        binding.clStopTime.setOnClickListener{
            val durations: MutableList<DurationBean> = ArrayList()
            durations.add(DurationBean("5 seconds", false))
            durations.add(DurationBean("15 seconds", false))
            durations.add(DurationBean("30 seconds", false))
            durations.add(DurationBean("1 minute", false))
            durations.add(DurationBean("2 minutes", false))
            durations.add(DurationBean("5 minutes", false))
            DurationDialog(
                this,
                durations,
                resources.getString(R.string.lock_stay_trigger_time)
            ).show()

        }
        // Distance and sensitivity also go through DurationDialog and DurationBean, even though
        // their entries are metres and levels rather than times.
        binding.clFeelDistance.setOnClickListener {
            val durations: MutableList<DurationBean> = ArrayList()
            durations.add(DurationBean("0.5 metres", false))
            durations.add(DurationBean("1 metre", false))
            durations.add(DurationBean("1.5 metres", false))
            DurationDialog(
                this,
                durations,
                resources.getString(R.string.lock_induction_distance)
            ).show()
        }
        binding.clSensitivity.setOnClickListener{
            val durations: MutableList<DurationBean> = ArrayList()
            durations.add(DurationBean("Low", false))
            durations.add(DurationBean("Medium", false))
            durations.add(DurationBean("High", false))
            DurationDialog(
                this,
                durations,
                resources.getString(R.string.lock_sensitivity)
            ).show()
        }
    }
    /**
     * Left empty, because every option list is built inside the click handlers above.
     */
    override fun initData() {

    }



}
