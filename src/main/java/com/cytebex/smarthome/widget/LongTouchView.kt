/*
 * Runs a hold-to-unlock timer for one inflated card and dispatches the result. The constructor
 * builds the child views and applies the longUnlockStyle attributes once. A press starts a
 * self-reposting runnable on a main-looper handler that raises progressStatus by 5 every 10 ms.
 * Lifting or cancelling the touch removes that runnable and zeroes the bar. Reaching 60 vibrates
 * and stops the ticks. It then calls TouchLongListener.onOpenLock, but only when the network is
 * available; otherwise it shows an error hint instead.
 */
package com.cytebex.smarthome.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.lanbetix.mobile.common.tip.TopHintManager
import com.lanbetix.mobile.utils.NetWorkUtils
import com.cytebex.smarthome.R
import com.cytebex.smarthome.utils.gone

/**
 * 长按开锁控件
 */
class LongTouchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var openLockView: CardView? = null
    private var progressBar: ProgressBar? = null
    private var ivUnlockImg: ImageView? = null
    private var tvTextTitle: TextView? = null
    private var tvTextViewMsg: TextView? = null
    private var mClUnlock: ConstraintLayout? = null

    /**
     * Progress in steps of 5, from 0 up to 60. It is reset on each press and checked by
     * stopProgress.
     */
    private var progressStatus: Int = 0
    private var listener: TouchLongListener? = null

    /**
     * Replaced on every press. stopProgress removes whichever instance is current.
     */
    private var runnable: Runnable? = null

    private val duration = 1000
    private var handler: Handler? = null

    private var vibrator: Vibrator? = null

    init {
        // Inflated without a root, so the root view gets default LinearLayout params from addView.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_long_touch_view, null)
        addView(view)

        openLockView = view.findViewById(R.id.cd_open_lock)
        progressBar = view.findViewById(R.id.pb_progress)
        ivUnlockImg = view.findViewById(R.id.iv_logo)
        tvTextTitle = view.findViewById(R.id.tv_lock_notice)
        tvTextViewMsg = view.findViewById(R.id.tv_lock_msg)
        mClUnlock = view.findViewById(R.id.cl_unlock)
        // Ticks run on the UI thread, so the runnable can update views directly.
        handler = Handler(Looper.getMainLooper())
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val ta = context.obtainStyledAttributes(attrs, R.styleable.longUnlockStyle)

        val textUnlock = ta.getString(R.styleable.longUnlockStyle_unlock_text)
        val textUnlockMsg = ta.getString(R.styleable.longUnlockStyle_unlock_text_msg)
        val textUnlockColor = ta.getColor(
            R.styleable.longUnlockStyle_unlock_text_color,
            ContextCompat.getColor(context, R.color.color_090909)
        )
        // Fallbacks are pixel values: a 24 px radius and a 160 by 48 px unlock area.
        val radiusUnlock = ta.getDimension(R.styleable.longUnlockStyle_unlock_radius, 24f)
        val progressDecorUnlock = ta.getDrawable(R.styleable.longUnlockStyle_unlock_progress_drawable)
        val imgUnlock = ta.getDrawable(R.styleable.longUnlockStyle_unlock_img)
        val width = ta.getDimension(R.styleable.longUnlockStyle_unlock_Width, 160f)
        val height = ta.getDimension(R.styleable.longUnlockStyle_unlock_height, 48f)
        val msgVisible = ta.getBoolean(R.styleable.longUnlockStyle_unlock_msg_visibility, false)


        val param: ViewGroup.LayoutParams? = mClUnlock?.layoutParams
        param?.width = width.toInt()
        param?.height = height.toInt()
        mClUnlock?.layoutParams = param

        // The drawables replace the layout's own only when their attributes are set.
        progressDecorUnlock?.let { progressBar?.progressDrawable = progressDecorUnlock }
        openLockView?.radius = radiusUnlock
        imgUnlock?.let { ivUnlockImg?.setImageDrawable(imgUnlock) }
        tvTextTitle?.setTextColor(textUnlockColor)

        textUnlock?.let { tvTextTitle?.text = textUnlock }
        textUnlockMsg?.let { tvTextViewMsg?.text = textUnlockMsg }
        tvTextViewMsg?.gone(msgVisible)

        ta.recycle()
    }

    fun setTouchLongListener(listener: TouchLongListener) {
        this.listener = listener
    }

    private fun startProgress() {
        progressStatus = 0
        // 1000 / (1000 / 10) = 1000 / 100 = 10, the delay in ms between ticks.
        val rate = duration / (duration / 10)
        runnable = object : Runnable {
            override fun run() {
                // From 0 it takes 12 increments to reach 60. The 13th run, about 120 ms after the
                // press, goes to the else branch.
                if (progressStatus < 60) {
                    progressStatus += 5
                    progressBar?.progress = progressStatus
                    handler?.postDelayed(this, rate.toLong())
                } else {
                    setVibrator()
                    // With progressStatus at 60 this zeroes the bar and removes pending ticks
                    // before the listener is called.
                    stopProgress()
                    // This delayed reset is a separate lambda, so removeCallbacks(runnable) in a
                    // later stopProgress does not cancel it.
                    handler?.postDelayed({ progressBar?.progress = 0 }, 500)
                    if (!NetWorkUtils.isNetWorkEnable(context)) {
                        TopHintManager.showErrorShort(context, "Network error, please check the network")
                    } else {
                        listener?.onOpenLock()
                    }

                }
            }
        }
        runnable?.let { handler?.post(it) }
    }

    private fun stopProgress() {
        if (progressStatus <= 60) {
            progressBar?.progress = 0
        }
        // Depends on runnable being set by an earlier ACTION_DOWN in the gesture.
        handler?.removeCallbacks(runnable!!)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each press restarts from 0 with a new runnable. A press after a completed hold
                // therefore needs the full hold again.
                startProgress()
            }

            MotionEvent.ACTION_UP -> {
                stopProgress()
            }

            MotionEvent.ACTION_CANCEL -> {
                stopProgress()
            }
        }
        // ACTION_UP and ACTION_CANCEL arrive later only if ACTION_DOWN returns true, so
        // ACTION_DOWN is always consumed.
        return super.onTouchEvent(event) || event?.action == MotionEvent.ACTION_DOWN
    }


    private fun setVibrator() {
        // Vibrates for 100 ms through the single-duration Vibrator call.
        vibrator?.vibrate(100)
    }


    interface TouchLongListener {
        fun onOpenLock()
    }


}
