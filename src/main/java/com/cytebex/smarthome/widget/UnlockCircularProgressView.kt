/*
 * A square, circle-clipped press-and-hold button. Holding a finger down past the system long-press
 * timeout starts a 500 ms animation that fills the circle with the upper color from the top down,
 * and reaching the end reports completion and vibrates. onTouchEvent schedules longPressRunnable,
 * which starts progressAnimator; the animator writes progress and invalidates, and onDraw turns
 * progress into the height of the upper band. Releasing early goes through endLongPress, which
 * either cancels the animator or reports a still-pending press as cancelled, so after
 * onLongPressStart the listener hears complete or cancel.
 */
package com.cytebex.smarthome.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.cytebex.smarthome.R
import kotlin.math.min

class UnlockCircularProgressView : View {
    /**
     * Fill fraction driven by progressAnimator from 1 down to 0; it is 0 before any press and
     * after endLongPress, and at 0 the upper band covers the whole view.
     */
    private var progress = 0f
    private var icon: Drawable? = null
    private var mIconWidth = 0f
    private var mIconHeight = 0f
    private lateinit var lowerPaint: Paint
    private lateinit var upperPaint: Paint
    private lateinit var progressAnimator: ValueAnimator
    private var vibrator: Vibrator? = null
    private var longPressListener: OnLongPressListener? = null
    /**
     * True from ACTION_DOWN until the long-press timeout fires or the touch ends; lets
     * endLongPress tell a release before the animation started from one after it finished.
     */
    private var longPressPending = false

    interface OnLongPressListener {
        fun onLongPressStart()
        fun onLongPressComplete()
        fun onLongPressCancel()
    }

    fun setOnLongPressListener(listener: OnLongPressListener?) {
        this.longPressListener = listener
    }

    constructor(context: Context) : super(context) { init(null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) { init(attrs) }

    private fun init(attrs: AttributeSet?) {
        lowerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        upperPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // Attributes come from the CircularProgressButton styleable; icon size falls back to 50 px
        // and the colors to green (lower) and gray (upper).
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressButton)
        icon = typedArray.getDrawable(R.styleable.CircularProgressButton_iconSrc)
        lowerPaint.color = typedArray.getColor(R.styleable.CircularProgressButton_lowerColor, Color.GREEN)
        
        mIconWidth = typedArray.getDimension(R.styleable.CircularProgressButton_iconWidth, 50f)
        mIconHeight = typedArray.getDimension(R.styleable.CircularProgressButton_iconHeight, 50f)
        upperPaint.color = typedArray.getColor(R.styleable.CircularProgressButton_upperColor, Color.GRAY)
        typedArray.recycle()

        // Runs from 1 to 0 so the upper band grows downward: with a 200 px tall view, progress
        // 0.25 gives a 150 px band.
        progressAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 500
            addUpdateListener { animation ->
                progress = animation.animatedValue as Float
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // ValueAnimator also calls onAnimationEnd after a cancel, so the progress <= 0
                // check keeps an interrupted hold from being reported as complete.
                override fun onAnimationEnd(animation: Animator) {
                    if (longPressListener != null && progress <= 0f) { 
                        longPressListener?.onLongPressComplete()
                        @Suppress("DEPRECATION")
                        vibrator?.vibrate(100)
                    }
                }
                override fun onAnimationCancel(animation: Animator) {
                    if (longPressListener != null) {
                        longPressListener?.onLongPressCancel()
                    }
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width
        val height = height
        // The circle fits the smaller side; onMeasure already makes the view square, so this is
        // normally half the width.
        val radius = min(width, height) / 2f

        val clipPath = Path()
        clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        canvas.clipPath(clipPath)

        canvas.drawColor(lowerPaint.color)

        // Since progress only falls during the hold, upperHeight rises from 0 to the full height.
        val upperHeight = height * (1 - progress)
        canvas.drawRect(0f, 0f, width.toFloat(), upperHeight, upperPaint)

        // The icon is centered at its configured size, not scaled to the view.
        if (icon != null) {
            val iconLeft = (width - mIconWidth) / 2f
            val iconTop = (height - mIconHeight) / 2f
            icon?.setBounds(iconLeft.toInt(), iconTop.toInt(), (iconLeft + mIconWidth).toInt(), (iconTop + mIconHeight).toInt())
            icon?.draw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startLongPressCheck()
                // Returning true claims the gesture so the later UP and CANCEL events reach this
                // view.
                longPressListener?.onLongPressStart()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                endLongPress()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun startLongPressCheck() {
        longPressPending = true
        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
    }

    private val longPressRunnable = Runnable {
        longPressPending = false
        progressAnimator.start()
    }

    private fun endLongPress() {
        removeCallbacks(longPressRunnable)
        // A running animator is cancelled, which fires onLongPressCancel through its listener; if
        // the timeout had not fired yet, cancel is reported here instead. After a finished
        // animation neither branch runs, so nothing extra is reported.
        if (progressAnimator.isRunning) {
            progressAnimator.cancel()
        } else if (longPressPending) {
            longPressListener?.onLongPressCancel()
        }
        longPressPending = false
        // Resetting to 0 draws the fully covered upper state.
        progress = 0f
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Forces a square using the smaller measured side.
        val size = min(measuredWidth, measuredHeight)
        setMeasuredDimension(size, size)
    }
}
