/*
 * Draws an orange filled circle with three white vertical bars whose lengths pulse, all scaled
 * from the view's shorter side. The animator started from init writes new bar lengths into
 * lineLengths on each frame and calls invalidate. onDraw then reads those lengths. onSizeChanged
 * sets the radius that the update listener scales by. Detaching cancels a running animator, and
 * attaching starts it again.
 */
package com.cytebex.smarthome.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import java.util.Arrays
import kotlin.math.sin

class CircleWithLinesView : View {

    private lateinit var paint: Paint
    private lateinit var linePaint: Paint
    /**
     * Holds one full length per bar, from left to right. onDraw divides each value before drawing,
     * and the update listener overwrites it on every frame.
     */
    private lateinit var lineLengths: FloatArray
    private var radius: Float = 0f
    private var animator: ValueAnimator? = null
    /**
     * Set only when detaching cancelled a running animator, so a view stopped through
     * stopAnimation is not restarted when it is attached again.
     */
    private var pausedOnDetach = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        paint = Paint().apply {
            color = Color.parseColor("#FF4E00")
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        linePaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            strokeWidth = 10.0f
            isAntiAlias = true
        }

        lineLengths = floatArrayOf(0f, 0f, 0f)

        // 开始动画
        startAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For a 400 by 300 view the radius is 150, so the circle touches the two longer edges.
        radius = minOf(w, h) / 2.0f
        Arrays.fill(lineLengths, radius)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2.0f
        val centerY = height / 2.0f

        // 画圆
        canvas.drawCircle(centerX, centerY, radius, paint)

        // 画竖线
        val centerLineY = height / 2.0f
        val linePositions = floatArrayOf(width / 4.0f, width / 2.0f, width * 3 / 4.0f)
        for (i in linePositions.indices) {
            val x = linePositions[i]
            // The middle bar uses half its stored length and the outer bars use a third; each bar
            // reaches that far above and below the center.
            val lineLength = lineLengths[i] / if (i == 1) 2.0f else 3.0f
            val startY = centerLineY - lineLength
            val endY = centerLineY + lineLength
            canvas.drawLine(x, startY, x, endY, linePaint)
        }
    }

    private fun startAnimation() {
        animator = ValueAnimator.ofFloat(1f, 100f)
        animator?.duration = 1000L
        animator?.interpolator = LinearInterpolator()
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.repeatMode = ValueAnimator.REVERSE
        animator?.addUpdateListener { animation ->
            val value = animation.animatedFraction * 2 * Math.PI
            for (i in lineLengths.indices) {
                // The bars get phases of 100, 200 and 300 degrees and frequencies of 0.3, 0.6 and
                // 0.9, so they move out of step.
                val offsetX = 100 * (i + 1)
                val offsetY = 0.3f * (i + 1)
                val amplitude = 0.3f
                // The sine keeps the factor between 0.4 and 1.0. With fraction 0 and radius 150,
                // the first bar is about 150*(0.3*sin 100°+0.7), roughly 149.
                lineLengths[i] =
                    radius * ((sin(value * offsetY + offsetX * Math.PI / 180)).toFloat() * amplitude + 0.7f)
            }
            invalidate()
        }
        animator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pausedOnDetach) {
            pausedOnDetach = false
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        if (animator?.isRunning == true) {
            animator?.cancel()
            pausedOnDetach = true
        }
        super.onDetachedFromWindow()
    }

    /**
     * The animator repeats forever once started; it is cancelled here and while the view is detached.
     */
    fun stopAnimation() {
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
    }
}
